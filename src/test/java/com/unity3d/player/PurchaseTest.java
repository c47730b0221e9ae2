/*
 * Tests the billing flows. A purchase before UpalioSe has set up billing fails, as does a purchase
 * the store has not been paid for. setPaidForTest marks a SKU as paid in the helper, and a paid
 * durable SKU makes the app premium, which a later activity instance still sees. The tests also
 * cover the store's purchases broadcast, consuming a purchase behind a please-wait dialog, and the
 * messages UpalioSe sends.
 */
package com.unity3d.player;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.unity3d.player.util.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class PurchaseTest extends AppTestBase {
    private static final String KUPIO = "Komunikacija.KupioInApp(idKupovine)";

    private static void assertTryAgainAlert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Please try again later.", shadowOf(alert).getMessage().toString());
        // Every other dialog that was shown must be closed, so the alert is the only one on
        // screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertTrue(dialog == alert || !dialog.isShowing());
    }

    @Test
    public void buyingBeforeBillingIsSetUpAsksToTryLater() {
        // Billing has not been set up yet, since UpalioSe was not called.
        activity.KupiInApp("a");
        assertTryAgainAlert();
        assertFalse(activity.isAppPremium());
    }

    @Test
    public void anUnpaidPurchaseFailsWithTheSameAlert() {
        activity.UpalioSe("a");
        idle();
        activity.KupiInApp("a");
        idle();
        assertTryAgainAlert();
        // Checking the purchase state again still finds nothing paid.
        activity.ProveriStanjeKupovine();
        assertFalse(activity.isAppPremium());
        assertFalse(sent().contains(KUPIO));
    }

    @Test
    public void aPaidPurchaseMakesTheAppPremiumWithNoMoreAds() {
        activity.UpalioSe("a");
        idle();
        activity.mHelper.setPaidForTest(activity.inAppDurableKey);
        activity.KupiInApp("a");
        assertEquals(KUPIO, last());
        assertTrue(activity.isAppPremium());
        activity.ProveriStanjeKupovine();
        // ProveriStanjeKupovine sends the same KupioInApp message again, so the last two messages
        // are both KUPIO.
        assertEquals(asList(KUPIO, KUPIO), sent().subList(sent().size() - 2, sent().size()));

        // A new activity instance starts with no interstitials and no rewarded ad loaded, so the
        // premium state carries over to it.
        UnityPlayerActivity later = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        assertNull(ReflectionHelpers.getField(later, "interstitial"));
        assertNull(ReflectionHelpers.getField(later, "interstitialMINIIGRE"));
        assertFalse(later.isRewardedLoaded);
    }

    @Test
    public void anOwnedSkuMakesTheAppPremiumAtSetup() {
        becomePremium();
        assertTrue(activity.isAppPremium());
        assertTrue(sent().contains(KUPIO));
    }

    @Test
    public void aPurchasesBroadcastQueriesTheStoreAgain() {
        activity.UpalioSe("a");
        idle();
        assertFalse(activity.isAppPremium());
        activity.mHelper.setPaidForTest(activity.inAppDurableKey);
        // The billing receiver that UpalioSe registered reacts to this broadcast by querying the
        // store again.
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        idle();
        assertTrue(activity.isAppPremium());
    }

    @Test
    public void consumingAPurchaseEndsWithThePleaseWaitClosed() {
        activity.mHelper.setPaidForTest("one_stage");
        Purchase[] owned = new Purchase[1];
        // The query callback runs on the looper, so owned[0] is set only after the idle below.
        activity.mHelper.queryInventoryAsync(true, asList("one_stage"), (result, inventory) -> owned[0] = inventory.getPurchase("one_stage"));
        idle();
        activity.ConsumePurchase(owned[0]);
        // The please-wait dialog is up while the consume is pending.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        // After idling, the dialog is dismissed and the field cleared.
        assertNull(activity.alertDialogPleaseWait);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upalioSeTellsMicrophoneScreenAndLanguage() {
        activity.UpalioSe("a");
        assertEquals(asList("Komunikacija.MikrofonEkran(nema)", "Komunikacija.PodesiJezik(en)"), sent());
        // The first call asks for no permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The music stream volume is set to 3 before the second call.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        activity.UpalioSe("a"); // a later start checks the microphone too
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        List<String> messages = sent();
        // The second call sends the same two messages, now with ima, after the two from the first
        // call.
        assertEquals(asList("Komunikacija.MikrofonEkran(ima)", "Komunikacija.PodesiJezik(en)"), messages.subList(2, messages.size()));
    }
}

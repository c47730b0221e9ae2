/*
 * Robolectric tests call the activity's ad entry points and check two things: the messages it
 * sends to the game, read through sent(), and its ad fields, read by reflection. Each test starts
 * from the freshly set-up activity that the base class builds. The 30-second gap between
 * interstitials is tested by moving lastInterstitialShowTime back instead of waiting. The tests
 * also cover premium users getting no ads, the churn interstitial, and rewarded checks and
 * playback.
 */
package com.unity3d.player;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import org.junit.Test;

import java.util.List;

public class AdsTest extends AppTestBase {
    /**
     * The three messages expected around every shown interstitial, in order; tests compare the
     * whole log or its new tail against this list.
     */
    private static final List<String> SHOWN = asList("Komunikacija.UgasiZvukZaVideoReklame(sss)",
            "Komunikacija.ReklamaPrikazana(aaaa)", "Komunikacija.UpaliZvukZaVideoReklame(sss)");

    /** The app reads the wall clock for its 30 s rule, so the time of the last interstitial is moved back. */
    private void secondsPass(int seconds) {
        // The 1000L literal makes the product a long before the subtraction; secondsPass(25) moves
        // the stored time back by 25000 ms, so the next check sees 25 s elapsed.
        activity.lastInterstitialShowTime -= seconds * 1000L;
    }

    @Test
    public void reklameShowsTheRegularInterstitialThenReloadsIt() {
        activity.Reklame("Pocetak");
        // Checked before sent(), which idles the looper, so this catches the gap between the shown
        // ad being dropped and its reload arriving.
        assertNull(getField(activity, "interstitial"));
        assertNotNull(getField(activity, "interstitialMINIIGRE"));
        assertEquals(SHOWN, sent());
        // Non-null again only because sent() above ran the pending reload.
        assertNotNull(getField(activity, "interstitial"));
    }

    @Test
    public void aMiniGamesLocationShowsTheMiniGamesInterstitial() {
        // A location named with the MiniIgrice prefix uses interstitialMINIIGRE and leaves the
        // regular interstitial loaded.
        activity.Reklame("MiniIgrice_Kuhinja");
        assertNull(getField(activity, "interstitialMINIIGRE"));
        assertNotNull(getField(activity, "interstitial"));
        assertEquals(SHOWN, sent());
        assertNotNull(getField(activity, "interstitialMINIIGRE"));
    }

    @Test
    public void noInterstitialWithin30SecondsOfTheLast() {
        activity.Reklame("Pocetak");
        // Size of the log after the first show, used as the start of the new tail below.
        int shown = sent().size();
        secondsPass(25);
        // At 25 s the call must add no message at all.
        activity.Reklame("Pocetak");
        assertEquals(shown, sent().size());
        secondsPass(5);
        // 25 + 5 = 30 s in total, so a gap of exactly 30 s is enough for the next show.
        activity.Reklame("Pocetak");
        assertEquals(SHOWN, sent().subList(shown, sent().size()));
    }

    @Test
    public void noneLoadedAnswersNativeAfterInterstitialAndReloads() {
        for (String location : asList("Pocetak", "MiniIgrice")) {
            // Reklame does not idle, so the matching field stays null until something runs the
            // looper.
            activity.Reklame(location); // shown; its reload has not come back yet
            secondsPass(30);
            activity.Reklame(location);
            // last() idles the looper, which also lets both reloads complete before the checks
            // below.
            assertEquals("Komunikacija.NativeAfterInterstitial(" + location + ")", last());
        }
        assertNotNull(getField(activity, "interstitial"));
        assertNotNull(getField(activity, "interstitialMINIIGRE"));
    }

    @Test
    public void premiumGetsNoAds() {
        activity.UcitajReklamuZaChurnUsera("a");
        becomePremium();
        int before = sent().size();
        activity.Reklame("Pocetak");
        // Premium must block this call, which is why the churn field is still set afterwards.
        activity.ChurnReklame("a");
        activity.ProveriVideokovceg("a");
        // Of the three calls, only ProveriVideokovceg answers; it reports nema even though the
        // device is online.
        assertEquals(asList("Komunikacija.ProverioReklame(nema)"), sent().subList(before, sent().size()));
        assertNotNull(getField(activity, "ad_mob_interstitialAdChurn"));
    }

    @Test
    public void churnInterstitialLoadsThenShows() {
        activity.UcitajReklamuZaChurnUsera("a");
        assertEquals("Komunikacija.UcitanaChurnRekalama(aaaa)", last());
        activity.ChurnReklame("a");
        // Showing the churn ad clears its field.
        assertNull(getField(activity, "ad_mob_interstitialAdChurn"));
        activity.Reklame("Pocetak"); // the churn ad counts as the last interstitial
        // The churn-load message is still the latest, so the Reklame call added none of the SHOWN
        // messages.
        assertEquals("Komunikacija.UcitanaChurnRekalama(aaaa)", last());
    }

    @Test
    public void rewardedCheckAnswersImaOnlineAndNemaOffline() {
        activity.ProveravajVideoReklame("a");
        assertEquals("Komunikacija.ProverioVideoReklameShop(ima)", last());
        activity.ProveriVideokovceg("a");
        assertEquals("Komunikacija.ProverioReklame(ima)", last());
        goOffline();
        activity.ProveravajVideoReklame("a");
        // The same two calls, now answered with nema after every network was marked disconnected.
        assertEquals("Komunikacija.ProverioVideoReklameShop(nema)", last());
        activity.ProveriVideokovceg("a");
        assertEquals("Komunikacija.ProverioReklame(nema)", last());
    }

    @Test
    public void rewardedPlayRewardsThenReloads() {
        activity.PustiVideoReklame("a");
        // False right after playback because the rewarded reload runs only when sent() idles the
        // looper; it is true again at the end.
        assertFalse(activity.ProveraReklama());
        assertEquals(asList("Komunikacija.UgasiZvukZaVideoReklame(sss)", "Komunikacija.OdgledaoCeoVideo(AdMobVideo)",
                "Komunikacija.UpaliZvukZaVideoReklame(sss)"), sent());
        assertTrue(activity.ProveraReklama());
    }
}

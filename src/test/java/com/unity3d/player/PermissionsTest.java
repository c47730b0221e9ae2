/*
 * Tests how the microphone and storage permission entry points answer the game. A granted
 * permission is answered at once. A first ask opens the system dialog, with request code 2001 for
 * the microphone and 2000 for storage. A refusal with a rationale gives the first dialog message,
 * and a "don't ask again" refusal gives the second. The settings page round trip answers from the
 * permission state when the result comes back.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PermissionsTest extends AppTestBase {
    private static final String MIC = Manifest.permission.RECORD_AUDIO;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private ShadowActivity.PermissionsRequest requested() {
        // Null when the activity has not requested any permission.
        return shadowOf(activity).getLastRequestedPermission();
    }

    private void grant(String permission) {
        shadowOf(activity.getApplication()).grantPermissions(permission);
    }

    private void rationale(String permission, boolean show) {
        // Controls what shouldShowRequestPermissionRationale returns for the permission.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
    }

    @Test
    public void grantedPermissionsAreAnsweredAtOnce() {
        assertFalse(activity.CheckMicPermision("a") || activity.CheckExternalStoragePermision("a"));
        grant(MIC);
        grant(STORAGE);
        assertTrue(activity.CheckMicPermision("a") && activity.CheckExternalStoragePermision("a"));
        activity.ProveriPermisijuMikrofon("a");
        assertEquals("Komunikacija.ImaPermisiju(microphone)", last());
        // RazneFunkcije dispatches by name to the same storage check.
        activity.RazneFunkcije("ProveriPermisijuExternalStorage", "a");
        assertEquals("Komunikacija.ImaPermisiju(writeExternal)", last());
        // Checks that answer at once request nothing.
        assertNull(requested());
    }

    @Test
    public void theFirstAskShowsTheSystemDialogAndItsAnswerReachesTheGame() {
        activity.ProveriPermisijuMikrofon("a");
        assertEquals(2001, requested().requestCode);
        assertEquals(MIC, requested().requestedPermissions[0]);
        // -1 is PERMISSION_DENIED in the results array.
        activity.onRequestPermissionsResult(2001, new String[] {MIC}, new int[] {-1});
        assertEquals("Komunikacija.NemaPermisiju(microphone)", last());

        activity.ProveriPermisijuExternalStorage("a");
        assertEquals(2000, requested().requestCode);
        activity.onRequestPermissionsResult(2000, new String[] {STORAGE}, new int[] {-1});
        assertEquals("Komunikacija.NemaPermisiju(writeExternal)", last());
        grant(STORAGE);
        // The permission is granted and the result is 0 (PERMISSION_GRANTED), so the answer turns
        // to ImaPermisiju.
        activity.onRequestPermissionsResult(2000, new String[] {STORAGE}, new int[] {0});
        assertEquals("Komunikacija.ImaPermisiju(writeExternal)", last());
    }

    @Test
    public void aRefusalWithRationaleShowsTheFirstDialogThenTheGameAsksAgain() {
        rationale(STORAGE, true);
        activity.ProveriPermisijuExternalStorage("a");
        assertEquals("Komunikacija.PrikaziPrviDijalog(writeExternal)", last());
        // With a rationale, the activity leaves the request to the game instead of asking.
        assertNull(requested());
        activity.RazneFunkcije("PozoviPermisijuExternalStorage", "a");
        assertEquals(STORAGE, requested().requestedPermissions[0]);
    }

    @Test
    public void dontAskAgainShowsTheSecondDialogThenTheSettingsAnswer() {
        rationale(MIC, true);
        // A true rationale stands for a permission refused once before.
        activity.ProveriPermisijuMikrofon("a"); // refused once
        // A false rationale after that stands for "don't ask again", which gives the second dialog
        // message.
        rationale(MIC, false); // then "don't ask again"
        activity.ProveriPermisijuMikrofon("a");
        assertEquals("Komunikacija.PrikaziDrugiDijalog(microphone)", last());
        activity.RazneFunkcije("PozoviPermisijuMicrophone", "a");
        assertEquals(2001, requested().requestCode);

        activity.RazneFunkcije("GoToSettingsMicrophone", "a");
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.welmerel.puppygames", settings.intent.getDataString());
        // The settings page is opened for a result under the microphone's request code.
        assertEquals(2001, settings.requestCode);
        grant(MIC);
        // The result code is RESULT_CANCELED, yet the answer follows the current grant.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Komunikacija.ImaPermisiju(microphone)", last());

        activity.RazneFunkcije("GoToSettingsExternalStorage", "a");
        settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2000, settings.requestCode);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // Storage was never granted, so its settings round trip answers NemaPermisiju.
        assertEquals("Komunikacija.NemaPermisiju(writeExternal)", last());
    }
}

/*
 * Maps two request codes to Android permissions and runs a permission flow between Android and a
 * Unity scene. RequestUserPermission chooses the system dialog, a first Unity explanation dialog,
 * or a second dialog that points to settings. It decides using a SharedPreferences flag kept per
 * request code. Unity then calls back the public methods that take a string, which either reopen
 * the system dialog or open the app's settings page. Every check, request and settings launch goes
 * through the Activity given to the constructor.
 */
package com.unity3d.player;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class UserPermisionsHelper {
    private Activity activityInstance;
    SharedPreferences sp;
    /**
     * These values are also the request codes passed to requestPermissions and
     * startActivityForResult. Any other code is treated as naming no permission.
     */
    public static final int sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST = 2000;
    public static final int sPERMISSIONS_MICROPHONE_REQUEST_CONST = 2001;
    boolean explanationDialogShown = false;
    /**
     * The stored key is this prefix followed by the request code, for example the prefix plus
     * "2001" for the microphone.
     */
    private String SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX = "SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX";
    private final String userPermissionNotFound = "USER_PERMISSION_NOT_FOUND";

    public boolean isExplanationDialogShown() {
        return explanationDialogShown;
    }

    public void setExplanationDialogShown(boolean explanationDialogShown) {
        this.explanationDialogShown = explanationDialogShown;
    }

    public UserPermisionsHelper(Activity activity) {
        activityInstance = activity;
        sp = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * An unknown code returns false without querying the system. For example, 2000 checks
     * WRITE_EXTERNAL_STORAGE against PERMISSION_GRANTED.
     */
    public boolean CheckIfUserPermmisionGranted(int request)
    {
        String permission = userPermissionNotFound;
        if (request == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        else if (request == sPERMISSIONS_MICROPHONE_REQUEST_CONST)
            permission = Manifest.permission.RECORD_AUDIO;

        if (permission.equals(userPermissionNotFound))
            return false;
        return ContextCompat.checkSelfPermission(activityInstance,  permission) == PackageManager.PERMISSION_GRANTED;
    }

    /*
    RequestUserPermission: if the system wants a rationale, remember the refusal and ask Unity
    to show the first explanation dialog. Otherwise show the system dialog, unless the user
    refused before, in which case Unity shows the second dialog (pointing to the settings).
     */
    public void RequestUserPermission(int request)
    {
        String permission = userPermissionNotFound;

        if (request == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        else if (request == sPERMISSIONS_MICROPHONE_REQUEST_CONST)
            permission = Manifest.permission.RECORD_AUDIO;

        // An unknown code does nothing: no dialog is shown and no Unity message is sent.
        if (permission.equals(userPermissionNotFound))
            return;

        // The rationale check is true after a plain refusal. It is false both before the first
        // request and after the user chooses "don't ask again", so the stored flag is what tells
        // those two cases apart.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activityInstance,
                permission)) {
            // Nothing in this class ever clears the flag. Once it is set, every later false
            // rationale goes to the second dialog and not to the system dialog.
            sp.edit().putBoolean(SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX + Integer.toString(request), true).apply();
            ShowBackupDialogIfUserRefused(permission, request);
        }
        else
        {
            if (! sp.getBoolean(SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX + Integer.toString(request), false)) {
                ShowSystemDialogForPermission( permission, request);
            }
            else    //user chose 'dont ask again', let Unity explain and offer the settings
                ShowBackupDialogIfNotShownAgainChoosen(request);
        }
    }

    /**
     * The result comes back to the activity's onRequestPermissionsResult with this same request
     * code.
     */
    private void ShowSystemDialogForPermission(String permission, int requestCode)
    {
        ActivityCompat.requestPermissions(activityInstance,
                new String[]{permission},
                requestCode);

    }

    /**
     * Sends "writeExternal" or "microphone" to the PrikaziPrviDijalog method on the Unity
     * GameObject "Komunikacija".
     */
    private void ShowBackupDialogIfUserRefused(String permission, int requestCode)
    {
        if(requestCode == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)
            UnityPlayer.UnitySendMessage("Komunikacija", "PrikaziPrviDijalog", "writeExternal");
        else if (requestCode == sPERMISSIONS_MICROPHONE_REQUEST_CONST)
            UnityPlayer.UnitySendMessage("Komunikacija", "PrikaziPrviDijalog", "microphone");

    }

    /**
     * Unity calls this after its first dialog. The info argument is not read, and the system
     * dialog is shown without checking the rationale again.
     */
    public void PozoviPermisijuExternalStorage(String info)
    {
        Log.i("Unity", "tester:  PozoviPermisijuExternalStorage");
        ShowSystemDialogForPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE, sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST);
    }

    public void PozoviPermisijuMicrophone(String info)
    {
        Log.i("Unity", "tester:  PozoviPermisijuMicrophone");
        ShowSystemDialogForPermission( Manifest.permission.RECORD_AUDIO, sPERMISSIONS_MICROPHONE_REQUEST_CONST);
    }

    /**
     * Sends the same payloads as the first-dialog path, but to the PrikaziDrugiDijalog method.
     */
    private void ShowBackupDialogIfNotShownAgainChoosen(int requestCode)
    {
        if(requestCode == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST)
            UnityPlayer.UnitySendMessage("Komunikacija", "PrikaziDrugiDijalog", "writeExternal");
        else if (requestCode == sPERMISSIONS_MICROPHONE_REQUEST_CONST)
            UnityPlayer.UnitySendMessage("Komunikacija", "PrikaziDrugiDijalog", "microphone");
    }

    /**
     * Opens this app's details page in system settings. The request code lets the activity's
     * onActivityResult tell which permission the user went to change.
     */
    public void GoToSettingsExternalStorage(String info) {
        Log.i("Unity", "tester:  GoToSettingsExternalStorage");
        Intent permisionRequestIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activityInstance.getPackageName()));
        permisionRequestIntent.addCategory(Intent.CATEGORY_DEFAULT);
        activityInstance.startActivityForResult(permisionRequestIntent,
                sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST);
    }

    /**
     * This is the microphone counterpart, and it returns with the microphone request code.
     */
    public void GoToSettingsMicrophone(String info)
    {
        Log.i("Unity", "tester:  GoToSettingsMicrophone");
        Intent permisionRequestIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activityInstance.getPackageName()));
        permisionRequestIntent.addCategory(Intent.CATEGORY_DEFAULT);
        activityInstance.startActivityForResult(permisionRequestIntent,
                sPERMISSIONS_MICROPHONE_REQUEST_CONST);
    }

}

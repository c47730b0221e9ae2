// Stand-in for the IronSource ad mediation SDK: the app only reports its pauses and resumes to it.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static void onPause(Activity activity) {}

    public static void onResume(Activity activity) {}
}

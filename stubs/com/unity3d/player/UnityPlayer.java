// Stand-in for the Unity engine's player view: no engine runs here. The activity's lifecycle calls
// are taken and dropped, and UnitySendMessage logs what the app sends to the game (tag UnityPlayer).
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i(TAG, gameObject + "." + method + "(" + arg + ")");
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {}

    public void lowMemory() {}

    public void configurationChanged(Configuration newConfig) {}

    public void windowFocusChanged(boolean hasFocus) {}

    public boolean injectEvent(InputEvent event) {
        return false;
    }
}

package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the activity as the start command does; the messages it sent to the game are read from the log. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
        Start.nameNetworks(activity);
    }

    protected static void idle() {
        // Runs everything posted to the main looper, so posted messages and reloads finish before
        // an assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app sent to the game so far, as "Object.Method(arg)". */
    protected static List<String> sent() {
        idle();
        List<String> messages = new ArrayList<>();
        // Only entries under UnityPlayer.TAG count; other log tags are ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) messages.add(item.msg);
        return messages;
    }

    protected static String last() {
        List<String> messages = sent();
        // null when nothing has been sent yet.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The store holds a payment for the app's SKU, and the app learns it as it starts billing. */
    protected void becomePremium() {
        // The payment must be in place before UpalioSe starts billing.
        activity.mHelper.setPaidForTest(activity.inAppDurableKey);
        activity.UpalioSe("a");
        idle();
    }

    protected void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network the manager reports is marked disconnected.
        for (NetworkInfo info : manager.getAllNetworkInfo()) shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
    }
}

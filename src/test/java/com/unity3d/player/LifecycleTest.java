/*
 * Checks that the activity forwards lifecycle, memory, focus and input events to its UnityPlayer
 * and releases billing when destroyed. It also checks the quit, unload, finish and resume-hold
 * calls that the game makes. RecordingPlayer takes the place of mUnityPlayer after setup and keeps
 * the names of the calls in order, so one list comparison checks both which calls arrive and their
 * order.
 */
package com.unity3d.player;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.util.IabBroadcastReceiver;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class LifecycleTest extends AppTestBase {
    /**
     * Each override records a name instead of doing work; injectEvent reports the event as
     * handled.
     */
    static class RecordingPlayer extends UnityPlayer {
        final List<String> calls = new ArrayList<>();

        RecordingPlayer(Context context) {
            super(context);
        }

        @Override public void pause() { calls.add("pause"); }
        @Override public void resume() { calls.add("resume"); }
        @Override public void destroy() { calls.add("destroy"); }
        @Override public void lowMemory() { calls.add("lowMemory"); }
        @Override public void configurationChanged(Configuration newConfig) { calls.add("configurationChanged"); }
        @Override public void windowFocusChanged(boolean hasFocus) { calls.add("windowFocusChanged " + hasFocus); }
        @Override public boolean injectEvent(InputEvent event) { calls.add("injectEvent"); return true; }
    }

    @Test
    public void lifecycleAndInputReachTheUnityPlayer() {
        RecordingPlayer player = new RecordingPlayer(activity);
        // Swapped in after setup(), so calls made while the activity started are not recorded.
        activity.mUnityPlayer = player;
        controller.pause().resume();
        // These two trim levels and onLowMemory give only two lowMemory entries in the expected
        // list, so one of the three calls is not forwarded.
        activity.onTrimMemory(10);
        activity.onTrimMemory(15);
        activity.onLowMemory();
        activity.onConfigurationChanged(new Configuration());
        activity.onWindowFocusChanged(false);
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        activity.onKeyDown(KeyEvent.KEYCODE_A, key);
        activity.onKeyUp(KeyEvent.KEYCODE_A, key);
        // This constructor makes a multi-character key event; together with the two key calls and
        // the two motion calls, it accounts for the five injectEvent entries.
        activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.onTouchEvent(touch);
        activity.onGenericMotionEvent(touch);
        // Only pause and destroy are expected here; stop forwards nothing.
        controller.pause().stop().destroy();
        assertEquals(asList("pause", "resume", "lowMemory", "lowMemory", "configurationChanged", "windowFocusChanged false",
                "injectEvent", "injectEvent", "injectEvent", "injectEvent", "injectEvent", "pause", "destroy"), player.calls);
    }

    private int billingReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            // Only billing receivers are counted, so other registered receivers do not affect the
            // result.
            if (wrapper.getBroadcastReceiver() instanceof IabBroadcastReceiver) count++;
        }
        return count;
    }

    @Test
    public void destroyReleasesBilling() {
        activity.UpalioSe("a");
        idle();
        // Setting up billing through UpalioSe and idling registers exactly one receiver.
        assertEquals(1, billingReceivers());
        controller.pause().stop().destroy();
        assertEquals(0, billingReceivers());
        // Destroy both unregisters the receiver and drops the helper.
        assertNull(activity.mHelper);
    }

    @Test
    public void gameCallsQuitUnloadFinishAndHoldResume() {
        activity.onUnityPlayerUnloaded();
        // Unloading moves the task to the back and does not finish the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        activity.onUnityPlayerQuitted();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        activity.Cekaj();
        assertFalse(activity.SmeResume);
        // idleFor advances the looper's fake clock by 30 s, which runs the delayed task that sets
        // SmeResume back to true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(activity.SmeResume);
        activity.OnemoguciResume("a");
        // OnemoguciResume clears both flags.
        assertFalse(activity.SmeResume || activity.SmeResumeGoogle);
        activity.UbijIgru();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests for the floating head window that ChatHeadService shows once the activity leaves the
 * foreground. leaveApp stops the activity and, if a service start was recorded, builds and starts
 * the service with that intent. The helpers then read the views the service added to its window
 * manager. The tests cover when the head appears, taps, drags to the exit target or the screen
 * edge, and saving the screen size after a configuration change.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welmerel.puppygames.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

public class ChatHeadTest extends AppTestBase {
    /**
     * Set only by leaveApp; every helper below needs a successful leaveApp first.
     */
    private ChatHeadService service;

    /** Leaves the app; the head's service is created as the system does, if the app started it. */
    private boolean leaveApp() {
        controller.pause().stop();
        // Null means the activity did not start the service on stop, which the test reads as no
        // head.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        if (started == null) return false;
        assertEquals(ChatHeadService.class.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1, as for a first start.
        service = Robolectric.buildService(ChatHeadService.class, started).create().startCommand(0, 1).get();
        return true;
    }

    /** The head's three windows: the exit target's shadow, its X and the head, the last added. */
    private List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windowManager.getViews();
        // Relies on the head's three windows being the last views added; fewer than three views
        // would throw.
        return views.subList(views.size() - 3, views.size());
    }

    private ImageView head() {
        return (ImageView) windows().get(2);
    }

    private void touch(int action, float x, float y) {
        // Down and event times of 0 and no meta state; only the action and position matter to the
        // head.
        head().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void drag(float x, float y) throws InterruptedException {
        // Presses where a tap would, so the only difference from a tap is the move and the held
        // time.
        touch(MotionEvent.ACTION_DOWN, 10, 110);
        touch(MotionEvent.ACTION_MOVE, x, y);
        Thread.sleep(300); // a press of 300 ms or more is a drag, not a tap
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private int screen(boolean width) {
        Display display = ((WindowManager) service.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The flag picks the display's current width or height, both in pixels.
        return width ? display.getWidth() : display.getHeight();
    }

    @Test
    public void leavingTheAppShowsTheHeadButNotAfterALinkOrWhenDisabled() {
        assertTrue(leaveApp());
        // On first show the exit target has a background and its X stays hidden until a drag.
        assertTrue(windows().get(0).getBackground() != null && windows().get(1).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, head().getVisibility());
        assertEquals(R.drawable.chathead_left_side, shadowOf(head().getDrawable()).getCreatedFromResId());

        // Back in the foreground before each leave, so stop runs again.
        controller.start().resume();
        activity.RateLink("a");
        // After RateLink opens a page, leaving must not start the service.
        assertFalse(leaveApp());
        controller.start().resume();
        activity.OnemoguciSledeciChatHead();
        // OnemoguciSledeciChatHead likewise stops the service from starting on the next leave.
        assertFalse(leaveApp());
    }

    @Test
    public void aTapOpensTheAppAndStopsTheHead() {
        leaveApp();
        // Down then up with no wait counts as a tap.
        touch(MotionEvent.ACTION_DOWN, 10, 110);
        touch(MotionEvent.ACTION_UP, 10, 110);
        Intent opened = shadowOf(service.getApplication()).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
        // A service has no task of its own, so starting the activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aDropInTheBottomCentreStopsTheHead() throws InterruptedException {
        leaveApp();
        // The drop point is half the width and 95% of the height; on a 1080x1920 screen that is
        // (540, 1824), over the exit target.
        drag(screen(true) / 2f, screen(false) * 0.95f);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A drop on the target stops the head without opening the app.
        assertNull(shadowOf(service.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aDropOnTheRightSnapsRightWithTheRightSideImage() throws InterruptedException {
        leaveApp();
        // A drop at 80% of the width lands in the right half of the screen.
        drag(screen(true) * 0.8f, screen(false) * 0.4f);
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertEquals(R.drawable.chathead_right_side, shadowOf(head().getDrawable()).getCreatedFromResId());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) head().getLayoutParams();
        // Snapping right puts the head's left edge one head width in from the right edge.
        assertEquals(screen(true) - head().getWidth(), params.x);
        assertEquals(View.INVISIBLE, windows().get(1).getVisibility());
    }

    @Test
    public void aConfigurationChangeStoresTheNewScreenSize() {
        leaveApp();
        Display display = ((WindowManager) service.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = screen(true), height = screen(false);
        // Width and height are swapped, as on a rotation.
        shadowOf(display).setWidth(height);
        shadowOf(display).setHeight(width);
        service.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        // Delivers the broadcast so the service can write the new size.
        idle();
        assertEquals(height, PreferenceManager.getDefaultSharedPreferences(service).getInt("Sirina", 0));
        // Sirina receives the new width, which was the old height, and Visina the new height.
        assertEquals(width, PreferenceManager.getDefaultSharedPreferences(service).getInt("Visina", 0));
    }
}

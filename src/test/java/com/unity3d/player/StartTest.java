/*
 * Checks the started activity: its UnityPlayer view is the content frame's first child and has
 * focus, both interstitial fields are set, and ProveraReklama returns true.
 */
package com.unity3d.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppTestBase {
    @Test
    public void startShowsTheUnityViewAndLoadsTheAds() {
        assertTrue(activity.mUnityPlayer.hasFocus());
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // The fields are looked up by name through reflection, so renaming either one breaks this
        // test.
        assertNotNull(ReflectionHelpers.getField(activity, "interstitial"));
        assertNotNull(ReflectionHelpers.getField(activity, "interstitialMINIIGRE"));
        assertTrue(activity.ProveraReklama());
    }
}

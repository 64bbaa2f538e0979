/*
 * Checks SplashActivity's timed hand-off to MainActivity using Robolectric's paused main looper,
 * whose clock moves only through idleFor. One test lets the delay run out and expects the
 * letterYear view fully opaque and wholly on screen, MainActivity started and the splash
 * finishing. The other pauses before the delay ends and expects the launch to be held until
 * resume, then made only once.
 */
package com.norvaren.obob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void animatesThenHandsOverToMainActivity() throws Exception {
        TestSupport.loadedApp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One animation is attached to the image as soon as setup ends.
        assertEquals(1, shadowOf(splash.imageView).getAnimations().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, splash.letterYear.getAlpha(), 0f);
        Rect shown = new Rect();
        assertTrue(splash.letterYear.getGlobalVisibleRect(shown));
        // A visible rectangle shorter than the view would mean the letters end clipped or partly
        // off screen.
        assertEquals("the letters end whole on screen", splash.letterYear.getHeight(), shown.height());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingBeforeTheDelayHoldsTheLaunchUntilTheSplashIsBack() throws Exception {
        TestSupport.loadedApp();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.pause();
        // Four seconds while paused is longer than the three the first test needed, so finding
        // nothing started shows the launch waits for resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // After resume, a second read must find nothing, so the delayed launch is not queued
        // twice.
        assertNull("one launch only", shadowOf(controller.get()).getNextStartedActivity());
    }
}

/*
 * Tests the screen-light fragment and the first-start guide fragment on the main screen. Fragments
 * are found by a tag equal to their class's simple name, and touches are single MotionEvents sent
 * to a view. The screen-light test checks that dragging changes window brightness, that the first
 * back only hides the hand guide, and that leaving restores the stored system brightness. The
 * guide test builds the activity without TestApp.launch, so the guide appears on first start and
 * no longer on a second activity.
 */
package com.prisario.flashlight.activity;

import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.prisario.flashlight.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torchlight.bright.led.flashlight.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The screen light and the first-start guide.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAndGuideTest {
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    private static Fragment shown(MainActivity activity, Class<?> type) {
        // Returns null when no fragment of that type is showing.
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event time are both 0; coordinates are local to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void screenLightChangesAndRestoresBrightness() {
        // The stored system brightness of 100 is what leaving the screen light must restore, as
        // 100/255 of the window range.
        Settings.System.putInt(TestApp.context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        TestApp.addCamera();
        MainActivity activity = TestApp.launch().get();
        activity.findViewById(R.id.screen_functions).performClick();
        View screen = shown(activity, ScreenFragment.class).getView();
        View wrapper = screen.findViewById(R.id.wrapper);
        // The hand guide wrapper is visible the first time the screen light opens.
        assertEquals(View.VISIBLE, wrapper.getVisibility());

        float opened = activity.getWindow().getAttributes().screenBrightness;
        int circle = screen.findViewById(R.id.img_circle).getLayoutParams().width;
        View touchLayout = screen.findViewById(R.id.touchlayout);
        touch(touchLayout, MotionEvent.ACTION_DOWN, 100, 300);
        // An upward drag of 50 px raises the window brightness and resizes the circle.
        touch(touchLayout, MotionEvent.ACTION_MOVE, 100, 250);
        assertTrue(activity.getWindow().getAttributes().screenBrightness > opened);
        assertNotEquals(circle, screen.findViewById(R.id.img_circle).getLayoutParams().width);

        // The first back hides the hand guide, the second leaves.
        activity.onBackPressed();
        assertEquals(View.GONE, wrapper.getVisibility());
        assertNotNull(shown(activity, ScreenFragment.class));
        activity.onBackPressed();
        // One second of looper time lets the fragment's removal finish.
        TestApp.idle(1000);
        assertNull(shown(activity, ScreenFragment.class));
        // 100/255 is about 0.392; the 0.01 tolerance absorbs float rounding.
        assertEquals(100 / 255f, activity.getWindow().getAttributes().screenBrightness, 0.01f);

        activity.findViewById(R.id.screen_functions).performClick();
        // On the second opening the hand guide stays hidden, so it shows once.
        assertEquals(View.GONE, shown(activity, ScreenFragment.class).getView().findViewById(R.id.wrapper).getVisibility());
    }

    @Test
    public void leftSwipeOnTheMainScreenOpensTheScreenLight() {
        TestApp.addCamera();
        MainActivity activity = TestApp.launch().get();
        View slide = activity.findViewById(R.id.rl_touch_slide);
        touch(slide, MotionEvent.ACTION_DOWN, 310, 100);
        // A 10 px leftward swipe is too short and opens nothing.
        touch(slide, MotionEvent.ACTION_UP, 300, 100);
        assertNull(shown(activity, ScreenFragment.class));
        touch(slide, MotionEvent.ACTION_DOWN, 310, 100);
        // A 210 px leftward swipe opens the screen light, even with 10 px of vertical drift.
        touch(slide, MotionEvent.ACTION_UP, 100, 110);
        assertNotNull(shown(activity, ScreenFragment.class));
    }

    @Test
    public void guideShowsOnFirstStartOnlyAndStepsOnTouchThenBack() {
        TestApp.addCamera();
        // Built directly, not through TestApp.launch, which would first write hasGuide as false
        // and hide the guide.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GuideFragment guide = (GuideFragment) shown(activity, GuideFragment.class);
        View touchStep = guide.getView().findViewById(R.id.ll_touch);
        assertEquals(View.VISIBLE, touchStep.getVisibility());

        touch(touchStep, MotionEvent.ACTION_DOWN, 10, 10);
        touch(touchStep, MotionEvent.ACTION_UP, 10, 10);
        // Tapping the touch step hides it as INVISIBLE and shows the slide step.
        assertEquals(View.INVISIBLE, touchStep.getVisibility());
        assertEquals(View.VISIBLE, guide.getView().findViewById(R.id.slide_ll).getVisibility());

        activity.onBackPressed();
        TestApp.idle(1000);
        assertNull(shown(activity, GuideFragment.class));
        // Back removes the guide without finishing the activity.
        assertTrue(!activity.isFinishing());

        // A second activity in the same test shares the preferences, so the guide does not show
        // again.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shown(second, GuideFragment.class));
    }
}

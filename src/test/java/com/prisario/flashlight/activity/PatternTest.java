/*
 * Tests the light patterns chosen with the picker, and the wheel that drags it. litRuns launches
 * the screen, taps an item and registers a torch callback that times each lit spell of camera "0"
 * by looper uptime, then clicks the switch and idles the looper. From the asserted timings, item 0
 * is SOS, item 1 steady and item 3 blinking at speed 2. tap hits an item by position, assuming
 * five visible cells with the content offset two cells.
 */
package com.prisario.flashlight.activity;

import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prisario.flashlight.TestApp;
import com.prisario.flashlight.view.HorizontalPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import torchlight.bright.led.flashlight.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The light pattern chosen with the picker, and the scale wheel that drags it.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternTest {
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void sosGivesThreeShortThenThreeLongFlashes() {
        // Only the first six runs are compared; nine seconds leaves room for the whole first SOS.
        assertEquals(Arrays.asList(200, 200, 200, 1000, 1000, 1000), litRuns(0, 9000).subList(0, 6));
    }

    @Test
    public void steadyItemKeepsTheTorchLit() {
        // A run is counted only when the torch goes off, so zero runs plus a lit torch means it
        // never went dark.
        assertEquals(0, litRuns(1, 3000).size());
        assertTrue(TestApp.torchOn());
    }

    @Test
    public void speedItemBlinksEveryThousandDividedByItsSpeed() {
        // Item 3 is speed 2: 500 ms lit, 500 ms dark.
        assertEquals(Arrays.asList(500, 500, 500), litRuns(3, 3000).subList(0, 3));
    }

    @Test
    public void draggingTheWheelMovesThePicker() {
        TestApp.addCamera();
        MainActivity activity = TestApp.launch().get();
        View wheel = activity.findViewById(R.id.wheel_view);
        long down = SystemClock.uptimeMillis();
        // Drags from x 250 to 100 over 300 ms, leftward across the wheel.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 250, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 200, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_MOVE, 100, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, 100, 10, 0));
        // Two seconds let the scroll settle before reading the picker.
        TestApp.idle(2000);
        assertTrue(activity.picker.getSelectedItem() > 1);
        // pickerValue follows the selected item minus one, so item 3 gives 2.
        assertEquals(activity.picker.getSelectedItem() - 1, activity.pickerValue);
    }

    @Test
    public void pickerShorterThanItsWindowOffersOnlyItsItemsToAccessibility() {
        MainActivity activity = TestApp.launch().get();
        // A standalone picker built from an empty attribute set and laid out as 500 by 100 px.
        HorizontalPicker picker = new HorizontalPicker(activity, Robolectric.buildAttributeSet().build());
        picker.layout(0, 0, 500, 100);
        // The root virtual node, asked for with View.NO_ID, must report no child nodes.
        assertEquals(0, picker.getAccessibilityNodeProvider().createAccessibilityNodeInfo(View.NO_ID).getChildCount());
    }

    @Test
    public void selectionSurvivesRecreation() {
        TestApp.addCamera();
        ActivityController<MainActivity> controller = TestApp.launch();
        tap(controller.get().picker, 3);
        // Rebuilds the activity as a configuration change would; the tapped item 3 must still be
        // selected.
        controller.recreate();
        assertEquals(3, controller.get().picker.getSelectedItem());
    }

    /**
     * Taps the given item of the picker, waits for it to settle and turns the torch on; returns how
     * long each lit spell of camera "0" lasted over the given time, to the nearest 100 ms.
     */
    private static List<Integer> litRuns(int item, int millis) {
        TestApp.addCamera();
        MainActivity activity = TestApp.launch().get();
        tap(activity.picker, item);
        final List<Integer> runs = new ArrayList<>();
        TestApp.cameraManager().registerTorchCallback(new CameraManager.TorchCallback() {
            // -1 means dark; otherwise it holds the uptime at which the current lit spell began.
            long litSince = -1;

            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                long now = SystemClock.uptimeMillis();
                // A repeated enabled callback while already lit does not restart the spell.
                if (enabled && litSince < 0) {
                    litSince = now;
                } else if (!enabled && litSince >= 0) {
                    // Rounds to the nearest 100 ms: 1040 ms gives 10.4, rounded to 10, so 1000;
                    // 960 ms also gives 1000.
                    runs.add(Math.round((now - litSince) / 100f) * 100);
                    litSince = -1;
                }
            }
        }, null);
        // The callback is registered before the click so the first turn-on is caught.
        activity.findViewById(R.id.iv_switch).performClick();
        TestApp.idle(millis);
        return runs;
    }

    private static void tap(HorizontalPicker picker, int item) {
        int cell = picker.getWidth() / 5;
        // With a width of 500, cell is 100 and item 3 lands at 5 × 100 − scrollX + 50, the middle
        // of its cell.
        float x = (2 + item) * cell - picker.getScrollX() + cell / 2f;
        long down = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, 10, 0));
        // The second of idling lets the picker scroll to the tapped item; the assert confirms the
        // tap hit it.
        TestApp.idle(1000);
        assertEquals(item, picker.getSelectedItem());
    }
}

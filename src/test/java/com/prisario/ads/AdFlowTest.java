/*
 * Runs the ad flows under Robolectric: TestApp launches the main activity and advances the clock
 * with idle, and a started AdActivity intent marks an interstitial as shown. Each flow is checked
 * by the dialog ShadowDialog saw last, whether that dialog is showing, and how often a counting
 * next has run. tearDown calls TestApp.reset after each test.
 */
package com.prisario.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdView;
import com.prisario.ads.core.config.ShowAdConfig;
import com.prisario.flashlight.TestApp;
import com.prisario.flashlight.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import torchlight.bright.led.flashlight.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch interstitial, the exit flow on back, and the ad helper's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    private static Intent nextAdActivity() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call
        // consumes one start.
        Intent intent = shadowOf((Application) TestApp.context()).getNextStartedActivity();
        // Only an AdActivity start counts; any other intent gives null yet is still consumed.
        return intent != null && AdActivity.class.getName().equals(intent.getComponent().getClassName()) ? intent : null;
    }

    private static Runnable counting(final AtomicInteger runs) {
        return new Runnable() {
            @Override
            public void run() {
                // Counts each run of the flow's continuation so tests can check it ran once or not
                // at all.
                runs.incrementAndGet();
            }
        };
    }

    @Test
    public void launchShowsLoadingDialogThenTheInterstitial() {
        TestApp.launch();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof AdWaitDialog);
        assertTrue(loading.isShowing());
        // Nothing is shown until the clock moves; after 3000 ms the interstitial's activity has
        // started.
        assertNull(nextAdActivity());
        TestApp.idle(3000);
        assertNotNull(nextAdActivity());
        // 500 ms more lets the loading dialog close behind the ad.
        TestApp.idle(500);
        assertFalse(loading.isShowing());
    }

    @Test
    public void dismissAllDuringTheWaitStopsTheLaunchInterstitial() {
        TestApp.launch();
        AdvManager.with2(null).dismissAll();
        // 3500 ms passes the 3000 ms point of the previous test, yet no AdActivity may start.
        TestApp.idle(3500);
        assertNull(nextAdActivity());
    }

    @Test
    public void backOnTheBareMainScreenAsksForARatingThenEnds() throws Exception {
        // An ad left unshown by the last run makes the next start ask for a rating for sure.
        TestApp.context().getSharedPreferences("ad_cache", Context.MODE_PRIVATE).edit().putInt("unshown", 1).commit();
        // Reset, then the Application's onCreate runs again so the ad setup starts with the stored
        // count in place.
        TestApp.reset();
        ((Application) TestApp.context()).onCreate();
        TestApp.addCamera();
        MainActivity activity = TestApp.launch().get();

        activity.onBackPressed();
        // Back shows the rate dialog instead of finishing the activity.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertFalse(activity.isFinishing());
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle(0) runs any pending posted work before the finish is checked.
        TestApp.idle(0);
        assertTrue(activity.isFinishing());
        assertFalse(rate.isShowing());
    }

    @Test
    public void exitInterstitialWaitsTheDelayAfterCloseThenRunsNext() {
        // The launch flow's loading dialog is still up, and the wait dialog replaces it.
        Activity activity = TestApp.launch().get();
        AtomicInteger runs = new AtomicInteger();
        Runnable next = counting(runs);
        // True means an interstitial was loaded and its activity was started.
        assertTrue(AdvManager.with2(new ShowAdConfig().setAdKey("ADMOB_INTERSTITIAL_MAIN")).showExitInterstitial(activity, next));

        // The ad activity is built from the intent the show started.
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, nextAdActivity()).setup();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof AdWaitDialog);
        TestApp.idle(0);
        assertTrue(wait.isShowing());
        ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Clicking the content finishes the ad activity, which is then taken through destroy.
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
        // The delay from close to next: nothing at 1900 ms and one run by 2000 ms, so it lies
        // between the two.
        TestApp.idle(1900);
        assertEquals(0, runs.get());
        TestApp.idle(100);
        assertEquals(1, runs.get());
        assertFalse(wait.isShowing());
        // The placement was used up, so the next call without with2 shows nothing.
        assertFalse(AdvManager.with2(null).showExitInterstitial(activity, next));
    }

    @Test
    public void withNoRatingDrawAndNoInterstitialTheExitFallsBackToTheNativePrompt() throws Exception {
        Activity activity = TestApp.launch().get();
        // The launch interstitial is out, so none is loaded; a ratio of 0 never draws the rating.
        TestApp.idle(3500);
        // ratio is private, so reflection sets it to 0 on the live config object.
        Field ratio = AdConfig.class.getDeclaredField("ratio");
        ratio.setAccessible(true);
        ratio.setFloat(AdvManager.with2(null).getConfig(), 0f);
        AtomicInteger runs = new AtomicInteger();
        Runnable next = counting(runs);
        AdvManager.with2(new ShowAdConfig().setAdKey("ADMOB_INTERSTITIAL_MAIN")).showAdThenRun(activity, next);
        // The native prompt shows instead, with next not yet run.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NativeAdDialog);
        assertEquals(0, runs.get());
    }

    @Test
    public void nativeAdDialogContinueRunsNextAndDismissDoesNot() {
        Activity activity = TestApp.launch().get();
        AtomicInteger runs = new AtomicInteger();
        Runnable next = counting(runs);
        NativeAdDialog.show2(activity, null, next);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dismiss closes the dialog without running next.
        dialog.findViewById(R.id.ad_dismiss).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, runs.get());

        NativeAdDialog.show2(activity, null, next);
        dialog = ShadowDialog.getLatestDialog();
        // Continue closes it and runs next, bringing the count to 1.
        dialog.findViewById(R.id.ad_continue).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, runs.get());
    }

    @Test
    public void nativeAdViewComesWithTheGivenBackground() {
        TestApp.launch();
        NativeAdView view = AdvManager.with2(null).getNativeAdView(R.drawable.notify_icon, R.drawable.red_dot);
        // Robolectric's drawable shadow records the resource the background was made from.
        assertEquals(R.drawable.red_dot, shadowOf(view.getBackground()).getCreatedFromResId());
    }

    /**
     * An empty Activity whose only trait is AdHost, so the test isolates what implementing it
     * triggers.
     */
    public static class HostActivity extends Activity implements AdHost {
    }

    @Test
    public void adHostActivitiesGetARewardedVideoForTheirLifetime() throws Exception {
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        // The rewarded instance's private listener field shows whether a RewardedVideoListener is
        // attached.
        Field listener = MobileAds.getRewardedVideoAdInstance(host.get()).getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        assertTrue(listener.get(MobileAds.getRewardedVideoAdInstance(host.get())) instanceof RewardedVideoListener);
        host.pause().stop().destroy();
        // After destroy the same instance has no listener left.
        assertNull(listener.get(MobileAds.getRewardedVideoAdInstance(host.get())));
    }
}

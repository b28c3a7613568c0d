/*
 * Drives the ad layer under Robolectric: every test starts a fresh MainActivity, whose onCreate
 * loads the rewarded video and shows the strip, then calls AdsUtil and RewardActivity.
 * RewardVideoAd posts its load and show callbacks to the main looper, so tests advance that looper
 * with idle or runOneTask before checking readiness, AdsUtil.adEnd, toasts and logs. Static state
 * is shared across tests, so start resets three static fields and adEnd first.
 */
package com.rentato.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.SDK;
import com.android.common.SDKUtils;
import com.android.common.WebViewActivity;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

import flexus.dye.hard.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    private MainActivity activity;

    /**
     * setAccessible lets the test null each field whatever its access; setup() then runs
     * MainActivity through onCreate, which loads the video and builds the strip anew.
     */
    @Before
    public void start() throws Exception {
        // Static state outlives a test: start each one as a fresh app would.
        for (String[] field : new String[][] {{"AdsUtil", "mNormalContainer"},
                {"RewardActivity", "sInstance"}, {"RewardActivity", "mRewardVideoAd"}}) {
            java.lang.reflect.Field f = Class.forName("com.rentato.ads." + field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // Reset by hand because tests compare adEnd with exact values such as -50 and -49.
        AdsUtil.adEnd = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Checks that the content frame holds exactly one view, the strip's container, and returns it;
     * a second container added by showMore would fail the count.
     */
    private ViewGroup container() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        return (ViewGroup) content.getChildAt(0);
    }

    /**
     * Moves the main looper's clock forward and runs every task due by then; idle(0) runs only
     * tasks already due, such as posted ad callbacks.
     */
    private void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void startLoadsVideoAndShowsStrip() {
        assertSame(activity, SDK.currentActivity);
        // Ready without idling, so the load callbacks posted during onCreate have already run when
        // setup() returns.
        assertTrue(RewardActivity.isReady());
        assertEquals(1, container().getChildCount());
    }

    @Test
    public void loadIsReadyOnlyAfterSuccessAndRetriesFailureAfter15s() {
        RewardVideoAd.RewardVideoLoadListener loaded = RewardVideoAd.loadListener;
        RewardActivity.loadVideo();
        // A loadVideo while a video is loaded must not request a new load, so the stored listener
        // is still the same object.
        assertSame("already loaded", loaded, RewardVideoAd.loadListener);
        loaded.onAdLoadFailed(-1, "no fill");
        assertFalse(RewardActivity.isReady());
        // At 14 s the 15 s retry is still pending; runOneTask then runs the delayed message 9000,
        // whose new load only posts its callbacks, so idle(0) is needed before the video is ready.
        idle(14);
        assertTrue(SDKUtils.handler.hasMessages(9000));
        shadowOf(getMainLooper()).runOneTask();
        assertFalse(RewardActivity.isReady());
        idle(0);
        assertTrue(RewardActivity.isReady());
    }

    @Test
    public void loadWithEmptySlotDoesNothing() {
        // Restored in finally because the slot id is static and the other tests need the real one.
        String slotId = SDK.REWARD_SLOT_ID;
        SDK.REWARD_SLOT_ID = "";
        try {
            // Cleared so a null listener afterwards proves no load was requested with the empty
            // slot.
            RewardVideoAd.loadListener = null;
            RewardActivity.playVideo();
            idle(1);
            assertFalse(RewardActivity.isReady());
            assertNull(RewardVideoAd.loadListener);
        } finally {
            SDK.REWARD_SLOT_ID = slotId;
        }
    }

    @Test
    public void playWithRewardEndsAt50ThenNotReadyAt49WithToastAndReloadAfter1s() {
        final boolean[] rewarded = {false};
        SDKUtils.g_listener = () -> rewarded[0] = true;
        RewardActivity.playVideo();
        // Runs the posted show callbacks in order: present, start, complete, reward, dismissed.
        idle(0);
        // A close after a reward gives -50; a close without one, or a failure, gives -49, as the
        // next test shows.
        assertEquals(-50, AdsUtil.adEnd);
        assertTrue(rewarded[0]);
        assertTrue(ShadowLog.getLogsForTag("SDK").stream()
                .anyMatch(log -> log.msg.equals("RewardVideo:{event=onAdPresent}")));

        // The shown video is no longer ready, so this play sets -49 at once, shows the toast and
        // queues message 9000, which reloads after one second.
        RewardActivity.playVideo();
        assertEquals(-49, AdsUtil.adEnd);
        assertEquals("广告未准备好,请稍后再试~", ShadowToast.getTextOfLatestToast());
        assertTrue(SDKUtils.handler.hasMessages(9000));
        idle(1);
        assertTrue(RewardActivity.isReady());
    }

    @Test
    public void playClosedWithoutRewardOrFailedEndsAt49() {
        // The posted show callbacks never run here, so onAdFailed is the first event the listener
        // sees.
        RewardActivity.playVideo();
        RewardVideoAd.interactionListener.onAdFailed("show error");
        assertEquals(-49, AdsUtil.adEnd);
        assertFalse("a failed ad is not played again", RewardActivity.isReady());
        RewardVideoAd.RewardVideoLoadListener failed = RewardVideoAd.loadListener;
        RewardActivity.loadVideo();
        assertNotSame("reloaded", failed, RewardVideoAd.loadListener);
        // Zeroed so the next check shows that onAdDismissed alone sets -49 when no reward came
        // first.
        AdsUtil.adEnd = 0;
        RewardVideoAd.interactionListener.onAdDismissed();
        assertEquals(-49, AdsUtil.adEnd);
        assertFalse(RewardActivity.isReady());
    }

    @Test
    public void bannerShowsAtBottomAndHides() {
        AdsUtil.showBanner(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(1);
        // The height is 50 dp in pixels; the 0.5 tolerance covers rounding in dp2Pixel, e.g.
        // density 1.5 gives 75.
        assertEquals(50 * activity.getResources().getDisplayMetrics().density,
                banner.getLayoutParams().height, 0.5);
        assertEquals(android.view.Gravity.BOTTOM,
                ((android.widget.FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        AdsUtil.hideBanner(activity);
        assertNull(banner.getParent());
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void openPrivacyShowsPolicyPage() {
        AdsUtil.openPrivacy(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Building WebViewActivity from the started intent runs its onCreate, so the title and
        // loaded address can be checked.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("隐私政策", page.getTitle());
        ViewGroup content = page.findViewById(android.R.id.content);
        assertEquals(SDK.PRIVACY_URL, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void stripIsReplacedInOneContainerAndItsIconOpensPrivacyDialog() {
        ViewGroup container = container();
        View strip = container.getChildAt(0);
        assertNotNull(((ImageView) ((ViewGroup) strip).getChildAt(0)).getDrawable());
        // A second showMore must reuse the same container and swap its single child for a new
        // strip.
        AdsUtil.showMore(activity);
        assertSame(container, container());
        assertEquals(1, container.getChildCount());
        assertNotSame(strip, container.getChildAt(0));

        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(flexus.dye.hard.R.string.privacy_message),
                shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());
        // The positive button closes the dialog and opens the privacy page; the negative one below
        // only closes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AdsUtil.showDialogPrivacy(activity);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closeCallsEmptyAndHideOnlyTheViewsThatWereSet() {
        // Left null to check that the close calls skip a view that was never set.
        AdsUtil.privacyView = null;
        AdsUtil.contactUsView = new LinearLayout(activity);
        AdsUtil.settingsView = new LinearLayout(activity);
        AdsUtil.mContainerView = new LinearLayout(activity);
        for (LinearLayout view : new LinearLayout[] {AdsUtil.contactUsView, AdsUtil.settingsView,
                AdsUtil.mContainerView}) {
            view.addView(new TextView(activity));
        }
        AdsUtil.closePrivacyAndConnectUs(activity);
        AdsUtil.closeSettings(activity);
        AdsUtil.closeSplash(activity);
        idle(0);
        assertEquals(0, AdsUtil.contactUsView.getChildCount());
        assertEquals(View.GONE, AdsUtil.contactUsView.getVisibility());
        assertEquals(0, AdsUtil.settingsView.getChildCount());
        assertEquals(View.GONE, AdsUtil.settingsView.getVisibility());
        // closeSplash only hides its container and keeps the child, while the other two closes
        // also empty their views.
        assertEquals(1, AdsUtil.mContainerView.getChildCount());
        assertEquals(View.GONE, AdsUtil.mContainerView.getVisibility());
    }
}

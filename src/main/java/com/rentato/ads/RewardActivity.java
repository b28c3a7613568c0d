/*
 * Manages one rewarded video ad through a lazily created singleton, reached via the static
 * loadVideo, playVideo and isReady. Loading creates a RewardVideoAd for SDK's reward slot id, and
 * the ad counts as ready only after the load callback reports success. Showing uses one
 * interaction listener shared by every show. Each way a show can end (dismissal, failure, or not
 * ready) writes a result code into AdsUtil.adEnd. It also schedules message 9000 on
 * SDKUtils.handler after a delay. Progress is reported through SDK.onEvent under the name
 * "RewardVideo".
 */
package com.rentato.ads;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.common.Logger;
import com.android.common.SDK;
import com.android.common.SDKUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.HashMap;
import java.util.Map;

public class RewardActivity {
    /**
     * Only the load callbacks set this flag. It is cleared on dismissal, on a failed show or on a
     * failed load. Being ready also needs mRewardVideoAd to be non-null.
     */
    private boolean mRVReady = false;
    private static RewardActivity sInstance = null;
    private static RewardVideoAd mRewardVideoAd;
    /**
     * One listener instance serves every show, so mReward carries state from onReward through to
     * onAdDismissed within a single show.
     */
    private RewardVideoAd.RewardVideoInteractionListener mRewardVideoInteractionListener= new RewardVideoAd.RewardVideoInteractionListener() {
        private boolean mReward = false;

        // g_listener is told right away. The flag is read later, when the ad is dismissed.
        public void onReward() {
            Logger.error("RV:onReward");
            this.mReward = true;
            if (SDKUtils.g_listener != null) {
                SDKUtils.g_listener.onReward();
            }
        }

        public void onAdPresent() {
            Map<String, Object> map = new HashMap<>();
            map.put("event", "onAdPresent");
            SDK.onEvent(SDK.currentActivity, "RewardVideo", map);
        }

        public void onAdClick() {
            Map<String, Object> map = new HashMap<>();
            map.put("event", "onAdClick");
            SDK.onEvent(SDK.currentActivity, "RewardVideo", map);
        }

        public void onAdDismissed() {
            if (RewardActivity.mRewardVideoAd != null) {
                // Errors from recycle are ignored so the rest of the cleanup still runs. Nulling
                // the ad makes isRewardedVideoAvailable false until the next load.
                try {
                    RewardActivity.this.mRVReady = false;
                    RewardActivity.mRewardVideoAd.recycle();
                } catch (Exception ex) {
                }
                RewardActivity.mRewardVideoAd = null;
            }
            // Example: if onReward fired and then the ad was closed, the code is -50. If the ad
            // was closed without a reward, it is -49.
            AdsUtil.adEnd = this.mReward ? -50 : -49;
            // the listener is reused for every show, so the reward flag starts over
            this.mReward = false;
            RewardActivity.this.refreshRV(1);
        }

        // A failure during a show reports -49, the no-reward code, and the failed ad is no longer
        // ready, so the next load replaces it. The follow-up message is delayed by 15 seconds
        // instead of 1.
        public void onAdFailed(String errMsg) {
            RewardActivity.this.mRVReady = false;
            Logger.error("RV_onAdFailed_" + errMsg);
            Map<String, Object> map = new HashMap<>();
            map.put("event", "onAdFailed");
            map.put("errMsg", errMsg);
            SDK.onEvent(SDK.currentActivity, "RewardVideo", map);
            AdsUtil.adEnd = -49;
            RewardActivity.this.refreshRV(15);
        }

        public void onVideoStart() {
            Logger.log("RV:onVideoStart");
        }

        public void onVideoPause() {
            Logger.log("RV:onVideoPause");
        }

        public void onVideoSkip() {
            Logger.log("RV:onVideoSkip");
        }

        public void onVideoComplete() {
            Logger.log("RV:onVideoComplete");
        }

        public void onPicAdEnd() {
            Logger.log("RV:onPicAdEnd");
        }
    };

    private RewardActivity() {
    }

    /**
     * The instance is created on first use. The private constructor means this is the only place
     * one is made.
     */
    private static RewardActivity getInstance() {
        if (sInstance == null) {
            sInstance = new RewardActivity();
        }
        return sInstance;
    }

    public boolean isRewardedVideoAvailable() {
        return mRewardVideoAd != null && this.mRVReady;
    }

    public void loadRewardedVideo() {
        Logger.log("loadRewardedVideo");
        // Nothing is done when an ad is already ready or the slot id is null or empty. Otherwise a
        // new RewardVideoAd replaces the field, even if an earlier load is still pending.
        if (isRewardedVideoAvailable()) {
            Logger.log("RV:loadRewardedVideo, already loaded");
            return;
        }
        String slotID = SDK.getRewardSlotId();
        if (TextUtils.isEmpty(slotID)) {
            Logger.log("RV:loadRewardedVideo, empty slotId");
            return;
        }
        mRewardVideoAd = new RewardVideoAd();
        mRewardVideoAd.loadAd(slotID, new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() {
                Logger.log("RV:onAdRequestSuccess");
            }

            // Ready becomes true only here, once the load completes, not when the request is
            // accepted.
            public void onAdLoadSuccess() {
                RewardActivity.this.mRVReady = true;
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onAdSuccess");
                SDK.onEvent(SDK.currentActivity, "RewardVideo", map);
            }

            public void onAdLoadFailed(int errCode, String errMsg) {
                RewardActivity.this.mRVReady = false;
                Logger.log("RV:onAdLoadFailed:" + errMsg + "," + errCode);
                Map<String, Object> map = new HashMap<>();
                map.put("event", "onAdLoadFailed");
                map.put("errMsg", errMsg);
                SDK.onEvent(SDK.currentActivity, "RewardVideo", map);
                // A failed load schedules the message again after 15 seconds.
                RewardActivity.this.refreshRV(15);
            }
        });
        // This event is logged as soon as the request goes out, before any load callback arrives.
        Map<String, Object> map = new HashMap<>();
        map.put("event", "loadAd");
        SDK.onEvent(SDK.currentActivity, "RewardVideo", map);
    }

    public void showRewardedVideo() {
        try {
            Logger.log("showRewardedVideo:" + isRewardedVideoAvailable());
            if (isRewardedVideoAvailable()) {
                mRewardVideoAd.showAd(SDK.currentActivity, this.mRewardVideoInteractionListener);
                return;
            }
            // When no ad is ready, the code is -49, the user gets a toast, and the message is
            // scheduled after 1 second.
            AdsUtil.adEnd = -49;
            try {
                // A failing toast is swallowed, so the refresh below still happens.
                Toast.makeText(SDK.currentActivity, "广告未准备好,请稍后再试~", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
            refreshRV(1);
        } catch (Exception e) {
            Logger.error("showRewardedVideo err:" + e.getMessage());
            AdsUtil.adEnd = -49;
            refreshRV(1);
        }
    }

    /**
     * Pending copies of message 9000 are removed first, so at most one is ever queued and each
     * call restarts the delay. The delay is in seconds, so refreshRV(15) means 15000 ms.
     */
    private void refreshRV(long second) {
        SDKUtils.handler.removeMessages(9000);
        SDKUtils.handler.sendEmptyMessageDelayed(9000, 1000 * second);
    }

    /**
     * The static entry points all go through getInstance, so they share the same ready flag and
     * listener.
     */
    public static void loadVideo() {
        getInstance().loadRewardedVideo();
    }

    public static void playVideo() {
        getInstance().showRewardedVideo();
    }

    public static boolean isReady() {
        return getInstance().isRewardedVideoAvailable();
    }
}

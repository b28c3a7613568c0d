/*
 * Stand-in for the ad network's rewarded video: the ad network is not part of this project. A load
 * always succeeds and a show always plays to the end with a reward, each reported on the main
 * looper. The last listeners handed in are kept, so a test can drive the other callbacks.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    public static RewardVideoLoadListener loadListener;
    public static RewardVideoInteractionListener interactionListener;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errCode, String errMsg);
    }

    public interface RewardVideoInteractionListener {
        void onReward();

        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String errMsg);

        void onVideoStart();

        void onVideoPause();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();
    }

    public void loadAd(String slotId, final RewardVideoLoadListener listener) {
        loadListener = listener;
        MAIN.post(new Runnable() {
            public void run() {
                listener.onAdRequestSuccess();
                listener.onAdLoadSuccess();
            }
        });
    }

    public void showAd(Activity activity, final RewardVideoInteractionListener listener) {
        interactionListener = listener;
        MAIN.post(new Runnable() {
            public void run() {
                listener.onAdPresent();
                listener.onVideoStart();
                listener.onVideoComplete();
                listener.onReward();
                listener.onAdDismissed();
            }
        });
    }

    /** Nothing is held for a shown ad. */
    public void recycle() {
    }
}

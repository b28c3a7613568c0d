package com.android.common.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.common.CommonUtil;
import com.android.common.SDK;

/**
 * Keeps one banner at the bottom of SDK.currentActivity. The banner ad network is not part of
 * this project: the banner is a plain grey placeholder 50 dp high.
 */
public class BannerUtil {
	private static BannerUtil sInstance;
	private View mBanner;

	public static BannerUtil getInstance() {
		if (sInstance == null) {
			sInstance = new BannerUtil();
		}
		return sInstance;
	}

	/** Builds the banner on the first call and keeps it for the calls after that. */
	public void showBanner() {
		CommonUtil.runOnUiThread(new Runnable() {
			public void run() {
				if (mBanner == null) {
					Activity activity = SDK.currentActivity;
					mBanner = new View(activity);
					mBanner.setBackgroundColor(Color.LTGRAY);
					activity.addContentView(mBanner, new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, CommonUtil.dp2Pixel(activity, 50),
							Gravity.BOTTOM));
				}
			}
		});
	}

	/** Removes the banner, so the next show builds a new one. */
	public void destroyBanner() {
		CommonUtil.runOnUiThread(new Runnable() {
			public void run() {
				if (mBanner != null) {
					((ViewGroup) mBanner.getParent()).removeView(mBanner);
					mBanner = null;
				}
			}
		});
	}
}

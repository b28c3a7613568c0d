package com.android.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CommonUtil {
	/** Runs at once on the main thread, else posts to it. */
	public static void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	public static int dp2Pixel(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}

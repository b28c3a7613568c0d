/*
 * Holds the game's reward listener and a main-looper handler; sending message 9000 to it reloads
 * the rewarded video on the main thread.
 */
package com.android.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rentato.ads.RewardActivity;

public class SDKUtils {
	public static RewardListener g_listener;
	/** Message 9000 loads the rewarded video again. */
	public static final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == 9000) {
				RewardActivity.loadVideo();
			}
		}
	};
}

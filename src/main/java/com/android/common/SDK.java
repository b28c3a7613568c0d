package com.android.common;

import android.app.Activity;

import java.util.Map;

/**
 * The game's settings and state that the ad layer reads. The game keeps currentActivity up to
 * date; the privacy page address and the reward slot id are the game's own settings.
 */
public class SDK {
	public static final String PRIVACY_URL = "https://example.com/privacy.html";
	public static String REWARD_SLOT_ID = "reward_video";
	public static Activity currentActivity;

	public static String getRewardSlotId() {
		return REWARD_SLOT_ID;
	}

	/** Reports an ad event: its name and values go to the log. */
	public static void onEvent(Activity activity, String name, Map<String, Object> values) {
		Logger.log(name + ":" + values);
	}
}

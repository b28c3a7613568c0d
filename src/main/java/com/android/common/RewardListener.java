package com.android.common;

/** The game's reward callback, handed in through SDKUtils.g_listener. */
public interface RewardListener {
	void onReward();
}

/*
 * Sends debug and error messages to Android's log under one shared tag.
 */
package com.android.common;

import android.util.Log;

public class Logger {
	private static final String TAG = "SDK";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}
}

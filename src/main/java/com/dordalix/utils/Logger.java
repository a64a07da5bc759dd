/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package com.dordalix.utils;

import android.util.Log;

public class Logger {

	private static final String TAG = "DordaLix";

	public static void debug(String message) {
		Log.d(TAG, message);
	}
}

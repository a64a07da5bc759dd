/*
 * Wraps one private SharedPreferences file that holds boolean settings; each getAppPreferences
 * call builds a fresh wrapper over the same file.
 */
package com.dordalix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's settings in its own SharedPreferences.
 */
public class AppPreferences {

	private static final String PREFERENCES_NAME = "app_preferences";
	private SharedPreferences sharedPreferences;

	private AppPreferences(Context context) {
		sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static AppPreferences getAppPreferences(Context context) {
		return new AppPreferences(context);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		// apply returns at once and writes to disk in the background, while getBoolean sees the
		// new value straight away.
		sharedPreferences.edit().putBoolean(key, value).apply();
	}
}

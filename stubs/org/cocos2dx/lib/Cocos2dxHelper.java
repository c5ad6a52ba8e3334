package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the cocos2d-x engine's helper: only the game's key-value store, kept in the
 * activity's SharedPreferences. Cocos2dxActivity sets it up in onCreate.
 */
public class Cocos2dxHelper {

	private static SharedPreferences sPrefs;

	static void init(Activity activity) {
		sPrefs = activity.getPreferences(Context.MODE_PRIVATE);
	}

	public static void setIntegerForKey(String key, int value) {
		sPrefs.edit().putInt(key, value).apply();
	}

	public static void setStringForKey(String key, String value) {
		sPrefs.edit().putString(key, value).apply();
	}
}

/*
 * Static wrapper around one private SharedPreferences file. getInstance must run before any getter
 * or setter, because it is what fills the static preferences and editor fields; StoreHolder does
 * this with the application context. Each put method commits at once, writing to disk
 * synchronously on the calling thread.
 */
package com.leo.mate.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存 APP 自己的偏好设置项
 */
public final class Prefs {

	private static SharedPreferences prefs;
	/**
	 * One editor is shared by every put call, so puts from different threads go through the same
	 * editor.
	 */
	private static SharedPreferences.Editor editor;
	private static Prefs instance;

	public static void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public static void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getInt(String key, int _default) {
		return prefs.getInt(key, _default);
	}

	public static void putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	public static long getLong(String key, long _default) {
		return prefs.getLong(key, _default);
	}

	public static void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBoolean(String key, boolean _default) {
		return prefs.getBoolean(key, _default);
	}

	public static synchronized Prefs getInstance(Context context) {
		if (instance == null) {
			instance = new Prefs();
			prefs = context.getSharedPreferences("notifymaster",
					Context.MODE_PRIVATE);
			editor = prefs.edit();
		}

		return instance;
	}
}

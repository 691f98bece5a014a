package com.leo.leoadlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConfigPrefs {
	private SharedPreferences prefs;

	private ConfigPrefs(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static ConfigPrefs instance = null;

	public synchronized static ConfigPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigPrefs(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 上传间隔时间
	 */
	public long getUploadInterval() {
		return prefs.getLong("user_data_upload_interval", 0);
	}

	/**
	 * 保存上传间隔时间
	 */
	public void setUploadInterval(long interval) {
		prefs.edit().putLong("user_data_upload_interval", interval).apply();
	}

	/**
	 * dns检测间隔时间
	 */
	public long getDnsCheckInterval() {
		return prefs.getLong("dns_check_interval_flag", 0);
	}

	/**
	 * 保存dns检测间隔时间
	 */
	public void setDnsCheckInterval(long interval) {
		prefs.edit().putLong("dns_check_interval_flag", interval).apply();
	}

}

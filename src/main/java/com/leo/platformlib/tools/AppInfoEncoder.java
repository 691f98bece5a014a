package com.leo.platformlib.tools;

import android.content.Context;
import android.provider.Settings;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.report.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoEncoder {

    private static final String className = AppInfoEncoder.class.getName();

    private static String getAndroidId() {
        Context context = LeoAdPlatform.getContext();
        if (context != null) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return null;
    }

    /**
     * 1. Obtain ANDROID_ID, APPKEY, version, channel;
     * 2. Merge them into a JSON string;
     * 3. Encrypt the JSON using AES;
     *
     * @param context not used; the values come from the platform context and config.
     * @return the byte array of encrypted JSON, or null if the JSON could not be built.
     */
    public static byte[] buildEncryptedPayload(Context context) {
        byte[] appinfoPayload = null;
        String androidId = getAndroidId();
        String appKey = AdConfig.getAppKey();
        String app_version = AdConfig.getAppVersion();
        String app_channel = AdConfig.getChannel();
        JSONObject json = new JSONObject();
        try {
            json.put("android_id", androidId);
            json.put("appkey", appKey);
            json.put("app_version", app_version);
            json.put("app_channel", app_channel);
            json.put("sdk_version", "2.0.9");
            appinfoPayload = EncryptionUtil.encrypt(json.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return appinfoPayload;
    }

}

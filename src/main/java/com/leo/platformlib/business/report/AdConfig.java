/*
 * Stores and reads the ad source sequence JSON through SPHelper under the key ad_source_sequence,
 * falls back to a config.json asset bundled with the app, and reads the app key, channel and app
 * version from manifest meta-data. SourceUpdater calls isSequenceChanged before saveSequence, so
 * storage is written only when the text differs. It reads the asset only when nothing is stored.
 */
package com.leo.platformlib.business.report;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.preference.SPHelper;
import com.leo.platformlib.tools.MetaDataUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AdConfig {

    /**
     * Null or empty input is ignored, so this method can replace a stored sequence but never clear
     * it.
     */
    static void saveSequence(String config) {
        if (config == null || config.isEmpty()) {
            return;
        } else {
            SPHelper.save("ad_source_sequence", config);
        }
    }

    public static String getSequence() {
        return SPHelper.getString("ad_source_sequence", "");
    }
    static boolean isSequenceChanged(String config) {
        return !TextUtils.equals(config, getSequence());
    }

    /**
     * Reads the whole asset in 1024-byte chunks. It returns null when the asset cannot be opened
     * or read, or when available() reports zero bytes up front, because then no buffer is created.
     */
    static String readDefaultConfig() {
        Context context = LeoAdPlatform.getContext();
        Resources res = context.getResources();
        InputStream is = null;
        int byteCount = 0;
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bufferPool = null;

        try {
            is = res.getAssets().open("config.json");
            if (is != null) {
                byteCount = is.available();
                if (byteCount > 0) {
                    bufferPool = new ByteArrayOutputStream();
                    int len = 0;
                    while ((len = is.read(buffer)) != -1)
                        bufferPool.write(buffer, 0, len);
                    bufferPool.flush();
                }
            }
            if (bufferPool == null) {
                return null;
            }
            // Bytes are decoded with the platform default charset.
            return new String(bufferPool.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (bufferPool != null) {
                    bufferPool.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }
    }

    /**
     * In a demo build (meta-data leo_ad_demo_application true), a non-empty appkey in the default
     * shared preferences overrides the manifest key. Otherwise, or when that preference is empty,
     * the leo_ad_key meta-data is used, with "undefine" when it is absent.
     */
    public static String getAppKey() {
        boolean isDemo = (Boolean) MetaDataUtil.getMetaData("leo_ad_demo_application", boolean.class);
        String key;
        if (isDemo) {
            key = PreferenceManager.getDefaultSharedPreferences(LeoAdPlatform.getContext()).getString("appkey", "");
            if (TextUtils.isEmpty(key)) {
                key = MetaDataUtil.getMetaDataString("leo_ad_key", "undefine");
            }
        } else {
            key = MetaDataUtil.getMetaDataString("leo_ad_key", "undefine");
        }
        return key;
    }

    public static String getChannel() {
        return MetaDataUtil.getMetaDataString("leo_channel_key", "");
    }

    public static String getAppVersion() {
        return MetaDataUtil.getMetaDataString("leo_app_version", "");
    }
}

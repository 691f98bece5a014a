/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl;

import android.content.Context;
import android.text.TextUtils;

import com.welriren.AdUtil;
import com.welriren.LogUtil;
import com.welriren.impl.offer.OfferResponse;

import java.io.File;

/** Reads the settings AdManager.init stored, and the offers OffersLoader saved. */
public class SdkUtil {

    public static void log(String msg) {
        LogUtil.out("sdk", msg);
    }

    public static String getAppKey(Context context) {
        return AdUtil.getSettingsSharedPreferences(context).getString("mnt_api_param_appkey", null);
    }

    public static String getChannel(Context context) {
        return AdUtil.getSettingsSharedPreferences(context).getString("mnt_api_param_channel", "");
    }

    public static int getAdsNum(Context context) {
        return AdUtil.getSettingsSharedPreferences(context).getInt("mnt_api_param_adsnum", 1);
    }

    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** The saved offers: 13 digits of the save time, then the JSON; null when none are saved. */
    public static OfferResponse loadOffers(Context context) {
        String saved = AdUtil.getSharedPreferences("sharedpreferences_mnt_offers", context)
                .getString("mnt_offers_respobj_json", null);
        if (TextUtils.isEmpty(saved) || saved.length() <= 13) {
            return null;
        }
        return new OfferResponse(saved.substring(13), Long.parseLong(saved.substring(0, 13)));
    }
}

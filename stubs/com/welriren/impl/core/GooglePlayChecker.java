/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.welriren.impl.SdkUtil;

/**
 * Play checks and the SDK's own values. Those values, the fallback URLs and the reply decoding
 * are hidden in the SDK and not in the tree: the stand-in has none of them.
 */
public class GooglePlayChecker {

    public static String getValue(String key) {
        return "";
    }

    /** Whether the SDK was set up: init stored an app key. */
    public static boolean isIntegrated(Context context) {
        return !TextUtils.isEmpty(SdkUtil.getAppKey(context));
    }

    public static boolean hasFallbackUrl(String url) {
        return false;
    }

    public static String getFallbackUrl(String url) {
        return null;
    }

    /** Passes the reply on as it came. */
    public static String decode(String text) {
        return text;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 1 when Google Play is installed and enabled, else 0. */
    public static int getPlayStatus(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo("com.android.vending", 0).enabled ? 1 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getCmd5(Context context) {
        return "";
    }
}

package com.leo.leoadlib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONArray;

/**
 * The platform's device info, with the few values only this SDK sends.
 */
public class DeviceInfo extends com.leo.platformlib.tools.DeviceInfo {

    public static String getCpuInfo() {
        // The first supported ABI is the preferred one. An empty list gives "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getOs() {
        return "android";
    }

    /**
     * Package names of the apps the user installed.
     */
    public static JSONArray getInstalledApps(Context context) {
        JSONArray apps = new JSONArray();
        // On newer Android only packages visible to this app are listed.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // Packages without applicationInfo and system apps are left out.
            if (info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.put(info.packageName);
            }
        }
        return apps;
    }
}

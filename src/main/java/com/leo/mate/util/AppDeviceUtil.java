package com.leo.mate.util;

import android.content.Context;

/**
 * Where the guide list lives on the server: a directory per app, one list file.
 */
public final class AppDeviceUtil {

    private AppDeviceUtil() {
    }

    public static String getGuideDirectory(Context context) {
        return context.getPackageName();
    }

    /**
     * The same name for every app. The directory keeps apps apart.
     */
    public static String getGuideFileName(Context context) {
        return "guide";
    }
}

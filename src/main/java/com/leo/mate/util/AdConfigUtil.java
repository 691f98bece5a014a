package com.leo.mate.util;

import android.content.Context;

public final class AdConfigUtil {

    private AdConfigUtil() {
    }

    /** The ad config of this app, beside the common config on the same server. */
    public static String getConfigUrl(Context context) {
        // One file per package, e.g. package a.b gives .../adconfig/a.b.html.
        return "http://api.service.example/vidmate/adconfig/" + context.getPackageName() + ".html";
    }
}

/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls. It hands on to the SDK classes in src/main/java/com/welriren/impl,
 * which ask the placement and offers servers (answered by the stand-in server).
 */
package com.welriren;

import android.content.Context;

import com.welriren.impl.ad.AdManager;

public class MntLib {

    public static void init(Context context, String appKey, MntAdConfig config) {
        AdManager.init(context, appKey, config);
    }

    public static void load(MntBuild build) {
        AdManager.submitBuild(build);
    }
}

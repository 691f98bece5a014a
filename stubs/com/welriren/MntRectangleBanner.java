/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls. It hands on to the SDK classes in src/main/java/com/welriren/impl,
 * which ask the placement and offers servers (answered by the stand-in server).
 */
package com.welriren;

import android.content.Context;

public class MntRectangleBanner extends MntBanner {

    public MntRectangleBanner(Context context, MntBuild build) {
        super(context, build);
    }
}

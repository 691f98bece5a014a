/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl.market;

import android.content.Context;

import com.welriren.AdUtil;

/** The store URLs resolved from click URLs; they belong to the offers they came from. */
class MarketUrlResolver {

    static void startCleanup(Context context) {
        AdUtil.getSharedPreferences("sharedpreferences_mnt_ad_marketurl", context).edit().clear().commit();
    }
}

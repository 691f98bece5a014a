/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.base;

import android.content.Context;
import android.text.TextUtils;

import com.duapps.ad.entity.AdData;

import java.util.ArrayList;
import java.util.List;

/** Keeps the ads that can be shown: with a title and a URL to open. */
public final class AdFilter {

    public static List<AdData> filter(Context context, List<AdData> ads) {
        List<AdData> kept = new ArrayList<>();
        for (AdData ad : ads) {
            if (!TextUtils.isEmpty(ad.title) && !TextUtils.isEmpty(ad.adUrl)) {
                kept.add(ad);
            }
        }
        return kept;
    }
}

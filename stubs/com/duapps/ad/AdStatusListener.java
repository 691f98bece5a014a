/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad;

import com.duapps.ad.entity.nativead.NativeAd;

/** Hears how an ad entity's load goes. */
public interface AdStatusListener {

    void onAdError(AdError error);

    void onAdReady();

    void onAdLoaded(NativeAd ad);
}

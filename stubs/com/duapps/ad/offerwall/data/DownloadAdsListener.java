/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.offerwall.data;

public interface DownloadAdsListener {

    void onAdsError();

    void onAdsArrival();
}

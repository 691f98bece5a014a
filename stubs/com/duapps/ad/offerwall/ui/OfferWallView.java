/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.offerwall.ui;

import com.duapps.ad.entity.nativead.NativeAd;

import java.util.List;

/** What the offer wall's presenter shows. */
public interface OfferWallView {

    void showLoading(boolean polling);

    void showNoMore();

    void showAds(List<NativeAd> ads);

    void showNativeAds(List<NativeAd> ads);

    /** reason: 1 no network, 2 timeout, 3 native ad error, 4 list error. */
    void onPollError(boolean polling, int reason, long time);

    void onPollSuccess(boolean polling, long time);

    void onNativeFill(int result, long time);
}

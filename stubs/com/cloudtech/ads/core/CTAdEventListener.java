/*
 * Stand-in for the CloudTech ad SDK (not served by a registry): only the members the code calls.
 * Ads come from standin.AdInventory ("yeahmobi", the engine that uses it); with none the SDK
 * answers onAdviewGotAdFail.
 */
package com.cloudtech.ads.core;

public interface CTAdEventListener {
    void onAdviewGotAdSucceed(CTNative ad);

    void onInterstitialLoadSucceed(CTNative ad);

    void onAdviewGotAdFail(CTNative ad);

    void onAdviewIntoLandpage(CTNative ad);

    void onStartLandingPageFail(CTNative ad);

    void onAdviewDismissedLandpage(CTNative ad);

    void onAdviewClicked(CTNative ad);

    void onAdviewClosed(CTNative ad);

    void onAdviewDestroyed(CTNative ad);
}

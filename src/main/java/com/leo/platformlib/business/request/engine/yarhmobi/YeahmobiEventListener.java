/*
 * Base CTAdEventListener in which every callback writes one debug line under the
 * "CTAdEventListener" tag naming the event; subclasses override only the callbacks they act on.
 */
package com.leo.platformlib.business.request.engine.yarhmobi;

import com.cloudtech.ads.core.CTAdEventListener;
import com.cloudtech.ads.core.CTNative;
import com.leo.platformlib.tools.Debug;

public class YeahmobiEventListener implements CTAdEventListener {
    @Override
    public void onAdviewGotAdSucceed(CTNative ctNative) {
        logEvent("onAdviewGotAdSucceed");
    }

    @Override
    public void onInterstitialLoadSucceed(CTNative ctNative) {
        logEvent("onInterstitialLoadSucceed");
    }

    @Override
    public void onAdviewGotAdFail(CTNative ctNative) {
        logEvent("errorMsg:" + ctNative.getErrorsMsg());
    }

    @Override
    public void onAdviewIntoLandpage(CTNative ctNative) {
        logEvent("onAdviewIntoLandpage");
    }

    @Override
    public void onStartLandingPageFail(CTNative ctNative) {
        logEvent("onStartLandingPageFail");
    }

    @Override
    public void onAdviewDismissedLandpage(CTNative ctNative) {
        logEvent("onAdviewDismissedLandpage");
    }

    @Override
    public void onAdviewClicked(CTNative ctNative) {
        logEvent("onAdviewClicked");
    }

    @Override
    public void onAdviewClosed(CTNative ctNative) {
        logEvent("onAdviewClosed");
    }

    @Override
    public void onAdviewDestroyed(CTNative ctNative) {
        logEvent("onAdviewDestroyed");
    }

    /**
     * Shared by every callback so all events from this listener appear under one tag.
     */
    private void logEvent(String msg) {
        Debug.d("CTAdEventListener", msg);
    }
}

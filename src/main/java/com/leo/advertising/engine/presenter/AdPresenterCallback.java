package com.leo.advertising.engine.presenter;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;

/**
 * Hears what happens to a presenter's ads.
 */
public interface AdPresenterCallback {

    /** The ad of this request is loaded and can be shown. */
    void onDetailAdPrepared(AdRequest request, AdResponse response);

    /**
     * Once per showing, after the presenter's onAdShowed().
     */
    void onAdShown();

    /** The user closed the ad. */
    void onAdClosed();

    /** A full-screen ad was closed. */
    default void onFSDialogDismiss() {
    }

    /**
     * The user clicked the ad. Does nothing unless overridden.
     */
    default void onNativeAdClicked() {
    }
}

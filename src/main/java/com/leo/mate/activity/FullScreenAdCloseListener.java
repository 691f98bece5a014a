/*
 * Finishes the owning FullScreenAdActivity when its ad is closed or clicked, the exit path since
 * that screen ignores Back.
 */
package com.leo.mate.activity;

import com.leo.advertising.engine.presenter.AdEventListener;

final class FullScreenAdCloseListener extends AdEventListener {

    final FullScreenAdActivity activity;

    FullScreenAdCloseListener(FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        activity.finish();
    }

    @Override
    public final void onNativeAdClicked() {
        activity.finish();
    }
}

/*
 * Callback given to the full-screen ad loader; when an ad is prepared it marks the owning
 * AdManager ready, so that manager's next showFullScreenAd check can pass.
 */
package com.leo.mate.ad;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;
import com.leo.advertising.engine.presenter.AdLoadCallback;
import com.leo.mate.util.Logger;

/**
 * 广告请求结果监听。
 */
final class AdListener extends AdLoadCallback {

    final AdManager owner;

    AdListener(AdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onDetailAdPrepared(AdRequest req, AdResponse rsp) {
        Logger.info(owner.tag, "全屏广告 -> ok, to show !");
        owner.adReady = true;
    }

}

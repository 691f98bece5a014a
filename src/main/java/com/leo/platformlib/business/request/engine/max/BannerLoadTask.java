/*
 * Runnable handed to ThreadUtils when the banner attaches to a window. It requests the banner's
 * image URL with a GET and routes the result to BannerImageCallback.
 */
package com.leo.platformlib.business.request.engine.max;

import com.leo.platformlib.network.HttpRequester;

class BannerLoadTask implements Runnable{
    final AdBannerView bannerView;

    BannerLoadTask(AdBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        HttpRequester.request("GET", bannerView.mImageUrl, 0, null, null, new BannerImageCallback(this));
    }
}

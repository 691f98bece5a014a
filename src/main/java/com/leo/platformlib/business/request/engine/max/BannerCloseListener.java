/*
 * Click listener for the banner's close button; it removes the banner by clearing the banner's
 * parent container.
 */
package com.leo.platformlib.business.request.engine.max;

import android.view.View;

class BannerCloseListener implements View.OnClickListener {
    final AdBannerView bannerView;

    BannerCloseListener(AdBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick(View v) {
        bannerView.removeAdBanner();
    }
}

/*
 * Runnable handed to ThreadUtils.execute by initView; its only job is to call loadImage.
 */
package com.leo.platformlib.business.request.engine.max;

class InterstitialLoadTask  implements Runnable{
    final AdInterstitialView interstitialView;

    InterstitialLoadTask(AdInterstitialView interstitialView) {
        this.interstitialView = interstitialView;
    }

    @Override
    public void run() {
        interstitialView.loadImage();
    }
}

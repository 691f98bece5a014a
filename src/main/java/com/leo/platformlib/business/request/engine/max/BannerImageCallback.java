/*
 * Receives the banner image download result. A failure is only logged, leaving the banner
 * unloaded. On success the bytes are decoded into a Bitmap and posted as IMAGE_COMPLETED to the
 * banner's handler, so the view is updated on that handler's thread.
 */
package com.leo.platformlib.business.request.engine.max;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.leo.platformlib.network.HttpRequester;
import com.leo.platformlib.tools.Debug;

class BannerImageCallback implements HttpRequester.RequestCallback {
    final BannerLoadTask bannerLoader;

    BannerImageCallback(BannerLoadTask bannerLoader) {
        this.bannerLoader = bannerLoader;
    }

    @Override
    public void onError(String message) {
        Debug.d("AD_LOG_PL","banner ad's request"+message);
    }

    @Override
    public void onSuccess(byte[] binary) {
        Bitmap bitmap= BitmapFactory.decodeByteArray(binary,0,binary.length);
        Message message = bannerLoader.bannerView.messageHandler.obtainMessage(AdBannerView.IMAGE_COMPLETED,bitmap);
        message.sendToTarget();
    }
}

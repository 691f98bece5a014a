/*
 * Applies a downloaded interstitial bitmap on the thread that built the view. It sets the image,
 * marks the view loaded, notifies the registered callback, sizes the image from the stored width
 * and height, and then starts the close-button countdown.
 */
package com.leo.platformlib.business.request.engine.max;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class InterstitialMessageHandler extends Handler{
    final AdInterstitialView interstitialView;

    InterstitialMessageHandler(AdInterstitialView interstitialView) {
        this.interstitialView = interstitialView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            // interstitial image downloaded
            case AdInterstitialView.IMAGE_COMPLETED:
                Bitmap bitmap= (Bitmap) msg.obj;
                if (interstitialView.mInterstitialImage != null){
                    interstitialView.mInterstitialImage.setImageBitmap(bitmap);
                    interstitialView.isLoaded = true;
                    // isLoaded is set before this call, so a listener that calls show from
                    // onImageLoaded gets the dialog displayed.
                    if(interstitialView.mImageListener!=null)interstitialView.mImageListener.onImageLoaded();
                    RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) interstitialView.mInterstitialImage.getLayoutParams();
                    layoutParams.width = interstitialView.mWidth;
                    layoutParams.height = interstitialView.mHeight;
                    // mCloseInterval is in seconds; for example, 5 gives a 5000 ms timer ticking
                    // every 1000 ms. The delay counts from the image load, not from the moment
                    // show is called.
                    new InterstitialCountdownTimer(this,interstitialView.mCloseInterval*1000,1000).start();
                }

                break;
        }

    }
}

/*
 * Handles the interstitial image download. On error it only logs, so the view stays unloaded, show
 * never displays it and the load callback is never called. On success it decodes the bytes and
 * posts the Bitmap as IMAGE_COMPLETED to the view's handler.
 */
package com.leo.platformlib.business.request.engine.max;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.leo.platformlib.network.HttpRequester;
import com.leo.platformlib.tools.Debug;

class InterstitialImageCallback  implements HttpRequester.RequestCallback {
    final AdInterstitialView interstitialView;

    InterstitialImageCallback(AdInterstitialView interstitialView) {
        this.interstitialView = interstitialView;
    }

    @Override
    public void onError(String message) {
        Debug.d("AD_LOG_PL","AdInterstitial ad's image request"+message);
    }

    @Override
    public void onSuccess(byte[] binary) {
        Bitmap bitmap= BitmapFactory.decodeByteArray(binary,0,binary.length);
        Message message= interstitialView.messageHandler.obtainMessage(AdInterstitialView.IMAGE_COMPLETED,bitmap);
        message.sendToTarget();
    }
}

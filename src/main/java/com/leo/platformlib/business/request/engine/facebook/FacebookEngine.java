/*
 * Creates Facebook native ad engines: loadAd builds an FBNativeAd from the slot and the inherited
 * placementId, attaches the listener and starts the load, then returns the wrapper at once while
 * results come through the listener. releaseAD and registerView do nothing.
 */
package com.leo.platformlib.business.request.engine.facebook;

import android.view.View;

import com.leo.platformlib.business.request.engine.BaseEngine;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.entity.AdTypeObject;

public class FacebookEngine extends BaseEngine {

    public FacebookEngine() {
        super("facebook");
    }

    @Override
    public BaseNativeAd loadAd(String slotId, AdTypeObject typeObject, EngineListener listener) {
        FBNativeAd fbNativeAd = new FBNativeAd(slotId, placementId);
        fbNativeAd.setEngineListener(listener);
        try {
            fbNativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fbNativeAd;
    }

    @Override
    public void releaseAD(String slotId) {

    }

    @Override
    public void registerView(View view) {

    }
}

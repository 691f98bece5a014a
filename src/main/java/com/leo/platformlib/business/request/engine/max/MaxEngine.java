/*
 * Engine registered under the key max that creates a MaxNativeAd for each load request, attaches
 * the caller's listener and starts loading. View registration and release do nothing here.
 */
package com.leo.platformlib.business.request.engine.max;

import android.view.View;

import com.leo.platformlib.business.request.engine.BaseEngine;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.Debug;

public class MaxEngine extends BaseEngine {
    /**
     * Application id passed to every LeoAdFactory controller created by MaxNativeAd and
     * MaxPreloadNativeAd; it is a mutable static that starts empty.
     */
    public static String defaultAppId = "";

    public MaxEngine() {
        super("max");
        Debug.i("LEOAdEngine [AD_DEBUG]","LEOAdEngine() called done");
    }

    @Override
    public BaseNativeAd loadAd(String slot, AdTypeObject adTypeObject, EngineListener listener) {
        MaxNativeAd maxAd = new MaxNativeAd(slot, placementId,adTypeObject);
        maxAd.setEngineListener(listener);
        // Exceptions from starting the load are printed and swallowed, so the ad object is
        // returned whether or not loadAd threw.
        try {
            maxAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxAd;
    }

    @Override
    public void registerView(View view) {

    }

    @Override
    public void releaseAD(String slot) {

    }
}

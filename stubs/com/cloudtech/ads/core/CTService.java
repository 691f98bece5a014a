/*
 * Stand-in for the CloudTech ad SDK (not served by a registry): only the members the code calls.
 * Ads come from standin.AdInventory ("yeahmobi", the engine that uses it); with none the SDK
 * answers onAdviewGotAdFail.
 */
package com.cloudtech.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.AdInventory;
import standin.StandInAd;

public class CTService {

    /** Loads a native ad; the listener hears on the main thread. */
    public static void getAdvanceNative(String slotId, final Context context, CTImageRatioType ratio,
                                        final CTAdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                StandInAd ad = AdInventory.take("yeahmobi");
                if (ad == null) {
                    listener.onAdviewGotAdFail(new CTNative(context, "no fill"));
                } else {
                    listener.onAdviewGotAdSucceed(new CTAdvanceNative(context, ad, listener));
                }
            }
        });
    }
}

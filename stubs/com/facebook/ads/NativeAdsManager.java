/*
 * Stand-in for Facebook Audience Network 4.x (not served by a registry): only the members the
 * code calls, under the names it calls them by. Ads come from standin.AdInventory
 * ("facebook"); with none the SDK answers through its error callback.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Deque;

import standin.AdInventory;
import standin.StandInAd;

public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final String placementId;
    private final int size;
    private final Deque<NativeAd> ads = new ArrayDeque<>();
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int size) {
        this.placementId = placementId;
        this.size = size;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads up to the manager's size of ads; the listener hears on the main thread. */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                StandInAd ad;
                while (ads.size() < size && (ad = AdInventory.take("facebook")) != null) {
                    ads.add(new NativeAd(placementId, ad));
                }
                if (listener == null) {
                    return;
                }
                if (ads.isEmpty()) {
                    listener.onAdError(AdError.NO_FILL);
                } else {
                    listener.onAdsLoaded();
                }
            }
        });
    }

    /** How many ads are loaded. */
    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** The next loaded ad. */
    public NativeAd nextNativeAd() {
        return ads.poll();
    }
}

/*
 * Stand-in for the PubNative mediation SDK (not served by a registry): only the members the code
 * calls. Ads come from standin.AdInventory ("pubnative"); with none the request fails through its
 * listener.
 */
package net.pubnative.mediation.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.mediation.request.model.PubnativeAdModel;

import standin.AdInventory;
import standin.StandInAd;

/** A network request for one native ad. */
public class PubnativeNetworkRequest {

    public interface Listener {
        void onPubnativeNetworkRequestLoaded(PubnativeNetworkRequest request, PubnativeAdModel ad);

        void onPubnativeNetworkRequestFailed(PubnativeNetworkRequest request, Exception exception);
    }

    /** Starts the request; the listener hears on the main thread. */
    public void start(Context context, String appToken, String placementId, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                StandInAd ad = AdInventory.take("pubnative");
                if (ad == null) {
                    listener.onPubnativeNetworkRequestFailed(PubnativeNetworkRequest.this, new Exception("no fill"));
                } else {
                    listener.onPubnativeNetworkRequestLoaded(PubnativeNetworkRequest.this, new PubnativeAdModel(ad));
                }
            }
        });
    }
}

/*
 * Stand-in for the PubNative mediation SDK (not served by a registry): only the members the code
 * calls, under the obfuscated names it calls them by. Ads come from standin.AdInventory
 * ("pubnative"); with none the request fails through its listener.
 */
package net.pubnative.mediation.f;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.AdInventory;
import standin.StandInAd;

/** A network request for one native ad. */
public class a_2 {

    public interface a {
        void onPubnativeNetworkRequestLoaded(a_2 request, net.pubnative.mediation.f.a.a ad);

        void onPubnativeNetworkRequestFailed(a_2 request, Exception exception);
    }

    /** Starts the request; the listener hears on the main thread. */
    public void a(Context context, String appToken, String placementId, final a listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                StandInAd ad = AdInventory.take("pubnative");
                if (ad == null) {
                    listener.onPubnativeNetworkRequestFailed(a_2.this, new Exception("no fill"));
                } else {
                    listener.onPubnativeNetworkRequestLoaded(a_2.this, new net.pubnative.mediation.f.a.a(ad));
                }
            }
        });
    }
}

/*
 * Stand-in for the PubNative mediation SDK (not served by a registry): only the members the code
 * calls. Ads come from standin.AdInventory ("pubnative"); with none the request fails through its
 * listener.
 */
package net.pubnative.mediation.request.model;

import standin.StandInAd;

/** A loaded native ad. */
public class PubnativeAdModel {

    public interface Listener {
        void onAdImpressionConfirmed(PubnativeAdModel ad);

        void onAdClick(PubnativeAdModel ad);
    }

    private final StandInAd ad;
    private Listener listener;
    private boolean tracking;

    public PubnativeAdModel(StandInAd ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDescription() {
        return ad.body;
    }

    public String getIconUrl() {
        return ad.iconUrl;
    }

    public String getBannerUrl() {
        return ad.imageUrl;
    }

    /** The package name of the advertised app, "" when the ad names none. */
    public String getPackageName() {
        return "";
    }

    /** The banner's aspect ratio, 0 when the ad gives none. */
    public float getAspectRatio() {
        return 0f;
    }

    /** Starts tracking: confirms the impression. */
    public void startTracking() {
        if (!tracking && listener != null) {
            tracking = true;
            listener.onAdImpressionConfirmed(this);
        }
    }

    public void stopTracking() {
        tracking = false;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

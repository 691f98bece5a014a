/*
 * Stand-in for the PubNative mediation SDK (not served by a registry): only the members the code
 * calls, under the obfuscated names it calls them by. Ads come from standin.AdInventory
 * ("pubnative"); with none the request fails through its listener.
 */
package net.pubnative.mediation.f.a;

import standin.StandInAd;

/** A loaded native ad. */
public class a {

    public interface a_2 {
        void onAdImpressionConfirmed(a ad);

        void onAdClick(a ad);
    }

    private final StandInAd ad;
    private a_2 listener;
    private boolean tracking;

    public a(StandInAd ad) {
        this.ad = ad;
    }

    /** The title. */
    public String a() {
        return ad.title;
    }

    /** The description. */
    public String b() {
        return ad.body;
    }

    /** The icon URL. */
    public String c() {
        return ad.iconUrl;
    }

    /** The banner URL. */
    public String d() {
        return ad.imageUrl;
    }

    /** The package name of the advertised app, "" when the ad names none. */
    public String e() {
        return "";
    }

    /** The rating, 0 when the ad has none. */
    public float f() {
        return 0f;
    }

    /** Starts tracking: confirms the impression. */
    public void g() {
        if (!tracking && listener != null) {
            tracking = true;
            listener.onAdImpressionConfirmed(this);
        }
    }

    /** Stops tracking. */
    public void h() {
        tracking = false;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }
}

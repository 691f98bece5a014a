/*
 * Stand-in for Facebook Audience Network 4.x (not served by a registry): only the members the
 * code calls, under the names it calls them by. Ads come from standin.AdInventory
 * ("facebook"); with none the SDK answers through its error callback.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

import standin.AdInventory;
import standin.StandInAd;

public class NativeAd implements Ad {

    /** An image of the ad. */
    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        /** The image's URL. */
        public String getUrl() {
            return url;
        }
    }

    private final String placementId;
    private AdListener listener;
    private StandInAd ad;
    private List<View> registered;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    NativeAd(String placementId, StandInAd ad) {
        this.placementId = placementId;
        this.ad = ad;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; the listener hears of it on the main thread. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ad = AdInventory.take("facebook");
                if (listener == null) {
                    return;
                }
                if (ad == null) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                } else {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    /** Destroys the ad: no more callbacks. */
    public void destroy() {
        // This only drops the listener; Facebook's destroy also frees the loaded ad.
        listener = null;
    }

    /** Whether an ad is loaded. */
    public boolean isAdLoaded() {
        return ad != null;
    }

    /** Unregisters the views. */
    public void unregisterView() {
        if (registered != null) {
            for (View view : registered) {
                view.setOnClickListener(null);
            }
            registered = null;
        }
    }

    /** The placement id. */
    public String getPlacementId() {
        return placementId;
    }

    /** The title. */
    public String getAdTitle() {
        return ad.title;
    }

    /** The call to action. */
    public String getAdCallToAction() {
        return ad.callToAction;
    }

    /** The body. */
    public String getAdBody() {
        return ad.body;
    }

    /** The icon. */
    public Image getAdIcon() {
        return new Image(ad.iconUrl);
    }

    /** The cover image. */
    public Image getAdCoverImage() {
        return new Image(ad.imageUrl);
    }

    /** Logs the impression and makes the views clickable. */
    public void registerViewForInteraction(View container, List<View> views) {
        unregisterView();
        registered = views;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        };
        for (View view : views) {
            view.setOnClickListener(click);
        }
        // The impression is logged at once on registering, unlike Facebook's SDK, which logs it
        // once the ad shows on screen.
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }
}

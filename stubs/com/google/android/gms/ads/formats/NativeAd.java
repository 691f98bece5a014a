/*
 * Stand-in for Google Play services ads (not served by a registry): only the members the code
 * calls, under the names it calls them by. Ads come from standin.AdInventory ("admob"); with none
 * the loader answers onAdFailedToLoad(3), no fill.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

import standin.StandInAd;

public abstract class NativeAd {

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    final StandInAd ad;
    final Image icon;
    final Image image;
    AdListener listener;
    boolean destroyed;

    NativeAd(StandInAd ad, Image icon, Image image, AdListener listener) {
        this.ad = ad;
        this.icon = icon;
        this.image = image;
        this.listener = listener;
    }

    public CharSequence getHeadline() {
        return ad.title;
    }

    public CharSequence getBody() {
        return ad.body;
    }

    public CharSequence getCallToAction() {
        return ad.callToAction;
    }

    public List<Image> getImages() {
        return image == null ? Collections.<Image>emptyList() : Collections.singletonList(image);
    }

    void destroy() {
        destroyed = true;
        listener = null;
    }

    /**
     * A click only reaches the listener here, where the real SDK also opens the ad's destination.
     */
    void click() {
        if (listener != null) {
            listener.onAdOpened();
        }
    }
}

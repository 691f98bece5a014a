/*
 * Stand-in for Google Play services ads (not served by a registry): only the members the code
 * calls, under the names it calls them by. Ads come from standin.AdInventory ("admob"); with none
 * the loader answers onAdFailedToLoad(3), no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import standin.AdInventory;
import standin.StandInAd;

/**
 * Loads one native ad off the main thread, with its icon and image, and hands it to the
 * app-install listener when the ad has an icon, else to the content listener.
 */
public class AdLoader {

    public static class Builder {
        private final Context context;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        /**
         * The ad unit id is dropped in this stub, while the Google builder uses it to choose which
         * ad unit the loader requests.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            installListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored in this stub, unlike the Google builder, which applies them to
         * the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private final Builder builder;
    private final Handler main = new Handler(Looper.getMainLooper());

    AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is unused here: the ad is taken from the local inventory rather than fetched
     * from the ad server for an ad unit.
     */
    public void loadAd(AdRequest request) {
        final StandInAd ad = AdInventory.take("admob");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final NativeAd.Image icon = ad == null ? null : image(ad.iconUrl);
                final NativeAd.Image image = ad == null ? null : image(ad.imageUrl);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(ad, icon, image);
                    }
                });
            }
        }).start();
    }

    private void deliver(StandInAd ad, NativeAd.Image icon, NativeAd.Image image) {
        if (ad == null) {
            if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        } else if (ad.iconUrl != null && builder.installListener != null) {
            builder.installListener.onAppInstallAdLoaded(new NativeAppInstallAd(ad, icon, image, builder.adListener));
        } else if (builder.contentListener != null) {
            builder.contentListener.onContentAdLoaded(new NativeContentAd(ad, icon, image, builder.adListener));
        }
    }

    private NativeAd.Image image(String url) {
        if (url == null) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            byte[] bytes = out.toByteArray();
            return new NativeAd.Image(new BitmapDrawable(builder.context.getResources(),
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
        } catch (Exception e) {
            return null;
        }
    }
}

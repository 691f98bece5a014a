/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls. Ads come from standin.AdInventory ("baidu", the engine that uses it); with none the
 * loader answers onError with AdError.NO_FILL.
 */
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duapps.ad.entity.nativead.AdEntity;
import com.duapps.ad.entity.nativead.AdEntityCallback;
import com.duapps.ad.entity.nativead.NativeAd;

import java.util.List;

import standin.AdInventory;
import standin.StandInAd;

/**
 * Loads one native ad for a placement and reports its clicks. Each load is an AdEntity of the
 * SDK, whose status reaches the listener through the entity's callback.
 */
public class NativeAdLoader implements AdEntityCallback {

    private final AdEntity<NativeAd> entity;
    private AdLoadListener listener;
    private NativeAd ad;
    /** The registered view (the SDK's own name for it, which callers clear by reflection). */
    private View f;

    public NativeAdLoader(Context context, int pid, int cacheSize) {
        this(context, pid, null, cacheSize, "du");
    }

    public NativeAdLoader(Context context, int posId, List<String> pids, int cacheSize, String tag) {
        entity = new AdEntity<>(context, posId, System.currentTimeMillis(), "du");
        entity.setCallback(this);
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; the listener hears on the main thread. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                StandInAd next = AdInventory.take("baidu");
                ad = next == null ? null : new StandInNativeAd(next);
                entity.setLoaded(true);
                if (ad == null) {
                    entity.mListener.onAdError(AdError.NO_FILL);
                } else {
                    entity.mListener.onAdReady();
                }
            }
        });
    }

    @Override
    public void onAdReady() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onAdError(AdEntity failed, AdError error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    @Override
    public void onAdLoaded(NativeAd loaded) {
    }

    public boolean isAdLoaded() {
        return ad != null;
    }

    public NativeAd getAd() {
        return ad;
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        f = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(NativeAdLoader.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (f != null) {
            f.setOnClickListener(null);
            f = null;
        }
    }

    public void destroy() {
        unregisterView();
        listener = null;
        ad = null;
    }
}

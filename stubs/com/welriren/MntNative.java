/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls. It hands on to the SDK classes in src/main/java/com/welriren/impl,
 * which ask the placement and offers servers (answered by the stand-in server).
 */
package com.welriren;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.welriren.impl.market.OffersLoader;
import com.welriren.impl.offer.OfferResponse;
import com.welriren.impl.stats.HttpLogReporter;

import java.util.ArrayList;
import java.util.List;

/** Native ads: the offers of the offers server, as many as the request asks for. */
public class MntNative implements OffersLoader.LoadCallback {

    private final Context context;
    private IAdListener listener;
    private final List<Ad> ads = new ArrayList<>();
    private int adsNum = 1;

    public MntNative(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public void load(MntBuild build) {
        adsNum = Math.max(1, build.adsNum);
        new OffersLoader(context, this).execute();
    }

    @Override
    public void onLoaded(OfferResponse resp, boolean cacheData) {
        ads.clear();
        for (int i = 0; resp != null && i < resp.offers.size() && ads.size() < adsNum; i++) {
            ads.add(resp.offers.get(i));
        }
        if (listener == null) {
            return;
        }
        if (ads.isEmpty()) {
            listener.onAdError(AdError.NO_MATERIAL);
        } else {
            listener.onAdLoadFinish(this);
        }
    }

    public boolean isAdLoaded() {
        return !ads.isEmpty();
    }

    public List<Ad> getAds() {
        return ads;
    }

    /** Reports the offer's impression and opens its click URL when the view is clicked. */
    public void registerView(ViewGroup view, final Ad ad) {
        HttpLogReporter.getInstance(context).report(ad.getImpressionUrl());
        if (listener != null) {
            listener.onAdShowed();
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.out("MntNative", "cannot open " + ad.getClickUrl());
                }
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    public void clean() {
        ads.clear();
        listener = null;
    }
}

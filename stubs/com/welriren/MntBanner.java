/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls. It hands on to the SDK classes in src/main/java/com/welriren/impl,
 * which ask the placement and offers servers (answered by the stand-in server).
 */
package com.welriren;

import android.content.Context;
import android.widget.ImageView;

import com.welriren.impl.image.BitmapLoadTask;
import com.welriren.impl.market.OffersLoader;
import com.welriren.impl.offer.OfferResponse;

import java.util.List;

/** A banner: the first offer's creative of the request's size, shown in this view. */
public class MntBanner extends ImageView implements OffersLoader.LoadCallback {

    private final MntBuild build;
    private IAdListener listener;

    public MntBanner(Context context, MntBuild build) {
        super(context);
        this.build = build;
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new OffersLoader(getContext(), this).execute();
    }

    @Override
    public void onLoaded(OfferResponse resp, boolean cacheData) {
        List<String> creatives = resp == null || resp.offers.isEmpty() ? null
                : resp.offers.get(0).getCreatives(build.creatives == null ? "1200x627" : build.creatives);
        if (creatives == null || creatives.isEmpty()) {
            listener.onAdError(AdError.NO_MATERIAL);
            return;
        }
        new BitmapLoadTask(this, creatives.get(0), 0).execute();
        listener.onAdLoadFinish(this);
    }
}

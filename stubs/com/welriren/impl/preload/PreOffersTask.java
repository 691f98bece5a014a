/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls, working with the SDK classes in src/main/java/com/welriren/impl.
 */
package com.welriren.impl.preload;

import android.content.Context;

import com.welriren.Ad;
import com.welriren.impl.image.BitmapLoadTask;
import com.welriren.impl.market.ProgressListener;
import com.welriren.impl.offer.OfferResponse;

/** Loads the offers' icons into the image cache ahead of their showing. */
public class PreOffersTask {

    public static void startPreloadTask(Context context, OfferResponse resp, boolean icons,
                                        ProgressListener listener) {
        for (int i = 0; icons && i < resp.offers.size(); i++) {
            Ad ad = resp.offers.get(i);
            if (!ad.getIcon().isEmpty()) {
                new BitmapLoadTask(context, ad.getIcon(), listener, i).execute();
            }
        }
    }
}

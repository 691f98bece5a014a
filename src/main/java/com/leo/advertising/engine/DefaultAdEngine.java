package com.leo.advertising.engine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.engine.Ad;
import com.leo.platformlib.business.request.engine.MNativeAd;
import com.leo.platformlib.entity.NativeAdType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The engine of the app's native ads: loads the slot of a request's position from the ad
 * platform, through the preload cache where the platform preloads that slot, else in the order
 * of the sources' request shares.
 */
final class DefaultAdEngine extends PlatformAdEngine {

    private final Map<AdRequest, Ad> cacheLoads = new HashMap<>();

    @Override
    public void loadAd(AdRequest request, AdEngineListener listener) {
        // A new requestId on every call, so a reused request gets a fresh id.
        request.unitId = adUnitIds.get(request.position);
        request.requestId = UUID.randomUUID().toString();
        recordRequestTime(request);
        logRequest(request, getEngineName());
        PlatformLoadListener platformListener = new PlatformLoadListener(this, request, listener);
        // A slot the platform preloads goes through an Ad, remembered by request so bindView
        // registers with the same object that loaded it.
        if (LeoAdPlatform.isPreloadEnabled(request.unitId)) {
            Ad ad = new Ad(request.unitId);
            cacheLoads.put(request, ad);
            ad.load(new NativeAdType(), platformListener);
        } else {
            // This path alone sets request.nativeAd.
            request.nativeAd = new MNativeAd(request.unitId);
            request.nativeAd.load(new NativeAdType(), platformListener);
        }
    }

    @Override
    public void bindView(View view, AdRequest request, AdResponse response) {
        ViewGroup adView = (ViewGroup) view;
        // The networks take the ad's layout and a slot around it, which some (yeahmobi) empty and
        // fill with their own container holding the layout.
        ViewGroup slot = new FrameLayout(adView.getContext());
        // The slot takes the view's place at the same index, with the same layout params, so the
        // parent's layout does not change. A view with no parent is simply wrapped.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(adView);
            parent.removeView(adView);
            parent.addView(slot, index, adView.getLayoutParams());
        }
        // Inside the slot the view gets full width and its own height, replacing its old params.
        slot.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // The preload Ad is checked first.
        Ad ad = cacheLoads.get(request);
        if (ad != null) {
            ad.registerView(slot, adView, response.campaign);
        } else if (request.nativeAd != null) {
            request.nativeAd.registerView(slot, adView, response.campaign);
        }
        // The impression is logged even when neither path had anything to register.
        logImpression(request, getEngineName());
    }

    @Override
    public void onAdLoaded(AdRequest request, AdResponse response) {
        logFill(request, response.toString());
    }

    @Override
    protected String getEngineName() {
        return "DefaultAdEngine";
    }
}

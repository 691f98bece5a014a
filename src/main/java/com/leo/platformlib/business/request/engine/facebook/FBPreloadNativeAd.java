/*
 * Wraps a native ad that FacebookPreloadHelper already loaded, so loadAd, onError and onAdLoaded
 * do nothing here. setNativeAd must run first, since it stores the ad and attaches this listener.
 * getData builds the campaign list lazily from that ad. registerView binds the container and
 * queues an impression report, and clicks queue a click report. Both reports carry type=slot.
 * release destroys the ad only once the base class show count reaches MAX_SHOW_COUNT, so one
 * cached wrapper can be shown several times.
 */
package com.leo.platformlib.business.request.engine.facebook;

import android.content.ContentValues;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.NativeAdFlagLayout;
import com.leo.platformlib.business.request.engine.NativeAdInfo;
import com.leo.platformlib.business.request.report.SourceReport;
import com.leo.platformlib.tools.Debug;

import java.util.ArrayList;
import java.util.List;

public class FBPreloadNativeAd extends BaseNativeAd implements AdListener {

    private NativeAd mNativeAd;


    /**
     * nativeAd must be non-null, because setAdListener is called on it at once.
     */
    public void setNativeAd(NativeAd nativeAd, String placement) {
        mNativeAd = nativeAd;
        mSlot = placement;
        mNativeAd.setAdListener(this);
        engineKey = "facebook";
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
        Debug.d("AD_LOG_PL", "fb preload ad click");
        if (mEngineListener != null) {
            mEngineListener.onAdClicked(getCurrentCampaign(), mSlot);
        }

        SourceReport.ReportUrl click = mHelper.findReportUrl(engineKey, mReqId, SourceReport.ReportType.click, mSlot);
        if (click != null) {
            ContentValues contentValues = new ContentValues();
            // The click report's params get type=slot before it is queued.
            contentValues.put("type", "slot");
            click.replaceParams(contentValues);
            mHelper.enqueue(click);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Debug.d("AD_LOG_PL", "fb preload ad onLoggingImpression");
    }

    @Override
    public void release() {
        // Below the show cap this does nothing, so the ad stays usable for later shows.
        if (getAdShowCount() >= MAX_SHOW_COUNT) {
            if (mNativeAd != null) {
                mNativeAd.setAdListener(null);
                mNativeAd.unregisterView();
                mNativeAd.destroy();
            }

            // Dropping the listener stops further click callbacks from reaching the caller.
            mEngineListener = null;
            Debug.d("AD_LOG_PL", "fb preload ad clear listener");
        }
    }

    @Override
    public List<Campaign> getData() {
        // Built on the first call only; later calls return the same list.
        if (mNativeAd != null && campaignList == null) {
            NativeAdInfo adInfo = new NativeAdInfo();
            adInfo.title = mNativeAd.getAdTitle();
            adInfo.description = mNativeAd.getAdCallToAction();
            adInfo.callToAction = mNativeAd.getAdBody();
            adInfo.coverUrl = mNativeAd.getAdIcon().getUrl();
            adInfo.imageUrl = mNativeAd.getAdCoverImage().getUrl();
            campaignList = Campaign.fromFbSDK(adInfo);
        }
        return campaignList;
    }

    @Override
    public void abort() {
    }

    @Override
    protected boolean readyToShow() {
        // Always false for preloaded ads.
        return false;
    }

    @Override
    public void registerView(ViewGroup container, Campaign campaign) {

    }

    @Override
    public void registerView(ViewGroup showView, ViewGroup container, Campaign campaign) {
        if (container != null) {
            NativeAdFlagLayout aflayout = null;
            final List<View> views = new ArrayList<>();
            int cnt = container.getChildCount();
            for (int i = 0;  i < cnt; i++) {
                View childView = container.getChildAt(i);
                // The flag layout is emptied here and later receives the AdChoices view; every
                // other child is added to the clickable list.
                if (childView != null && childView instanceof NativeAdFlagLayout) {
                    aflayout = (NativeAdFlagLayout) childView;
                    if (aflayout != null && aflayout.getChildCount() > 0) {
                        aflayout.removeAllViews();
                    }
                } else {
                    views.add(childView);
                }
            }

            if (mNativeAd != null) {
                AdChoicesView adChoicesView = new AdChoicesView(container.getContext(), mNativeAd, true);
                if (aflayout != null) {
                    aflayout.addView(adChoicesView);
                }
                mNativeAd.registerViewForInteraction(container, views);
                // The listener is attached again after binding so clicks on this view come back to
                // this wrapper.
                mNativeAd.setAdListener(this);
                Debug.d("AD_LOG_PL", "fb preload ad register view and set ad listener again");
            }

            SourceReport.ReportUrl imp = mHelper.findReportUrl(engineKey, mReqId, SourceReport.ReportType.imp, mSlot);
            if (imp != null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("type", "slot");
                imp.replaceParams(contentValues);
                mHelper.enqueue(imp);
            }
        }
    }

    @Override
    public void setEngineListener(EngineListener engineListener) {
        mEngineListener = engineListener;
    }

    /**
     * True once setNativeAd has stored an ad, and still true after release destroys it, because
     * the field is not cleared.
     */
    public boolean isNativeOkey() {
        return mNativeAd != null;
    }
}

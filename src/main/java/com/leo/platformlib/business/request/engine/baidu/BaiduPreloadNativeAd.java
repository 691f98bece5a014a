/*
 * Preload variant of the "baidu" native ad. It loads one ad through NativeAdLoader without a bid
 * request and reports the outcome to a CacheCallback, not to the engine listener. A success fills
 * campaignList and calls onCacheReady, and an error calls onCacheError. When the cached ad is
 * shown, registerView and onClick queue impression and click reports with the parameter type set
 * to "slot". release drops the loader only once the show limit is reached.
 */
package com.leo.platformlib.business.request.engine.baidu;

import android.content.ContentValues;
import android.content.Context;
import android.view.ViewGroup;

import com.duapps.ad.AdError;
import com.duapps.ad.AdLoadListener;
import com.duapps.ad.NativeAdLoader;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.AdCacheManager;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.NativeAdInfo;
import com.leo.platformlib.business.request.report.SourceReport;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.Debug;

import java.util.List;

public class BaiduPreloadNativeAd extends BaseNativeAd implements AdLoadListener {

    private NativeAdLoader mNativeAd;

    private final Context mContext = LeoAdPlatform.getContext();
    /**
     * Receives the preload outcome; BaiduPreloadHelper sets it before calling loadAd.
     */
    private AdCacheManager.CacheCallback mPreloadListener;

    private String mPlacementId;

    private AdTypeObject adTypeObject;

    public BaiduPreloadNativeAd(String slot, String placementId, AdTypeObject adTypeObject) {
        mSlot = slot;
        mPlacementId = placementId;
        this.adTypeObject = adTypeObject;
        engineKey = "baidu";

        Debug.d("AD_LOG_PL",
                "\u5b9e\u9645\u7684\u5e7f\u544a\u7533\u8bf7 baidu placementId \u53f7\u4e3a\uff1a " + mPlacementId);
    }

    @Override
    public void loadAd() {

        // A non-numeric placementId throws here. BaiduPreloadHelper.preload catches it: the ad is
        // then never added to its list, and the next source is preloaded.
        Integer adPlaceID = Integer.parseInt(mPlacementId);

        mNativeAd = new NativeAdLoader(mContext, adPlaceID, 1);
        mNativeAd.setListener(this);
        mNativeAd.load();
    }

    @Override
    public void abort() {
        // Do nothing
    }

    @Override
    public void release() {
        // Release takes effect only once getAdShowCount reaches MAX_SHOW_COUNT; below that the
        // loader is kept so the cached ad can be shown again. At the limit both the loader and the
        // engine listener are cleared.
        if (getAdShowCount() >= MAX_SHOW_COUNT) {
            if (mNativeAd != null) {
                mNativeAd = null;
                mEngineListener = null;
            }
        }
    }

    @Override
    public List<Campaign> getData() {
        return campaignList;
    }

    @Override
    protected boolean readyToShow() {
        return false;
    }

    @Override
    public void setEngineListener(EngineListener listener) {
        mEngineListener = listener;
    }

    @Override
    public void onError(NativeAdLoader ad, AdError error) {
        // With a null error nothing is logged or passed on, so the helper neither caches nor moves
        // to the next source.
        if (error != null) {
            Debug.d("AD_LOG_PL1","baidu preload error, ErrorMsg " + error.getErrorMessage());
            if (mPreloadListener != null) {
                mPreloadListener.onCacheError(error.getErrorMessage());
            }
        }
    }

    @Override
    public void onAdLoaded(NativeAdLoader ad) {
        onLoadSuccess(ad);
    }

    @Override
    public void registerView(ViewGroup adChoices, ViewGroup container, Campaign campaign) {
        if (mNativeAd == null || container == null || adChoices == null) {
            return;
        }
        // Here the container is bound before the impression report is queued, the reverse of
        // BaiduNativeAd.
        removeUnlessView(container);
        mNativeAd.registerViewForInteraction(container);

        SourceReport.ReportUrl impReport = mHelper.findReportUrl(engineKey,mReqId,
                SourceReport.ReportType.imp,mSlot);
        if (impReport != null) {
            // Reports from the cache carry type=slot, applied through replaceParams before
            // queuing.
            ContentValues values = new ContentValues();
            values.put("type","slot");
            impReport.replaceParams(values);
            mHelper.enqueue(impReport);
        }
    }

    @Override
    public void registerView(ViewGroup parent, Campaign campaign) {
        // Do Nothing
    }

    @Override
    public void onClick(NativeAdLoader ad) {
        // Unlike the non-preload ad, the listener hears the click before the click report is
        // queued.
        if (mEngineListener != null) {
            mEngineListener.onAdClicked(getCurrentCampaign(), mSlot);
        }
        SourceReport.ReportUrl clickReport = mHelper.findReportUrl(engineKey,mReqId,
                SourceReport.ReportType.click,mSlot);
        if (clickReport != null) {
            ContentValues values = new ContentValues();
            values.put("type","slot");
            clickReport.replaceParams(values);
            mHelper.enqueue(clickReport);
        }
    }

    private void onLoadSuccess(NativeAdLoader ad) {
        // A callback with no loader, or from a loader other than the current one, is ignored, so
        // no cache callback fires.
        if (ad == null ||  mNativeAd != ad) {
            Debug.d("AD_LOG_PL", "baidu preload success, but native ad is null or not correct");
            return;
        }
        Debug.d("AD_LOG_PL", "baidu preload success");

        NativeAdInfo nai = new NativeAdInfo();
        nai.title = mNativeAd.getAd().getTitle();
        nai.description = mNativeAd.getAd().getButtonText();
        nai.coverUrl = mNativeAd.getAd().getIconUrl();
        nai.imageUrl = mNativeAd.getAd().getCoverUrl();
        nai.callToAction = mNativeAd.getAd().getDescription();
        campaignList = Campaign.fromBaiduSdk(nai);
        if (mPreloadListener != null) {
            mPreloadListener.onCacheReady();
        }
    }

    public void setPreloadListener(AdCacheManager.CacheCallback listener) {
        mPreloadListener = listener;
    }

    /**
     * True only while a loader exists and reports its ad as loaded; readyToShow stays false
     * regardless.
     */
    public boolean isNativeOkey() {
        return mNativeAd != null && mNativeAd.isAdLoaded();
    }

}

/*
 * Loads one Batmobi ad ahead of time for the preload cache and reports to a CacheCallback rather
 * than the engine listener. BatmobiPreloadTask sets that callback, then calls loadAd, which asks
 * the SDK for a single ad with no bid request or req report. onAdLoadFinish turns a non-empty
 * result into campaignList and calls onCacheReady; an empty result or onAdError calls
 * onCacheError. registerView and onAdClicked send imp and click reports with the type param set to
 * slot.
 */
package com.leo.platformlib.business.request.engine.batmobi;

import android.content.ContentValues;
import android.view.ViewGroup;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.report.SourceReport;
import com.leo.platformlib.business.request.engine.AdCacheManager;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.NativeAdInfo;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.Debug;
import com.welriren.Ad;
import com.welriren.AdError;
import com.welriren.IAdListener;
import com.welriren.MntAdType;
import com.welriren.MntBuild;
import com.welriren.MntLib;
import com.welriren.MntNative;

import java.util.ArrayList;
import java.util.List;

public class BatmobiPreloadNativeAd extends BaseNativeAd implements IAdListener {
    private MntNative mNativeAd;
    /**
     * Set by setPreloadListener before loadAd; while null, load results are kept but nobody is
     * told.
     */
    private AdCacheManager.CacheCallback mPreloadListener;
    private AdTypeObject adTypeObject;
    private String mPlacementId;

    public BatmobiPreloadNativeAd(String mSlot, String placementId, AdTypeObject adTypeObject) {
        this.mSlot = mSlot;
        this.mPlacementId = placementId;
        this.adTypeObject = adTypeObject;
        engineKey = "batmobi";
        Debug.d("AD_LOG_PL", "实际的广告申请 batmobi placementId 号为： " + mPlacementId);
    }

    @Override
    public void loadAd() {
        // No bid request is built and mReqId is not set anywhere in this class; the imp and click
        // report lookups use it as it stands.
        MntLib.load(new MntBuild.Builder(
                LeoAdPlatform.getContext(), mPlacementId, parseBatmobiAdType(), this)
                .setAdsNum(1).setCreatives("1200x627").build());
    }

    /**
     * Same mapping as BatmobiNativeAd: 1 banner, 2 interstitial, 5 native, other values -1, null
     * adTypeObject native.
     */
    private int parseBatmobiAdType() {
        int requestType = -1;
        if (adTypeObject != null) {
            switch (adTypeObject.getRequestAdType(adTypeObject)) {
                case 1:  //banner广告
                    requestType = MntAdType.Banner.NORMAL.getType();
                    break;
                case 2:  //插屏广告
                    requestType = MntAdType.INTERSTITIAL.getType();
                    break;
                case 5:        //原生广告
                    requestType = MntAdType.NATIVE.getType();
                    break;
            }
        } else {
            requestType = MntAdType.NATIVE.getType();
        }
        return requestType;
    }

    @Override
    public void release() {
        // The SDK object is kept for reuse until the show count reaches MAX_SHOW_COUNT; only then
        // is it cleaned and the engine listener dropped.
        if (getAdShowCount() >= MAX_SHOW_COUNT) {
            if (mNativeAd != null) {
                mNativeAd.clean();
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
    public void abort() {
    }

    @Override
    public void setEngineListener(EngineListener listener) {
        mEngineListener = listener;
    }

    @Override
    protected boolean readyToShow() {
        // Always false, whether or not an ad has loaded.
        return false;
    }

    @Override
    public void registerView(ViewGroup adContainer, Campaign campaign) {
    }

    @Override
    public void registerView(ViewGroup adContainer, ViewGroup unlessViewStub, Campaign campaign) {
        if (mNativeAd != null) {
            // Only the first SDK ad is registered, matching the single ad asked for in loadAd; the
            // campaign argument is not used.
            Ad ad = mNativeAd.getAds().get(0);
            mNativeAd.registerView(unlessViewStub, ad);
        }
        removeUnlessView(unlessViewStub);
        SourceReport.ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, SourceReport.ReportType.imp, mSlot);
        if (reportUrl != null) {
            // The type param is replaced with slot before the impression report is queued.
            ContentValues values = new ContentValues();
            values.put("type", "slot");
            reportUrl.replaceParams(values);
            mHelper.enqueue(reportUrl);
        }
    }

    @Override
    public void onAdLoadFinish(Object o) {
        Debug.d("AD_LOG_PL", "batmobi preload success");
        // A null or non-MntNative result gives no callback, so the loader hears neither success
        // nor error.
        if (o != null && o instanceof MntNative) {
            // Kept even when it holds no ads, so isNativeOkey can be true after an empty fill.
            mNativeAd = (MntNative) o;
            int size = mNativeAd.getAds().size();
            // With zero ads the loader hears an error, and moves on.
            if (size == 0 && mPreloadListener != null) {
                mPreloadListener.onCacheError("no ads");
            }
            if (size > 0) {
                // Same field copying as BatmobiNativeAd.parseData; success goes to onCacheReady,
                // which in BatmobiCacheLoader passes its cache list to the cache manager.
                List<NativeAdInfo> nativeAdBeans = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    Ad ad = mNativeAd.getAds().get(i);
                    NativeAdInfo adInfo = new NativeAdInfo();
                    adInfo.title = ad.getName();
                    adInfo.callToAction = ad.getDescription();
                    adInfo.coverUrl = ad.getIcon();
                    List<String> bigCovers = ad.getCreatives("1200x627");
                    if (bigCovers != null && bigCovers.size() > 0) {
                        adInfo.imageUrl = bigCovers.get(0);
                    }
                    adInfo.packageName = ad.getInstalls();
                    adInfo.appName = ad.getSize();
                    adInfo.starRating = ad.getRate();
                    adInfo.aspectRatio = ad.getStoreRating();
                    adInfo.clickUrl = ad.getCampId();
                    nativeAdBeans.add(adInfo);
                }
                campaignList = Campaign.fromBatmobiSdk(nativeAdBeans);
                if (mPreloadListener != null) {
                    mPreloadListener.onCacheReady();
                }
            }
        }
    }

    @Override
    public void onAdError(AdError adError) {
        Debug.d("AD_LOG_PL1", "batmobi preload error, ErrorMsg " + adError.getMsg());
        if (mPreloadListener != null) {
            mPreloadListener.onCacheError(adError.getMsg());
        }
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdClicked() {
        // Here the listener hears of the click before the click report is queued, with the same
        // type=slot param as the impression.
        if (mEngineListener != null)
            mEngineListener.onAdClicked(getCurrentCampaign(), mSlot);
        SourceReport.ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, SourceReport.ReportType.click, mSlot);
        if (reportUrl != null) {
            ContentValues values = new ContentValues();
            values.put("type", "slot");
            reportUrl.replaceParams(values);
            mHelper.enqueue(reportUrl);
        }
    }

    public void setPreloadListener(AdCacheManager.CacheCallback listener) {
        mPreloadListener = listener;
    }

    /**
     * True once any SDK result has been stored, and false again after release cleans it.
     */
    public boolean isNativeOkey() {
        return mNativeAd != null;
    }
}

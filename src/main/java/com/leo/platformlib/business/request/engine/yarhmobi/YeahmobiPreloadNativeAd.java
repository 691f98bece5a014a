/*
 * A yeahmobi native ad loaded for the cache rather than for a direct request. loadAd asks
 * CTService for an advance native ad with a YeahmobiPreloadListener, and onLoadSuccess keeps the
 * returned ad, converts it into campaigns and signals the cache callback set through
 * setPreloadListener instead of an engine listener. Unlike YeahmobiNativeAd it queues no req or
 * fill report; its impression report is queued after the views are attached and carries a "type"
 * set to "slot". release drops the ad only once it has been shown MAX_SHOW_COUNT times or more.
 */
package com.leo.platformlib.business.request.engine.yarhmobi;

import android.content.ContentValues;
import android.content.Context;
import android.view.ViewGroup;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.AdCacheManager;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.NativeAdInfo;
import com.leo.platformlib.business.request.report.SourceReport.ReportType;
import com.leo.platformlib.business.request.report.SourceReport.ReportUrl;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.Debug;

import java.util.List;

public class YeahmobiPreloadNativeAd extends BaseNativeAd {

    private CTAdvanceNative mNativeAd;
    private final Context mContext = LeoAdPlatform.getContext();
    private String mPlacementId;
    private AdTypeObject adTypeObject;

    /**
     * Cache callback told by onLoadSuccess; while null, a successful load notifies nobody.
     */
    AdCacheManager.CacheCallback mPreloadListener;

    public YeahmobiPreloadNativeAd(String slot, String placementId, AdTypeObject adTypeObject) {
        this.mSlot = slot;
        this.mPlacementId = placementId;
        this.adTypeObject = adTypeObject;
        this.engineKey = "yeahmobi";
        Debug.d("AD_LOG_PL", "实际的广告申请 yeahmobi placementId 号为： " + this.mPlacementId);
    }

    @Override
    public void loadAd() {
        CTService.getAdvanceNative(mPlacementId, mContext, CTImageRatioType.RATIO_19_TO_10, new YeahmobiPreloadListener(this));
    }

    @Override
    public void release() {
        // Keeps the ad while it can still be shown: the ad and engine listener are dropped only
        // when getAdShowCount reaches MAX_SHOW_COUNT. If the limit were 3, release after 2 shows
        // would leave both in place.
        if (getAdShowCount() >= MAX_SHOW_COUNT && mNativeAd != null) {
            mNativeAd = null;
            mEngineListener = null;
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
    public void setEngineListener(EngineListener engineListener) {
        this.mEngineListener = engineListener;
    }

    @Override
    protected boolean readyToShow() {
        return false;
    }

    @Override
    public void registerView(ViewGroup view, Campaign campaign) {
    }

    @Override
    public void registerView(final ViewGroup iconView, final ViewGroup renderLayout, Campaign campaign) {
        if (iconView == null || renderLayout == null || mNativeAd == null){
            return;
        }
        removeUnlessView(renderLayout);
        if (mNativeAd != null) {
            Debug.d("AD_LOG_PL", "yeahmobi preload native ad already has container, remove first");
            ViewGroup oldContainer = (ViewGroup) mNativeAd.getParent();
            if (oldContainer != null) {
                oldContainer.removeAllViews();
            }
        }
        mNativeAd.addADLayoutToADContainer(renderLayout);
        mNativeAd.registeADClickArea(renderLayout);
        iconView.removeAllViews();
        iconView.addView(mNativeAd);
        ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, ReportType.imp, mSlot);
        if (reportUrl != null) {
            ContentValues fillParams = new ContentValues();
            fillParams.put("type", "slot");
            reportUrl.replaceParams(fillParams);
            mHelper.enqueue(reportUrl);
        }
    }

    /**
     * Unlike YeahmobiNativeAd there is no destroyPrevious here; a later success simply overwrites
     * mNativeAd. The cast assumes a CTAdvanceNative, and a null result is ignored without telling
     * the callback.
     */
    final void onLoadSuccess(CTNative ctn) {
        Debug.d("AD_LOG_PL", "yeahmobi preload success");
        if (ctn != null) {
            mNativeAd = (CTAdvanceNative) ctn;
            NativeAdInfo info = new NativeAdInfo();
            info.title = mNativeAd.getTitle();
            info.description = mNativeAd.getButtonStr();
            info.callToAction = mNativeAd.getDesc();
            info.coverUrl = mNativeAd.getIconUrl();
            info.imageUrl = mNativeAd.getImageUrl();
            campaignList = Campaign.fromYeahmobiSdk(info);
            if (mPreloadListener != null) {
                mPreloadListener.onCacheReady();
            }
        }
    }

    public void setPreloadListener(AdCacheManager.CacheCallback mPreloadListener) {
        this.mPreloadListener = mPreloadListener;
    }

    /**
     * True once a load succeeded and until release drops the ad.
     */
    public boolean isNativeOkey() {
        return mNativeAd != null;
    }
}

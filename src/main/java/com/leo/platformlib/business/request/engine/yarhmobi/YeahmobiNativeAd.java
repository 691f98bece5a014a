/*
 * Adapts CloudTech's advance native ad to BaseNativeAd for the "yeahmobi" engine. loadAd builds a
 * bid request whose id becomes mReqId, queues a req report, then asks CTService for an ad with
 * RATIO_19_TO_10 and a YeahmobiAdListener bound to this object. On success onLoadSuccess keeps the
 * CTAdvanceNative, converts it into campaigns, notifies the engine listener and queues a fill
 * report; failures arrive through that listener, which calls destroyPrevious. registerView moves
 * the SDK's ad view into the caller's icon container and makes the render layout its ad layout and
 * click area.
 */
package com.leo.platformlib.business.request.engine.yarhmobi;

import android.content.Context;
import android.view.ViewGroup;

import com.cloudtech.ads.core.CTAdvanceNative;
import com.cloudtech.ads.core.CTImageRatioType;
import com.cloudtech.ads.core.CTNative;
import com.cloudtech.ads.core.CTService;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.NativeAdInfo;
import com.leo.platformlib.business.request.report.SourceReport.ReportType;
import com.leo.platformlib.business.request.report.SourceReport.ReportUrl;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.BidRequestBuilder;
import com.leo.platformlib.tools.Debug;

import java.util.List;

import org.json.JSONObject;

public class YeahmobiNativeAd extends BaseNativeAd {

    /**
     * Ad from the last success, package-private; null before loading and after destroyPrevious. It
     * is itself a view, since registerView adds it to iconView.
     */
    CTAdvanceNative mCtAdvanceNative;
    /**
     * Captured from the platform when the object is built, so the platform context has to exist by
     * then.
     */
    private final Context mContext = LeoAdPlatform.getContext();
    private AdTypeObject adTypeObject;
    private String placementId;

    public YeahmobiNativeAd(String slot, String placementId, AdTypeObject adTypeObject) {
        this.mSlot = slot;
        this.adTypeObject = adTypeObject;
        this.placementId = placementId;
        Debug.d("AD_LOG_PL", "实际的广告申请 yeahmobi placementId 号为： " + placementId);
        this.engineKey = "yeahmobi";
    }

    @Override
    public void loadAd() {
        JSONObject extData = BidRequestBuilder.buildBidRequest(LeoAdPlatform.getContext());
        setReqId(extData.optString("id"));
        ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, ReportType.req, mSlot);
        if (reportUrl != null) {
            reportUrl.setJson(extData);
            mHelper.enqueue(reportUrl);
        }
        // The req report is queued before the SDK call, and the listener holds this object so
        // callbacks can update it.
        CTService.getAdvanceNative(placementId, mContext,
                CTImageRatioType.RATIO_19_TO_10, new YeahmobiAdListener(this));
    }

    /**
     * The cast assumes the SDK returns a CTAdvanceNative and throws ClassCastException otherwise.
     * The button text goes into description and the SDK description into callToAction. onAdLoaded
     * fires before the fill report is queued; a null result is ignored.
     */
    final void onLoadSuccess(CTNative ctn) {
        Debug.d("AD_LOG_PL", "yeahmobi native_finish");
        if (ctn != null) {
            destroyPrevious();
            mCtAdvanceNative = (CTAdvanceNative) ctn;
            NativeAdInfo info = new NativeAdInfo();
            info.title = mCtAdvanceNative.getTitle();
            info.description = mCtAdvanceNative.getButtonStr();
            info.callToAction = mCtAdvanceNative.getDesc();
            info.coverUrl = mCtAdvanceNative.getIconUrl();
            info.imageUrl = mCtAdvanceNative.getImageUrl();
            campaignList = Campaign.fromYeahmobiSdk(info);
            if (mEngineListener != null) {
                mEngineListener.onAdLoaded();
            }
            ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, ReportType.fill, mSlot);
            if (reportUrl != null) {
                mHelper.enqueue(reportUrl);
            }
        }
    }

    @Override
    public void release() {
        destroyPrevious();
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
        // Needs both a held ad and the SDK's own isLoaded flag.
        return mCtAdvanceNative != null && mCtAdvanceNative.isLoaded();
    }

    @Override
    public void registerView(ViewGroup adWrapper, Campaign cacheCampaign) {

    }

    @Override
    public void registerView(final ViewGroup iconView, final ViewGroup renderLayout, Campaign campaign) {
        if (iconView == null || renderLayout == null || mCtAdvanceNative == null) {
            return;
        }
        ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, ReportType.imp, mSlot);
        if (reportUrl != null) {
            mHelper.enqueue(reportUrl);
        }
        removeUnlessView(renderLayout);
        if (mCtAdvanceNative != null) {
            Debug.d("AD_LOG_PL", "yeahmobi native ad already has container, remove first");
            ViewGroup oldContainer = (ViewGroup) mCtAdvanceNative.getParent();
            if (oldContainer != null) {
                oldContainer.removeAllViews();
            }
        }
        mCtAdvanceNative.addADLayoutToADContainer(renderLayout);
        mCtAdvanceNative.registeADClickArea(renderLayout);
        iconView.removeAllViews();
        iconView.addView(mCtAdvanceNative);
    }

    @Override
    public void unregisterView() {
        if (mCtAdvanceNative != null) {
            Debug.d("AD_LOG_PL", "yeahmobi native ad already has container, remove first");
            ViewGroup oldContainer = (ViewGroup) mCtAdvanceNative.getParent();
            if (oldContainer != null) {
                oldContainer.removeAllViews();
            }
        }
    }

    /**
     * Only drops the reference; there is no SDK teardown here, and a later success overwrites the
     * field anyway.
     */
    public void destroyPrevious() {
        if (mCtAdvanceNative != null) {
            mCtAdvanceNative = null;
        }
    }
}

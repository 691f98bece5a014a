/*
 * Loads one native ad through the Google Mobile Ads AdLoader, accepting either an app-install or a
 * content ad, and turns it into Campaign objects. loadAd builds a bid request to take its id as
 * the request id and to attach it to the req report. The SDK then calls onAppInstallAdLoaded or
 * onContentAdLoaded, which store the ad, fill campaignList, tell the listener and queue a fill
 * report. registerView binds the stored ad into a NativeAdView and reports an impression, while
 * the nested listener reports failures and clicks. Every report is looked up by engine key,
 * request id and slot, so setReqId runs first in loadAd.
 */
package com.leo.platformlib.business.request.engine.admob;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.report.SourceReport;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.BidRequestBuilder;
import com.leo.platformlib.tools.Debug;

import java.util.List;

import org.json.JSONObject;

public class AdMobNativeAd extends BaseNativeAd implements NativeAppInstallAd.OnAppInstallAdLoadedListener,
        NativeContentAd.OnContentAdLoadedListener {

    /**
     * Holds the last ad the SDK delivered; it is null until a load succeeds and null again after
     * destroyPrevious.
     */
    private com.google.android.gms.ads.formats.NativeAd mNativeAd;

    private String mPlacementId;

    public AdMobNativeAd(String slot, String placementId, AdTypeObject adTypeObject) {
        mSlot = slot;
        mPlacementId = placementId;
        engineKey = "admob";

        Debug.d("AD_LOG_PL",
                "\u5b9e\u9645\u7684\u5e7f\u544a\u7533\u8bf7 admob placementId \u53f7\u4e3a:" + placementId);

    }

    @Override
    public void loadAd() {
        Context context = LeoAdPlatform.getContext();
        JSONObject bidRequest = BidRequestBuilder.buildBidRequest(context);
        // The request id is set before loading so that every later report for this load, including
        // the req report below, uses the same id.
        setReqId(bidRequest.optString("id"));

        // Both forAppInstallAd and forContentAd point at this object, so whichever format the SDK
        // returns lands in the matching callback; LoadListener gets failures and clicks.
        new com.google.android.gms.ads.AdLoader.Builder(context, mPlacementId)
                .forAppInstallAd(this)
                .forContentAd(this)
                .withAdListener(new LoadListener())
                .withNativeAdOptions(new com.google.android.gms.ads.formats.NativeAdOptions.Builder().build())
                .build()
                .loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

        // Only the req report carries the bid request JSON; the later fill, imp and click reports
        // are queued without it.
        SourceReport.ReportUrl reqReport = mHelper.findReportUrl(engineKey, mReqId,
                SourceReport.ReportType.req, mSlot);
        if (reqReport != null) {
            reqReport.setJson(bidRequest);
            mHelper.enqueue(reqReport);
        }
    }

    @Override
    public void abort() {

    }

    @Override
    public void release() {
        // Releasing destroys the held SDK ad and clears it, so readyToShow turns false afterwards.
        destroyPrevious();
    }

    @Override
    public List<Campaign> getData() {
        return campaignList;
    }

    @Override
    protected boolean readyToShow() {
        return mNativeAd != null;
    }

    @Override
    public void setEngineListener(EngineListener listener) {
        mEngineListener = listener;
    }

    @Override
    public void registerView(ViewGroup parent, Campaign campaign) {
        // Do Nothing
    }

    @Override
    public void registerView(ViewGroup adChoices, ViewGroup container, Campaign campaign) {
        if (mNativeAd == null) {
            Debug.d("AD_LOG_PL", "admob native ad register failed, native ad instance is null");
            return;
        }

        // setNativeAd exists only on NativeAdView, so any other container is refused, and no
        // impression report is sent for it.
        if (container == null || !(container instanceof NativeAdView)) {
            Debug.d("AD_LOG_PL",
                    "admob native ad register failed, container is not instance of com.google.android.gms.ads.formats.NativeAdView");
            return;
        }
        SourceReport.ReportUrl impReport = mHelper.findReportUrl(engineKey,mReqId,
                SourceReport.ReportType.imp,mSlot);
        if (impReport != null) {
            mHelper.enqueue(impReport);
        }

        ((NativeAdView) container).setNativeAd(mNativeAd);
    }

    private void convertCampaign(NativeAppInstallAd nativeAd){
        campaignList = Campaign.fromAdMobSdkForAppInstallAd(nativeAd);
        if (mEngineListener != null) {
            mEngineListener.onAdLoaded();
        }
    }

    private void convertCampaign(NativeContentAd nativeAd){
        campaignList = Campaign.fromAdMobSdkForContentAd(nativeAd);
        if (mEngineListener != null) {
            mEngineListener.onAdLoaded();
        }
    }

    /**
     * Destroys whichever of the two formats is held and clears the field; an ad of any other type
     * is only dropped. It is called from release and on load failure.
     */
    private void destroyPrevious() {
        // 在刷新广告之前，销毁上一次的广告
        if (mNativeAd != null) {
            Debug.d("AD_LOG_PL", "destroy admob previous native ad");
            if (mNativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) mNativeAd).destroy();
            } else if (mNativeAd instanceof NativeContentAd) {
                ((NativeContentAd) mNativeAd).destroy();
            }
            mNativeAd = null;
        }
    }

    private void postNativeAdLoadedAction() {
        Debug.d("AD_LOG_PL", "admob native_finish");
        if (mNativeAd != null) {
            SourceReport.ReportUrl fillReport = mHelper.findReportUrl(engineKey,mReqId,
                    SourceReport.ReportType.fill,mSlot);
            if (fillReport != null) {
                mHelper.enqueue(fillReport);
            }
        }
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        // Assigned before convertCampaign so readyToShow is already true when the listener hears
        // onAdLoaded. The fill report follows the listener call.
        mNativeAd = ad;
        convertCampaign(ad);
        postNativeAdLoadedAction();
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        mNativeAd = ad;
        convertCampaign(ad);
        postNativeAdLoadedAction();
    }

    // Reports load failures and clicks of the loaded ad
    private class LoadListener extends com.google.android.gms.ads.AdListener {
        /**
         * A failed load also destroys any ad left from an earlier load, so readyToShow is false
         * when the listener hears the failure; the failure uses the literal "admob", equal to
         * engineKey.
         */
        @Override
        public void onAdFailedToLoad(int errorCode) {
            Debug.d("AD_LOG_PL", "admob onAdFailedToLoad, error code="
                    + errorCode);
            destroyPrevious();

            // 加载广告失败
            if (mEngineListener != null) {
                mEngineListener.onEngineFailed("admob", "errorCode=" + errorCode);
            }
        }

        /**
         * An opened ad is counted as a click: the click report is queued, then the listener gets
         * the current campaign and slot.
         */
        @Override
        public void onAdOpened() {
            SourceReport.ReportUrl clickReport = mHelper.findReportUrl(engineKey,mReqId,
                    SourceReport.ReportType.click,mSlot);
            if (clickReport != null) {
                mHelper.enqueue(clickReport);
            }
            if (mEngineListener != null) {
                mEngineListener.onAdClicked(getCurrentCampaign(), mSlot);
            }
        }
    }
}

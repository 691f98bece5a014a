/*
 * Adapts a PubNative mediation request to the platform's BaseNativeAd contract for the "pubnative"
 * engine. loadAd builds a bid request, takes its id as the request id, starts the network request
 * with this object as listener and queues a req report. A successful result tears down the
 * previous ad model, keeps the new one, turns it into campaigns and notifies the engine listener
 * before a fill report is queued. registerView queues an impression and starts tracking with this
 * object as the model's listener, so clicks queue a click report and reach the engine listener.
 * Failure and release both go through destroyPrevious.
 */
package com.leo.platformlib.business.request.engine.pubnative;

import android.content.Context;
import android.view.ViewGroup;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.NativeAdInfo;
import com.leo.platformlib.business.request.report.SourceReport.ReportType;
import com.leo.platformlib.business.request.report.SourceReport.ReportUrl;
import com.leo.platformlib.config.Constants;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.BidRequestBuilder;
import com.leo.platformlib.tools.Debug;

import java.util.List;

import net.pubnative.mediation.request.PubnativeNetworkRequest;
import net.pubnative.mediation.request.model.PubnativeAdModel;

import org.json.JSONObject;

public class PubNativeAd extends BaseNativeAd implements PubnativeNetworkRequest.Listener, PubnativeAdModel.Listener {

    /**
     * Token for the PubNative source, read from the platform once at construction and sent with
     * every network request.
     */
    private String mAppToken;

    private String mPlacementId;

    /**
     * Model from the latest successful request; null before any load, after a failure and after
     * release, which is what readyToShow checks.
     */
    private PubnativeAdModel mNativeAd;

    public PubNativeAd(String slot, String placementId, AdTypeObject adTypeObject) {
        this.mSlot = slot;
        this.mPlacementId = placementId;
        this.mAppToken = LeoAdPlatform.getInstance().getAppToken(Constants.AdSource.PUBNATIVE);
        this.engineKey = "pubnative";
    }

    @Override
    public void loadAd() {
        // The bid request is built first so its "id" becomes mReqId, the key every later report
        // lookup (req, fill, imp, click) uses; optString returns a default instead of throwing
        // when the id is absent.
        JSONObject extData = BidRequestBuilder.buildBidRequest(LeoAdPlatform.getContext());
        setReqId(extData.optString("id"));
        Context context = LeoAdPlatform.getContext();
        PubnativeNetworkRequest networkRequest = new PubnativeNetworkRequest();
        // Results come back later through onPubnativeNetworkRequestLoaded or
        // onPubnativeNetworkRequestFailed, both implemented below.
        networkRequest.start(context, mAppToken, mPlacementId, this);
        ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, ReportType.req, mSlot);
        // A req report is sent only when the helper has a URL for this engine, request and slot;
        // the bid request JSON is attached to it.
        if (reportUrl != null) {
            reportUrl.setJson(extData);
            mHelper.enqueue(reportUrl);
        }
        Debug.d("AD_LOG_PL", "load pubnative ad with context package=" + context.getPackageName());
        Debug.d("AD_LOG_PL", "load pubnative ad with "
                + "token=" + mAppToken
                + ", slotName=" + mSlot
                + ", placementId=" + mPlacementId);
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
        return mNativeAd != null;
    }

    @Override
    public void registerView(ViewGroup adWrapper, Campaign cacheCampaign) {

    }

    /**
     * With no render layout nothing is reported or tracked; otherwise the impression is queued
     * even when no model is held, and tracking starts only if one is.
     */
    @Override
    public void registerView(ViewGroup iconView, ViewGroup renderLayout, Campaign campaign) {
        if (renderLayout == null) {
            return;
        }
        ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, ReportType.imp, mSlot);
        if (reportUrl != null) {
            mHelper.enqueue(reportUrl);
        }
        removeUnlessView(renderLayout);
        if (mNativeAd != null) {
            // Registers this object for the ad's events before tracking starts.
            mNativeAd.setListener(this);
            renderLayout.getContext();
            mNativeAd.startTracking();
        }
    }

    @Override
    public void unregisterView() {
        if (mNativeAd != null) {
            mNativeAd.stopTracking();
            mNativeAd.setListener(null);
        }
    }

    /**
     * Requires mNativeAd to be non-null. Maps title to title, description to callToAction, icon
     * URL to coverUrl and banner URL to imageUrl, replaces campaignList, then signals onAdLoaded.
     */
    private void parseData() {
        NativeAdInfo info = new NativeAdInfo();
        info.title = mNativeAd.getTitle();
        info.callToAction = mNativeAd.getDescription();
        info.coverUrl = mNativeAd.getIconUrl();
        info.imageUrl = mNativeAd.getBannerUrl();
        info.packageName = mNativeAd.getPackageName();
        info.aspectRatio = mNativeAd.getAspectRatio();
        campaignList = Campaign.fromPubNativeSdk(info);
        if (mEngineListener != null) {
            mEngineListener.onAdLoaded();
        }
    }

    /**
     * Stops tracking and clears the listener before dropping the reference so the old model sends
     * no more events to this object; a no-op when nothing is held, so repeated calls are harmless.
     */
    public void destroyPrevious() {
        if (mNativeAd != null) {
            Debug.d("AD_LOG_PL", "pubnative ad, destroy old one");
            mNativeAd.stopTracking();
            mNativeAd.setListener(null);
            mNativeAd = null;
        }
    }

    @Override
    public void onPubnativeNetworkRequestLoaded(PubnativeNetworkRequest networkRequest, PubnativeAdModel ad) {
        Debug.d("AD_LOG_PL", "pubnative load finish");
        // A null ad is ignored: no listener call and no report. Otherwise the old model is torn
        // down before the new one replaces it, and onAdLoaded fires inside parseData before the
        // fill report is queued.
        if (ad != null) {
            destroyPrevious();
            mNativeAd = ad;
            parseData();
            ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, ReportType.fill, mSlot);
            if (reportUrl != null) {
                mHelper.enqueue(reportUrl);
            }
        }
    }

    @Override
    public void onPubnativeNetworkRequestFailed(PubnativeNetworkRequest networkRequest, Exception exception) {
        // Falls back to "unknown" when no exception is passed, so the log and listener get a text
        // in that case.
        String error = exception != null ? exception.getMessage() : "unknown";
        Debug.d("AD_LOG_PL", "pubnative load failed:" + error);
        destroyPrevious();
        if (mEngineListener != null) {
            mEngineListener.onEngineFailed("pubnative", error);
        }
    }

    public void onAdImpressionConfirmed(PubnativeAdModel ad) {
        Debug.d("AD_LOG_PL", "pubnative onAdImpressionConfirmed, title:" + ad.getTitle());
    }

    /**
     * Reached only while this object is the model's listener, that is between registerView and
     * unregisterView or destroyPrevious.
     */
    public void onAdClick(PubnativeAdModel ad) {
        ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, ReportType.click, mSlot);
        if (reportUrl != null) {
            mHelper.enqueue(reportUrl);
        }
        if (mEngineListener != null) {
            mEngineListener.onAdClicked(getCurrentCampaign(), mSlot);
        }
    }
}

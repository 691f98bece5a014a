/*
 * Loads one native ad through the com.duapps.ad NativeAdLoader and maps it to Campaign objects.
 * loadAd builds a bid request to get the request id, queues the req report, then starts the loader
 * with this object as its listener; onAdLoaded, onError and onClick arrive later as SDK callbacks.
 * A success fills campaignList, notifies the engine listener and queues the fill report, while an
 * error releases the loader before notifying. registerView queues the impression report and binds
 * the container for clicks, and unregisterView detaches the loader from view and listener.
 */
package com.leo.platformlib.business.request.engine.baidu;

import android.content.Context;
import android.view.ViewGroup;

import com.duapps.ad.AdError;
import com.duapps.ad.AdLoadListener;
import com.duapps.ad.NativeAdLoader;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.NativeAdInfo;
import com.leo.platformlib.business.request.report.SourceReport;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.ReflectUtil;
import com.leo.platformlib.tools.BidRequestBuilder;

import java.util.List;

import org.json.JSONObject;

public class BaiduNativeAd extends BaseNativeAd implements AdLoadListener {

    /**
     * The current loader; loadAd replaces it and release sets it to null, which also makes
     * readyToShow false.
     */
    NativeAdLoader mNativeAd;

    private final Context mContext = LeoAdPlatform.getContext();

    private String placementId;

    private AdTypeObject adTypeObject;

    public BaiduNativeAd(String slot, String placementId, AdTypeObject adTypeObject) {
        mSlot = slot;
        this.adTypeObject = adTypeObject;
        this.placementId = placementId;
        Debug.d("AD_LOG_PL",
                "\u5b9e\u9645\u7684\u5e7f\u544a\u7533\u8bf7 baidu placementId \u53f7\u4e3a\uff1a " + placementId);
        engineKey = "baidu";

    }

    @Override
    public void loadAd() {
        JSONObject bidRequest = BidRequestBuilder.buildBidRequest(LeoAdPlatform.getContext());
        setReqId(bidRequest.optString("id"));

        SourceReport.ReportUrl reqReport = mHelper.findReportUrl(engineKey,mReqId,
                SourceReport.ReportType.req,mSlot);
        if (reqReport != null) {
            reqReport.setJson(bidRequest);
            mHelper.enqueue(reqReport);
        }
        // A non-numeric placementId throws NumberFormatException here, after the req report was
        // already sent. BaiduLoadTask catches it and tells the listener.
        Integer adPlaceID = Integer.parseInt(placementId);

        mNativeAd = new NativeAdLoader(mContext, adPlaceID, 1);
        mNativeAd.setListener(this);

        mNativeAd.load();
    }

    @Override
    public void onError(NativeAdLoader ad, AdError error) {
        // error may be null; the listener then gets an empty message instead of a
        // NullPointerException.
        if (error != null) {
            Debug.d("AD_LOG_PL","baidu onError:" + error.getErrorMessage());
        }
        // The loader is released before notifying, so readyToShow is already false when the
        // listener hears the failure.
        release();
        if (mEngineListener != null) {
            mEngineListener.onEngineFailed("baidu",error != null ? error.getErrorMessage(): "");
        }
    }

    @Override
    public void onAdLoaded(NativeAdLoader ad) {
        onLoadSuccess(ad);
    }

    /**
     * A click queues the click report first, then tells the listener the current campaign and
     * slot.
     */
    @Override
    public void onClick(NativeAdLoader ad) {
        SourceReport.ReportUrl clickReport = mHelper.findReportUrl(engineKey,mReqId,
                SourceReport.ReportType.click,mSlot);
        if (clickReport != null) {
            mHelper.enqueue(clickReport);
        }
        if (mEngineListener != null) {
            mEngineListener.onAdClicked(getCurrentCampaign(), mSlot);
        }
    }

    private void onLoadSuccess(NativeAdLoader ad) {
        Debug.d("AD_LOG_PL", "baidu native_finish");
        // Callbacks from a loader that is not the current one, for example after release set
        // mNativeAd to null, are dropped without notifying anyone.
        if (ad == null || ad != mNativeAd) {
            return;
        }
        NativeAdInfo nai = new NativeAdInfo();
        nai.title = mNativeAd.getAd().getTitle();
        nai.description = mNativeAd.getAd().getButtonText();
        nai.coverUrl = mNativeAd.getAd().getIconUrl();
        nai.imageUrl = mNativeAd.getAd().getCoverUrl();
        nai.callToAction = mNativeAd.getAd().getDescription();
        campaignList = Campaign.fromBaiduSdk(nai);

        // The listener hears onAdLoaded before the fill report is queued.
        if (mEngineListener != null) {
            mEngineListener.onAdLoaded();
        }

        SourceReport.ReportUrl fillReport = mHelper.findReportUrl(engineKey,mReqId,
                SourceReport.ReportType.fill,mSlot);
        if (fillReport != null) {
            mHelper.enqueue(fillReport);
        }
    }

    @Override
    public void abort() {
    }

    @Override
    public void unregisterView() {
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd.setListener(null);
            ReflectUtil.clearFieldValue(mNativeAd,"f");
        }
    }

    @Override
    public void release() {
        if (mNativeAd != null) {
            // destroy is called only on a loader whose ad has loaded; in either case the reference
            // is dropped.
            if (mNativeAd.isAdLoaded()) {
                mNativeAd.destroy();
            }
            mNativeAd = null;
        }
    }

    @Override
    public void setEngineListener(EngineListener listener) {
        mEngineListener = listener;
    }

    @Override
    public List<Campaign> getData() {
        return campaignList;
    }

    @Override
    protected boolean readyToShow() {
        return mNativeAd != null && mNativeAd.isAdLoaded();
    }

    @Override
    public void registerView(ViewGroup adChoices, ViewGroup container, Campaign campaign) {
        // Nothing is reported or bound unless a loader, a container and an adChoices view are all
        // present.
        if (mNativeAd == null || container == null || adChoices == null) {
            return;
        }
        SourceReport.ReportUrl impReport = mHelper.findReportUrl(engineKey,mReqId,
                SourceReport.ReportType.imp,mSlot);
        if (impReport != null) {
            mHelper.enqueue(impReport);
        }
        // removeUnlessView runs on the container before binding; the listener is set again because
        // unregisterView clears it.
        removeUnlessView(container);
        mNativeAd.setListener(this);
        mNativeAd.registerViewForInteraction(container);
    }

    @Override
    public void registerView(ViewGroup parent, Campaign campaign) {
        // Do Nothing
    }
}

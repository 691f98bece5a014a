package com.leo.platformlib.business.request.engine.baidu;

import android.content.Context;
import android.view.ViewGroup;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.g;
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

/**
 * One Baidu native request per instance. placementId must parse as an integer.
 */
public class BaiduNativeAd extends BaseNativeAd implements c_2 {

    g mNativeAd;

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

        SourceReport.ReportUrl reqReport = mHelper.createReport(engineKey,mReqId,
                SourceReport.ReportType.req,mSlot);
        if (reqReport != null) {
            reqReport.setJson(bidRequest);
            mHelper.sendReport(reqReport);
        }
        // A non-numeric placementId throws NumberFormatException here, after the req report was
        // already sent. BaiduLoadTask catches it.
        Integer adPlaceID = Integer.parseInt(placementId);

        mNativeAd = new g(mContext, adPlaceID, 1);
        mNativeAd.a(this);

        mNativeAd.f();
    }

    @Override
    public void onError(g ad, a_2 error) {
        if (error != null) {
            Debug.d("AD_LOG_PL","baidu onError:" + error.b());
        }
        release();
        if (mEngineListener != null) {
            mEngineListener.onEngineFailed("baidu",error != null ? error.b(): "");
        }
    }

    @Override
    public void onAdLoaded(g ad) {
        onLoadSuccess(ad);
    }

    @Override
    public void onClick(g ad) {
        SourceReport.ReportUrl clickReport = mHelper.createReport(engineKey,mReqId,
                SourceReport.ReportType.click,mSlot);
        if (clickReport != null) {
            mHelper.sendReport(clickReport);
        }
        if (mEngineListener != null) {
            mEngineListener.onAdClicked(getCurrentCampaign(), mSlot);
        }
    }

    private void onLoadSuccess(g ad) {
        Debug.d("AD_LOG_PL", "baidu native_finish");
        // Drops callbacks for any ad other than the current one, such as after release cleared
        // mNativeAd or a newer load replaced it.
        if (ad == null || ad != mNativeAd) {
            return;
        }
        NativeAdInfo nai = new NativeAdInfo();
        nai.title = mNativeAd.h();
        nai.description = mNativeAd.l();
        nai.iconUrl = mNativeAd.i();
        nai.imageUrl = mNativeAd.j();
        nai.callToAction = mNativeAd.k();
        campaignList = Campaign.fromBaiduSdk(nai);

        // The listener is notified before the fill report is sent.
        if (mEngineListener != null) {
            mEngineListener.onAdLoaded();
        }

        SourceReport.ReportUrl fillReport = mHelper.createReport(engineKey,mReqId,
                SourceReport.ReportType.fill,mSlot);
        if (fillReport != null) {
            mHelper.sendReport(fillReport);
        }
    }

    @Override
    public void abort() {
    }

    @Override
    public void unregisterView() {
        if (mNativeAd != null) {
            mNativeAd.e();
            mNativeAd.a((c_2) null);
            ReflectUtil.clearFieldValue(mNativeAd,"f");
        }
    }

    @Override
    public void release() {
        if (mNativeAd != null) {
            if (mNativeAd.d()) {
                mNativeAd.g();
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
        return mNativeAd != null && mNativeAd.d();
    }

    @Override
    public void registerView(ViewGroup adChoices, ViewGroup container, Campaign campaign) {
        // All three views are required, even though adChoices is only null-checked.
        if (mNativeAd == null || container == null || adChoices == null) {
            return;
        }
        SourceReport.ReportUrl impReport = mHelper.createReport(engineKey,mReqId,
                SourceReport.ReportType.imp,mSlot);
        if (impReport != null) {
            mHelper.sendReport(impReport);
        }
        removeUnlessView(container);
        // The listener is attached again because unregisterView may have cleared it.
        mNativeAd.a(this);
        mNativeAd.a(container);
    }

    @Override
    public void registerView(ViewGroup parent, Campaign campaign) {
        // Do Nothing
    }
}

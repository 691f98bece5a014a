/*
 * Forwards CloudTech native-ad events to one YeahmobiNativeAd: success hands the CTNative to
 * onLoadSuccess, failure drops the held ad and reports onEngineFailed, and a click queues a click
 * report and notifies the engine listener. Every other event keeps the logging inherited from
 * YeahmobiEventListener.
 */
package com.leo.platformlib.business.request.engine.yarhmobi;

import com.cloudtech.ads.core.CTNative;
import com.leo.platformlib.business.request.report.SourceReport.ReportType;
import com.leo.platformlib.business.request.report.SourceReport.ReportUrl;
import com.leo.platformlib.tools.Debug;

class YeahmobiAdListener extends YeahmobiEventListener {

    final YeahmobiNativeAd nativeAd;

    YeahmobiAdListener(YeahmobiNativeAd ad) {
        super();
        nativeAd = ad;
    }

    @Override
    public void onAdviewGotAdSucceed(CTNative ctNative) {
        nativeAd.onLoadSuccess(ctNative);
    }

    @Override
    public void onAdviewGotAdFail(CTNative ctNative) {
        // The null check only guards the log; the engine listener is still told, with an empty
        // error text when ctNative is null.
        if (ctNative != null) {
            Debug.d("AD_LOG_PL", "yeahmobi onAdError:" + ctNative.getErrorsMsg());
        }
        nativeAd.destroyPrevious();
        if (nativeAd.mEngineListener != null) {
            String error = ctNative != null ? ctNative.getErrorsMsg() : "";
            nativeAd.mEngineListener.onEngineFailed("yeahmobi", error);
        }
    }

    @Override
    public void onAdviewClicked(CTNative ctNative) {
        // Calls super first so the click is also logged.
        super.onAdviewClicked(ctNative);
        ReportUrl reportUrl = nativeAd.mHelper.findReportUrl(nativeAd.engineKey, nativeAd.mReqId,
                ReportType.click, nativeAd.mSlot);
        if (reportUrl != null) {
            nativeAd.mHelper.enqueue(reportUrl);
        }
        if (nativeAd.mEngineListener != null) {
            nativeAd.mEngineListener.onAdClicked(nativeAd.getCurrentCampaign(), nativeAd.mSlot);
        }
    }

}

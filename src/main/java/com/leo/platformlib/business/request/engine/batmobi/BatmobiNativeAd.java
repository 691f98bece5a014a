/*
 * Runs one on-demand Batmobi native ad request and turns the reply into campaigns. loadAd builds a
 * bid request, keeps its id as the request id, starts MntLib.load with this object as the SDK
 * listener and sends a req report. The SDK then calls onAdLoadFinish, which swaps in the new
 * MntNative, sends a fill report and has parseData build campaignList before onAdLoaded, or
 * onAdError, which cleans up and calls onEngineFailed. registerView and onAdClicked send imp and
 * click reports keyed by that same request id.
 */
package com.leo.platformlib.business.request.engine.batmobi;

import android.view.ViewGroup;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.report.SourceReport;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.NativeAdInfo;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.BidRequestBuilder;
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

import org.json.JSONObject;

public class BatmobiNativeAd extends BaseNativeAd implements IAdListener {
    /**
     * The SDK result currently held; destroyPrevious cleans it before a new one replaces it, and
     * on release or error.
     */
    private MntNative mNativeAd;
    private AdTypeObject adTypeObject;
    private String placementId;

    public BatmobiNativeAd(String mSlot, String placementId, AdTypeObject adTypeObject) {
        this.mSlot = mSlot;
        this.adTypeObject = adTypeObject;
        this.placementId = placementId;
        Debug.d("AD_LOG_PL", "实际的广告申请 batmobi placementId 号为： " + placementId);
        engineKey = "batmobi";
    }

    @Override
    public void loadAd() {
        JSONObject bidRequest = BidRequestBuilder.buildBidRequest(LeoAdPlatform.getContext());
        // mReqId set here keys every later report lookup (req, fill, imp, click) for this ad.
        setReqId(bidRequest.optString("id"));

        // The creative size passed here must match the one read back in parseData, or coverUrl
        // stays unset.
        MntLib.load(new MntBuild.Builder
                (LeoAdPlatform.getContext(), placementId, parseBatmobiAdType(), this)
                .setAdsNum(adTypeObject.getAdNum()).setCreatives("1200x627").build());
        // The req report is sent after load is started and carries the full bid request JSON.
        // Nothing is sent if findReportUrl returns null.
        SourceReport.ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, SourceReport.ReportType.req, mSlot);
        if (reportUrl != null) {
            reportUrl.setJson(bidRequest);
            mHelper.enqueue(reportUrl);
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
    public void setEngineListener(EngineListener listener) {
        mEngineListener = listener;
    }

    @Override
    protected boolean readyToShow() {
        // Ready only once a result has arrived and the SDK says it is loaded; the field is null
        // before onAdLoadFinish and after destroyPrevious.
        if (mNativeAd == null) {
            return false;
        } else
            return mNativeAd.isAdLoaded();
    }

    @Override
    public void registerView(ViewGroup adContainer, Campaign campaign) {
    }

    @Override
    public void registerView(ViewGroup adContainer, ViewGroup unlessViewStub, Campaign campaign) {
        // With a null stub nothing happens, not even the impression report.
        if (unlessViewStub != null) {
            // The impression report goes out before the matching ad is looked up, so it is sent
            // even when no SDK ad matches the campaign.
            SourceReport.ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, SourceReport.ReportType.imp, mSlot);
            if (reportUrl != null) {
                mHelper.enqueue(reportUrl);
            }
            removeUnlessView(unlessViewStub);
            Ad ad = null;
            boolean isHas = false;
            if (mNativeAd != null && mNativeAd.getAds().size() > 0) {
                // Linear search for the first SDK ad whose camp id equals the campaign's id; when
                // none matches, ad ends as the last one checked but isHas stays false, so no view
                // is registered.
                for (int i = 0; i < mNativeAd.getAds().size(); i++) {
                    ad = mNativeAd.getAds().get(i);
                    if (ad.getCampId().equals(campaign.getCampaignId())) {
                        isHas = true;
                        break;
                    }
                }
                if (isHas) mNativeAd.registerView(unlessViewStub, ad);
            }
        }
    }

    @Override
    public void onAdLoadFinish(Object o) {
        Debug.d("AD_LOG_PL", "batmobi native_finish");
        // A null or non-MntNative result is ignored: no report and no listener call.
        if (o != null && o instanceof MntNative) {
            // The old SDK object is cleaned before the new one is kept, so at most one is held.
            destroyPrevious();
            mNativeAd = (MntNative) o;
            SourceReport.ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, SourceReport.ReportType.fill, mSlot);
            if (reportUrl != null) {
                mHelper.enqueue(reportUrl);
            }
            parseData();
        }
    }

    @Override
    public void onAdError(AdError adError) {
        if (adError != null) Debug.d("AD_LOG_PL", "batmobi onAdError:" + adError.getMsg());
        destroyPrevious();
        if (mEngineListener != null) {
            // A null error still reaches the listener, with an empty message.
            String msg = "";
            if (adError != null) {
                msg = adError.getMsg();
            }
            mEngineListener.onEngineFailed("batmobi", msg);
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
        // The click report is queued before the listener hears of the click.
        SourceReport.ReportUrl reportUrl = mHelper.findReportUrl(engineKey, mReqId, SourceReport.ReportType.click, mSlot);
        if (reportUrl != null) {
            mHelper.enqueue(reportUrl);
        }
        if (mEngineListener != null) {
            mEngineListener.onAdClicked(getCurrentCampaign(), mSlot);
        }
    }

    /**
     * Maps the request ad type to an SDK type: 1 to banner, 2 to interstitial, 5 to native; any
     * other value, say 3, leaves -1 and that is what the builder gets. A null adTypeObject falls
     * back to native.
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

    private void parseData() {
        int size = mNativeAd.getAds().size();
        // An empty fill leaves campaignList as it was and calls neither onAdLoaded nor onEngineFailed.
        if (size > 0) {
            List<NativeAdInfo> nativeAdBeans = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                Ad ad = mNativeAd.getAds().get(i);
                // Each SDK ad is copied into a NativeAdInfo field by field before the whole list
                // is turned into campaigns.
                NativeAdInfo adInfo = new NativeAdInfo();
                adInfo.title = ad.getName();
                adInfo.callToAction = ad.getDescription();
                adInfo.coverUrl = ad.getIcon();
                List<String> bigCovers = ad.getCreatives("1200x627");
                // Only the first cover of the requested size is used; imageUrl stays null when
                // there is none.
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
            if (mEngineListener != null) {
                mEngineListener.onAdLoaded();
            }
        }
    }

    /**
     * Does nothing when no SDK object is held, so calling it twice cleans only once.
     */
    public void destroyPrevious() {
        if (mNativeAd != null) {
            Debug.d("AD_LOG_PL", "BatmobiNativeAd: new Ad arrived, destroy old one");
            mNativeAd.clean();
            mNativeAd = null;
        }
    }
}

/*
 * Wraps one SDK native ad for a single placement and turns its load result into one callback on
 * the EngineListener. The constructor creates the SDK ad, and loadAd starts it and sends a request
 * report keyed by a fresh bid request id. Whichever of onAdLoaded or onError arrives first for
 * that load is delivered, and the other is dropped through mAlreadyNotifyUser. On success the ad
 * becomes the campaign list and a fill report is sent. Later, registerView sends the impression
 * report and binds the container for clicks, and release or destroyPrevious tears the SDK ad down.
 */
package com.leo.platformlib.business.request.engine.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.NativeAdFlagLayout;
import com.leo.platformlib.business.request.engine.NativeAdInfo;
import com.leo.platformlib.business.request.report.SourceReport;
import com.leo.platformlib.tools.BidRequestBuilder;
import com.leo.platformlib.tools.Debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FBNativeAd extends BaseNativeAd implements AdListener {

    private final Context mContext;
    private static final String TAG = "FACEBOOK_AD_DEBUG";
    /**
     * Consulted only by registerView, whose first entry it binds when mNativeAd is null.
     */
    private List<NativeAd> mNativeAds;

    /**
     * The SDK ad this wrapper owns; destroyPrevious sets it to null, after which loadAd does
     * nothing and readyToShow returns false.
     */
    private NativeAd mNativeAd;
    /**
     * Set by the first of onAdLoaded or onError and cleared by loadAd, so each load reaches the
     * listener once; it is read and written only under this object's monitor.
     */
    private boolean mAlreadyNotifyUser;

    /**
     * Creates the SDK ad but does not load it; loadAd must follow.
     */
    public FBNativeAd(String placement, String placementId) {
        mContext = LeoAdPlatform.getContext();
        mNativeAds = new ArrayList<>();
        mSlot = placement;
        Debug.d("AD_LOG_PL", "实际的广告申请 facebook placementId 号为： " + placementId);
        engineKey = "facebook";
        mNativeAd = new NativeAd(mContext, placementId);
    }

    @Override
    public void loadAd() {
        if (mNativeAd != null) {
            Debug.d(TAG, "FBNativeAd: loadAd() called");
            synchronized (this) {
                // Cleared before the load starts so a flag left set by an earlier load does not
                // swallow this load's callbacks.
                mAlreadyNotifyUser = false;
            }
            try {
                // The listener is attached before loadAd so that no callback of this load is
                // missed.
                mNativeAd.setAdListener(this);
                mNativeAd.loadAd();
                // The bid request supplies only its id here; setReqId stores it as mReqId, which
                // the fill, click and impression lookups later reuse.
                JSONObject bidRequest = BidRequestBuilder.buildBidRequest(LeoAdPlatform.getContext());
                setReqId(bidRequest.optString("id"));
                // No request report is enqueued when findReportUrl returns null.
                SourceReport.ReportUrl req = mHelper.findReportUrl(engineKey, mReqId, SourceReport.ReportType.req, mSlot);
                if (req != null) {
                    req.setJson(bidRequest);
                    mHelper.enqueue(req);
                }
            } catch (Exception e) {
                // Any exception is only printed and the listener is not told, so the caller gets
                // no failure callback for this load.
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregisters views, detaches this listener and destroys the SDK ad before dropping the
     * reference, so the old ad sends no further callbacks here.
     */
    public void destroyPrevious() {
        if (mNativeAd != null) {
            Debug.v(TAG, "FBNativeAd: new Ad arrived, destroy old one");
            mNativeAd.unregisterView();
            mNativeAd.setAdListener(null);
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public void unregisterView() {
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // 回调
        synchronized (this) {
            // Lost the race: the other result callback already reported this load.
            if (mAlreadyNotifyUser) {
                return;
            }
            mAlreadyNotifyUser = true;
        }
        final NativeAd nativeAd = (NativeAd) ad;
        // The listener hears of the failure only when the SDK passed an ad; a null adError gives
        // an empty message.
        if (nativeAd != null) {
            nativeAd.setAdListener(null);
            nativeAd.destroy();

            if (mEngineListener != null) {
                String msg = "";
                if (adError != null) {
                    msg = adError.getErrorMessage();
                }
                mEngineListener.onEngineFailed("facebook", msg);
            }
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        synchronized (this) {
            // Same once-per-load guard as onError.
            if (mAlreadyNotifyUser) {
                return;
            }
            mAlreadyNotifyUser = true;
        }
        final NativeAd nativeAd = (NativeAd) ad;
        Debug.d(TAG, "FBNativeAd[" + nativeAd.getPlacementId() + "]: onAdLoaded() called");

        // 清除老的对象，将新的对象设置进来
        if (mNativeAd != nativeAd) {
            // Any other ad held before is destroyed so only the loaded one stays owned.
            destroyPrevious();
        }
        mNativeAd = nativeAd;
        // The listener is attached again on the ad now kept, so its click callbacks keep coming
        // here.
        mNativeAd.setAdListener(this);

        // 回调
        NativeAdInfo adInfo = new NativeAdInfo();
        adInfo.title = mNativeAd.getAdTitle();
        adInfo.description = mNativeAd.getAdCallToAction();
        adInfo.callToAction = mNativeAd.getAdBody();
        adInfo.coverUrl = mNativeAd.getAdIcon().getUrl();
        adInfo.imageUrl = mNativeAd.getAdCoverImage().getUrl();
        // The list built here is what getData returns until the next successful load.
        campaignList = Campaign.fromFbSDK(adInfo);

        // The fill report uses the mReqId set in loadAd.
        SourceReport.ReportUrl fill = mHelper.findReportUrl(engineKey, mReqId, SourceReport.ReportType.fill, mSlot);
        if (fill != null) {
            mHelper.enqueue(fill);
        }

        if (mEngineListener != null) {
            mEngineListener.onAdLoaded();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // The listener is told about the click before the click report is queued;
        // getCurrentCampaign comes from the base class.
        if (mEngineListener != null) {
            mEngineListener.onAdClicked(getCurrentCampaign(), mSlot);
        }

        SourceReport.ReportUrl click = mHelper.findReportUrl(engineKey, mReqId, SourceReport.ReportType.click, mSlot);
        if (click != null) {
            mHelper.enqueue(click);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Only logged; the impression report is sent from registerView instead.
        Debug.d("AD_LOG_PL", "fb ad onLoggingImpression");
    }

    @Override
    public void release() {
        Debug.d("AD_LOG_PL", "facebook engine abandon");
        if (mNativeAd != null) {
            destroyPrevious();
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
    public boolean readyToShow() {
        // True only while an ad is held and the SDK reports it loaded.
        return mNativeAd == null ? false : mNativeAd.isAdLoaded();
    }

    @Override
    public void registerView(ViewGroup container, Campaign campaign) {

    }

    @Override
    public void registerView(ViewGroup showView, ViewGroup container, Campaign campaign) {
        // The impression is reported before the container is checked, so it is counted even when
        // container is null.
        SourceReport.ReportUrl imp = mHelper.findReportUrl(engineKey, mReqId, SourceReport.ReportType.imp, mSlot);
        if (imp != null) {
            mHelper.enqueue(imp);
        }

        // Example: children [NativeAdFlagLayout, ImageView, TextView] empty the flag layout and
        // later put the AdChoices view in it, while the image and text become clickable. With
        // several flag layouts only the last one found gets the AdChoices view.
        if (container != null) {
            NativeAdFlagLayout aflayout = null;
            final List<View> views = new ArrayList<>();
            int cnt = container.getChildCount();
            for (int i = 0;  i < cnt; i++) {
                View childView = container.getChildAt(i);
                if (childView != null && childView instanceof NativeAdFlagLayout) {
                    aflayout = (NativeAdFlagLayout) childView;
                    if (aflayout != null && aflayout.getChildCount() > 0) {
                        aflayout.removeAllViews();
                    }
                } else {
                    views.add(childView);
                }
            }

            if (mNativeAd != null) {
                AdChoicesView adChoicesView = new AdChoicesView(container.getContext(), mNativeAd, true);
                // Without a flag layout the AdChoices view is created but never shown.
                if (aflayout != null) {
                    aflayout.addView(adChoicesView);
                }
                mNativeAd.registerViewForInteraction(container, views);
            } else if (mNativeAds.size() > 0) {
                NativeAd firstAd = mNativeAds.get(0);
                AdChoicesView adChoicesView = new AdChoicesView(container.getContext(), firstAd, true);
                if (aflayout != null) {
                    aflayout.addView(adChoicesView);
                }
                firstAd.registerViewForInteraction(container, views);
            }
        }
    }

    @Override
    public void setEngineListener(EngineListener engineListener) {
        mEngineListener = engineListener;
    }
}

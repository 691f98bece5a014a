/*
 * Preloads a native ad for the platform cache through a leoadlib native controller. The
 * constructor builds the controller for the placement and requested type, with any non-zero layout
 * size and the channel code; loadAd posts MaxPreloadLoader to the main thread. Results go to the
 * cache callback set by setPreloadListener: onAdLoaded fills campaignList and signals
 * onCacheReady, errors go to onCacheError, and clicks go to the engine listener. release keeps the
 * controller until the show count reaches MAX_SHOW_COUNT.
 */
package com.leo.platformlib.business.request.engine.max;

import android.content.Context;
import android.view.ViewGroup;

import com.leo.leoadlib.AdListener;
import com.leo.leoadlib.ad.LeoAdFactory;
import com.leo.leoadlib.ad.LeoAdNative;
import com.leo.leoadlib.model.Campaign;
import com.leo.leoadlib.model.NativeCampaign;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.report.AdConfig;
import com.leo.platformlib.business.request.engine.AdCacheManager;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.NativeAdInfo;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.ThreadUtils;

import java.util.List;

public class MaxPreloadNativeAd extends BaseNativeAd implements AdListener {
    LeoAdNative mNativeAd;
    private String mPlacementId;
    /**
     * This is the platform's application context for every ad type; unlike MaxNativeAd, it is
     * never swapped for an interstitial's context.
     */
    private final Context mContext = LeoAdPlatform.getContext();


    private AdCacheManager.CacheCallback mPreloadListener;

    private boolean mAlreadyNotifyUser;

    public MaxPreloadNativeAd(String slot,String placementId,AdTypeObject adTypeObject){
        this.mSlot = slot;
        this.mPlacementId = placementId;
        int adType = adTypeObject.getRequestAdType(adTypeObject);
        // The factory must return a LeoAdNative for the requested type; any other controller type
        // makes this cast throw ClassCastException.
        mNativeAd = (LeoAdNative) LeoAdFactory.newAdController(mContext,MaxEngine.defaultAppId, mPlacementId,adType);
        if(adTypeObject.getWidthSize() != 0)
            mNativeAd.setAdLayoutWidthSize(adTypeObject.getWidthSize());
        if(adTypeObject.getHeightSize() != 0)
            mNativeAd.setAdLayoutHeightSize(adTypeObject.getHeightSize());
        mNativeAd.setChannelCode(AdConfig.getChannel());
        Debug.d("AD_LOG_PL1","预加载实际的广告申请 max 号为："+mPlacementId+" thread name :"+Thread.currentThread().getName());
        engineKey = "max";
    }



    @Override
    public void loadAd() {
        // Locks on the class rather than the instance, so all preload ads share this lock.
        synchronized (MaxPreloadNativeAd.class) {
            mAlreadyNotifyUser = false;
        }
        ThreadUtils.postToMain(new MaxPreloadLoader(this));


    }

    @Override
    public void abort() {

    }

    @Override
    public void release() {
        // Below the limit, the controller and cache callback are kept so the same preloaded ad can
        // be shown again. At or above it both are dropped, after which registerView skips and
        // isNativeOkey returns false.
        if(getAdShowCount() >= MAX_SHOW_COUNT) {
            Debug.d("AD_LOG_PL1","MaxPreloadNativeAd release");
            mNativeAd = null;
            mPreloadListener = null;
        }
    }

    @Override
    public void onAdLoaded(Campaign campaign) {
        Debug.d("AD_LOG_PL1", "MaxPreloadNativeAd ["+mSlot+"] : " + "onAdLoaded called");

        // Only NativeCampaign fields are copied. Any other campaign type, or null, yields an empty
        // NativeAdInfo that is still converted and reported as ready.
        NativeAdInfo nativeAdInfo = new NativeAdInfo();
        if(campaign instanceof NativeCampaign){
            NativeCampaign nativeCampaign = (NativeCampaign) campaign;

            nativeAdInfo.title = nativeCampaign.getTitle();
            nativeAdInfo.callToAction = nativeCampaign.getDescription();
            nativeAdInfo.description = nativeCampaign.getCta();
            nativeAdInfo.coverUrl = nativeCampaign.getIconUrl();
            nativeAdInfo.imageUrl = nativeCampaign.getPreviewUrl();
        }

        // A logging failure is swallowed so it cannot stop campaignList from being filled.
        try {
            Debug.i("AD_LOG_PL1", "onAdLoaded ["+mSlot+"] " + "title: " + nativeAdInfo.getTitle());
        } catch (Exception e) {}

        campaignList = com.leo.platformlib.business.request.Campaign.fromMaxSDK(nativeAdInfo);

        // With no preload listener set, the load finishes without any notification.
        if (mPreloadListener != null) {
            mPreloadListener.onCacheReady();
        }
    }

    @Override
    public void onAdLoadError(int errorCode, String errMsg) {
        Debug.d("AD_LOG_PL1", "max preload error error Code " + errorCode + " ErrorMsg " + errMsg);
        // Every error is forwarded; there is no first-error-only check here.
        if (mPreloadListener != null) {
            mPreloadListener.onCacheError(errMsg);
        }
    }

    @Override
    public void onAdClick(Campaign campaign) {
        if (mEngineListener != null) {
            mEngineListener.onAdClicked(getCurrentCampaign(), mSlot);
        }
    }

    @Override
    public List<com.leo.platformlib.business.request.Campaign> getData() {
        return campaignList;
    }


    @Override
    public void setEngineListener(EngineListener listener) {
        this.mEngineListener = listener;
    }

    public void setPreloadListener(AdCacheManager.CacheCallback listener) {
        mPreloadListener = listener;
    }



    @Override
    protected boolean readyToShow() {
        return false;
    }

    @Override
    public void registerView(ViewGroup parent, com.leo.platformlib.business.request.Campaign campaign) {

    }

    @Override
    public void registerView(ViewGroup revealView, ViewGroup clickGroupView, com.leo.platformlib.business.request.Campaign campaign) {

        // Same registration rule as MaxNativeAd: only the click group is registered, and only
        // while the controller still exists.
        if (clickGroupView != null && mNativeAd != null) {
            removeUnlessView(clickGroupView);
            mNativeAd.registerView(clickGroupView);
        }
    }

    /**
     * True until release drops the controller at the show limit.
     */
    public boolean isNativeOkey(){
        return mNativeAd != null;
    }



}

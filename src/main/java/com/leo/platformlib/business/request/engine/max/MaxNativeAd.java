/*
 * Adapts one leoadlib ad controller to BaseNativeAd for native, banner and interstitial formats.
 * The constructor builds the controller from the placement id and requested type, applying any
 * non-zero layout size and the channel code. loadAd posts MaxNativeLoadTask to the main thread,
 * which starts the controller with this object as listener. onAdLoaded converts the library
 * campaign into campaignList and notifies the engine listener, except for interstitials, whose
 * listener is passed on instead. onAdLoadError reports only the first failure per load.
 */
package com.leo.platformlib.business.request.engine.max;

import android.content.Context;
import android.view.ViewGroup;

import com.leo.leoadlib.AdListener;
import com.leo.leoadlib.ad.LeoAd;
import com.leo.leoadlib.ad.LeoAdFactory;
import com.leo.leoadlib.model.BannerCampaign;
import com.leo.leoadlib.model.InterstitialCampaign;
import com.leo.leoadlib.model.NativeCampaign;
import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.report.AdConfig;
import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.business.request.engine.BaseNativeAd;
import com.leo.platformlib.business.request.engine.EngineListener;
import com.leo.platformlib.business.request.engine.NativeAdInfo;
import com.leo.platformlib.entity.AdTypeObject;
import com.leo.platformlib.entity.InterstitialAdType;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.ThreadUtils;

import java.util.List;

public class MaxNativeAd extends BaseNativeAd implements AdListener {
    private final static String TAG = "STONE_AD_DEBUG";

    private final static int MSG_NATIVE_AD_LOAD_OK = 1;
    private final static int MSG_NATIVE_AD_LOAD_FAIL = 2;
    private final static int MSG_NATIVE_AD_CLICK = 3;

    /**
     * Defaults to the platform's application context; for interstitials the constructor replaces
     * it with the caller's context.
     */
    private Context mContext = LeoAdPlatform.getContext();

    LeoAd mNativeAd;

    /**
     * Ensures at most one failure report per loadAd; it is reset in loadAd and read and written
     * under this object's lock.
     */
    private boolean mAlreadyNotifyUser;

    public MaxNativeAd(String slot,String placementId, AdTypeObject adTypeObject) {
        this.mSlot = slot;
        // Any adTypeObject reporting type 2 must be an InterstitialAdType, or the cast below
        // throws ClassCastException.
        int adType = adTypeObject.getRequestAdType(adTypeObject);
        // interstitial ads need the caller's context
        if(adType == 2)
            mContext = ((InterstitialAdType)adTypeObject).getContext();
        mNativeAd = LeoAdFactory.newAdController(mContext,MaxEngine.defaultAppId,placementId,adType);
        // A size of 0 means unspecified and leaves the controller's own default.
        if(adTypeObject.getWidthSize() != 0)
            mNativeAd.setAdLayoutWidthSize(adTypeObject.getWidthSize());
        if(adTypeObject.getHeightSize() != 0)
            mNativeAd.setAdLayoutHeightSize(adTypeObject.getHeightSize());
        mNativeAd.setChannelCode(AdConfig.getChannel());
        engineKey = "max";
        Debug.d("AD_LOG_PL","实际的广告申请 max slot 号为： " + placementId);
    }

    @Override
    public void loadAd() {
        Debug.d(TAG, "MaxNativeAd: loadAd() called");
        // Resetting the flag lets a reused instance report a failure again for the new request.
        synchronized (this) {
            mAlreadyNotifyUser = false;
        }

        // The controller is started later on the main thread. By then release may have nulled
        // mNativeAd, which MaxNativeLoadTask checks.
        ThreadUtils.postToMain(new MaxNativeLoadTask(this));
    }

    @Override
    public void setEngineListener(EngineListener listener) {
        this.mEngineListener = listener;
    }

    @Override
    protected boolean readyToShow() {
        return false;
    }

    @Override
    public void registerView(ViewGroup parent, Campaign campaign) {

    }

    @Override
    public void registerView(ViewGroup revealView, ViewGroup clickGroupView, Campaign campaign) {

        // Only the click group is registered with the controller; revealView and campaign are
        // ignored, and removeUnlessView runs on the same group first.
        if (clickGroupView != null && mNativeAd != null) {
            removeUnlessView(clickGroupView);
            mNativeAd.registerView(clickGroupView);
        }
    }

    @Override
    public void abort() {

    }

    @Override
    public void release() {
        Debug.d("AD_LOG_PL","MaxEngine abandon");
        // Only the first campaign's interstitial view is checked, and it is hidden if it is still
        // on screen.
        if(campaignList != null && campaignList.size() > 0){
            AdInterstitialView view = campaignList.get(0).getInterstitialView();
            if(view != null && view.isShown())
                campaignList.get(0).getInterstitialView().hide();
        }
        // With the controller dropped, MaxNativeLoadTask and registerView both skip it.
        mNativeAd = null;
    }

    @Override
    public List<Campaign> getData() {
        return campaignList;
    }

    @Override
    public void onAdLoadError(int errorCode, String errMsg) {
        //第一个请求错误后，后面的就都不处理了
        synchronized (this) {
            // The check and the set happen in one synchronized block, so concurrent errors for the
            // same load produce a single onEngineFailed call.
            if(mAlreadyNotifyUser)
                return;
            mAlreadyNotifyUser = true;
        }
        Debug.e("AD_LOG_PL","MaxNativeAd errorCode: "+ errorCode + " errMsg: " + errMsg);
        if (mEngineListener != null) {
            mEngineListener.onEngineFailed("max", errMsg);
        }
    }

    @Override
    public void onAdLoaded(com.leo.leoadlib.model.Campaign campaign) {
        Debug.d("AD_LOG_PL","MaxNativeAd ["+mSlot+"] : " + "onAdLoaded called");
        // A null campaign is ignored and the listener is not notified.
        if (campaign != null) {

            NativeAdInfo nativeAdInfo = new NativeAdInfo();
            // Native fields are copied into NativeAdInfo and converted with Campaign.fromMaxSDK.
            // The logging is wrapped so that its failures cannot stop the conversion.
            if(campaign instanceof NativeCampaign){
                NativeCampaign nativeCampaign = (NativeCampaign) campaign;

                nativeAdInfo.title = nativeCampaign.getTitle();
                nativeAdInfo.callToAction = nativeCampaign.getDescription();
                nativeAdInfo.description = nativeCampaign.getCta();
                nativeAdInfo.coverUrl = nativeCampaign.getIconUrl();
                nativeAdInfo.imageUrl = nativeCampaign.getPreviewUrl();
                try {
                    Debug.i("AD_LOG_PL","onAdLoaded ["+mSlot+"] " + "title: " + nativeAdInfo.getTitle());
                    Debug.i("AD_LOG_PL","onAdLoaded ["+mSlot+"] " + "CTA: " + nativeAdInfo.getDescription());
                    Debug.i("AD_LOG_PL","onAdLoaded ["+mSlot+"] " + "description: " + nativeAdInfo.getCallToAction());
                    Debug.i("AD_LOG_PL","onAdLoaded ["+mSlot+"] " + "imageURL: " + nativeAdInfo.getImageUrl());
                    Debug.i("AD_LOG_PL","onAdLoaded ["+mSlot+"] " + "iconURL: " + nativeAdInfo.getCoverUrl());
                } catch (Exception e) {}
                campaignList = Campaign.fromMaxSDK(nativeAdInfo);
            } else if(campaign instanceof BannerCampaign){
                BannerCampaign bannerCampaign = (BannerCampaign) campaign;

                // Banner width and height travel in the adType and priority fields of
                // NativeAdInfo, which Campaign.fromMaxBanner receives.
                nativeAdInfo.imageUrl = bannerCampaign.getAdUrl();
                nativeAdInfo.adType = bannerCampaign.getAdWidth();
                nativeAdInfo.priority = bannerCampaign.getAdHeight();
                try {
                    Debug.i("AD_LOG_PL","onAdLoaded ["+mSlot+"] " + "banner's imageURL: " + nativeAdInfo.getImageUrl());
                } catch (Exception e) {}
                campaignList = Campaign.fromMaxBanner(nativeAdInfo);
            } else if(campaign instanceof InterstitialCampaign){
                InterstitialCampaign interstitialCampaign = (InterstitialCampaign) campaign;

                // As with banners, width and height go in adType and priority, and the display
                // time goes in duration.
                nativeAdInfo.imageUrl = interstitialCampaign.getAdUrl();
                nativeAdInfo.adType = interstitialCampaign.getAdWidth();
                nativeAdInfo.priority = interstitialCampaign.getAdHeight();
                nativeAdInfo.duration = interstitialCampaign.getAdTime();
                try {
                    Debug.i("AD_LOG_PL","onAdLoaded ["+mSlot+"] " + "interstitial's imageURL: " + nativeAdInfo.getImageUrl());
                } catch (Exception e) {}
                // The listener is handed to fromMaxInterstitial here, and onAdLoaded is not called.
                campaignList = Campaign.fromMaxInterstitial(mContext,nativeAdInfo,mEngineListener);
                return ;
            }
            // Reached for native and banner campaigns. Any other campaign subtype also gets here,
            // with campaignList left unchanged.
            if (mEngineListener != null) {
                mEngineListener.onAdLoaded();
            }
        }
    }

    @Override
    public void onAdClick(com.leo.leoadlib.model.Campaign campaign) {
        // The click is reported with the platform's current campaign, not with the library
        // campaign passed in.
        if (mEngineListener != null) {
            mEngineListener.onAdClicked(getCurrentCampaign(), mSlot);
        }
    }

    /**
     * Only a first campaign of banner type reacts, by removing its banner from the container;
     * other types and an empty or null list do nothing.
     */
    public void beClicked() {
        if(campaignList!=null&&campaignList.size()>0){
            if(campaignList.get(0).getType()==Campaign.BANNER_TYPE){
                campaignList.get(0).getBannerView().beClicked();
            }
        }

    }
}

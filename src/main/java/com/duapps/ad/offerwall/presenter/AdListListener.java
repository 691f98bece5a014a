/*
 * Handles download-list outcomes for OfferWallPresenter, sharing its flags with NativeAdListener
 * so whichever of the list and the native ad finishes second decides what the view reports.
 * Settling a request means cancelling the timeout message 1 and clearing mLoading. A native ad
 * from source "fb" is shown at most once, because showing it clears mNativeNeedFill.
 */
package com.duapps.ad.offerwall.presenter;

import android.text.TextUtils;

import com.duapps.ad.base.LogHelper;
import com.duapps.ad.entity.nativead.NativeAd;
import com.duapps.ad.offerwall.data.DownloadAdsListener;

import java.util.ArrayList;
import java.util.List;

final class AdListListener implements DownloadAdsListener {
	final OfferWallPresenter mPresenter;

    AdListListener(OfferWallPresenter presenter){
            mPresenter = presenter;
    }
    
    @Override
    public final void onAdsError() {
    	LogHelper.debug("OfferWallPresenter2", "offerwall adlist onAdsError isNativeError : " + mPresenter.mNativeError + ", isNativeNeedFill : " + mPresenter.mNativeNeedFill);
        // Set before the checks so NativeAdListener can see that the list failed.
        mPresenter.mDlError = true;
    	// The failure is final when the native ad already failed or no native ad is expected; the
    	// view then gets error code 4.
    	if (mPresenter.mNativeError || !mPresenter.mNativeNeedFill) {
    	    mPresenter.mHandler.removeMessages(1);
    	    mPresenter.mLoading = false;
    	    mPresenter.reportResult(4);
    	}
    	// With a native ad already loaded, the request settles as a native fill with code 6
    	// instead of an error.
    	if (mPresenter.mNativeNeedFill && mPresenter.mNativeAd != null) {
            mPresenter.mHandler.removeMessages(1);
            mPresenter.mLoading = false;
            //fb's native ads
            boolean isFb = (mPresenter.mNativeAd != null && TextUtils.equals("fb", mPresenter.mNativeAd.getSource()));
            if (isFb && mPresenter.mNativeNeedFill) {
                mPresenter.mNativeNeedFill = false;
                mPresenter.mHandler.removeMessages(1);
                //show Native Ad
                List<NativeAd> adList = new ArrayList<NativeAd>();
                adList.add(mPresenter.mNativeAd);
                mPresenter.mView.showNativeAds(adList);
            }
            // Elapsed milliseconds since the last requestAds call.
            long time = System.currentTimeMillis() - mPresenter.mRequestTime;
            mPresenter.mView.onNativeFill(6, time);
        }
    }

    @Override
    public final void onAdsArrival() {
    	LogHelper.debug("OfferWallPresenter2", "offerwall adlist onAdsArrival mDLAdsManager.getValidCount() : " + mPresenter.mDownloadAdsManager.getValidCount());
    	mPresenter.mHandler.removeMessages(1);
        mPresenter.mLoading = false;
    	// Ads are shown only when some are still not installed; otherwise just the native ad and
    	// the success report follow.
    	if (mPresenter.mDownloadAdsManager.getValidCount() > 0) {
    	    mPresenter.mHasValidAds = true;
    	    List<NativeAd> adList = mPresenter.mDownloadAdsManager.getValidAds();
    	    // showAds resets mHasValidAds right after this sets it.
    	    mPresenter.showAds(adList);
    	} 
    	//fb's native ads
    	boolean isFb = (mPresenter.mNativeAd != null && TextUtils.equals("fb", mPresenter.mNativeAd.getSource()));
    	// Shown here too so a native ad that loaded while the list was in flight is not lost.
    	if (isFb && mPresenter.mNativeNeedFill) {
    	    mPresenter.mNativeNeedFill = false;
    	    mPresenter.mHandler.removeMessages(1);
    	    //show Native Ad
            List<NativeAd> adList = new ArrayList<NativeAd>();
            adList.add(mPresenter.mNativeAd);
            mPresenter.mView.showNativeAds(adList);
        }
        long time = System.currentTimeMillis() - mPresenter.mRequestTime;
        // Success is reported even when no valid list ad remained.
        mPresenter.mView.onPollSuccess(mPresenter.mPolling, time);
    }
}

/*
 * Handles the single native ad loaded for OfferWallPresenter, cooperating with AdListListener
 * through the presenter's flags. An error only settles the request if the list has already failed;
 * a loaded ad is shown directly when no list request is pending, or settles the request when the
 * list failed. If the list is still loading without error, the ad is only stored for
 * AdListListener to show later.
 */
package com.duapps.ad.offerwall.presenter;

import android.text.TextUtils;

import com.duapps.ad.AdError;
import com.duapps.ad.AdLoadListener;
import com.duapps.ad.NativeAdLoader;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.entity.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

final class NativeAdListener implements AdLoadListener {
	final OfferWallPresenter mPresenter;

        NativeAdListener(OfferWallPresenter presenter){
                mPresenter = presenter;
        }
        
        @Override
		public final void onError(NativeAdLoader loader, AdError error) {
			LogHelper.debug("OfferWallPresenter2", "offerwall native ad onError ErrorCode : " + error.getErrorCode() + ", ErrorMessage : " + error.getErrorMessage());
			// Recorded so a later list failure reports code 4 instead of waiting for the native
			// ad.
			mPresenter.mNativeError = true;
			if (mPresenter.mDlError) {
			    mPresenter.mHandler.removeMessages(1);
	            mPresenter.mLoading = false;
	            // Both sources failed, so the view gets error code 3.
	            mPresenter.reportResult(3);
			}
		}

		@Override
		public final void onAdLoaded(NativeAdLoader loader) {
		    // Stored before any branch so AdListListener can use it if the list finishes later.
		    mPresenter.mNativeAd = loader.getAd();
		    LogHelper.debug("OfferWallPresenter2", "offerwall native ad onAdLoaded isLoading : " + mPresenter.mLoading + ", isDLError : "
		            + mPresenter.mDlError + ", getAdSource : " + mPresenter.mNativeAd.getSource());
			//fb's native ads
		    boolean isFb = (mPresenter.mNativeAd != null && TextUtils.equals("fb", mPresenter.mNativeAd.getSource()));
			// No list request is pending, so only the one-time display of an "fb" ad is needed.
			if (!mPresenter.mLoading) {
			    if (isFb && mPresenter.mNativeNeedFill) {
			        mPresenter.mNativeNeedFill = false;
			        mPresenter.mHandler.removeMessages(1);
			        //show Native Ad
		            List<NativeAd> adList = new ArrayList<NativeAd>();
		            adList.add(mPresenter.mNativeAd);
		            mPresenter.mView.showNativeAds(adList);
			    }
		    } else {
		        // With no list error, nothing happens here while the list is still loading.
		        if (mPresenter.mDlError) {
		            mPresenter.mHandler.removeMessages(1);
	                mPresenter.mLoading = false;
	                //显示fb广告
	                if (isFb && mPresenter.mNativeNeedFill) {
	                    mPresenter.mNativeNeedFill = false;
	                    mPresenter.mHandler.removeMessages(1);
	                    //show Native Ad
                        List<NativeAd> adList = new ArrayList<NativeAd>();
                        adList.add(mPresenter.mNativeAd);
                        mPresenter.mView.showNativeAds(adList);
	                }
	                // Code 5 marks a native fill after the list failed; AdListListener uses 6 for
	                // the opposite order.
	                long time = System.currentTimeMillis() - mPresenter.mRequestTime;
	                //以fb来作为显示
	                mPresenter.mView.onNativeFill(5, time);
	            }
		    } 
		}

		@Override
		public final void onClick(NativeAdLoader loader) {
			// Clicks are only logged.
			LogHelper.debug("OfferWallPresenter2", "offerwall native ad onClick.");
		}
	}

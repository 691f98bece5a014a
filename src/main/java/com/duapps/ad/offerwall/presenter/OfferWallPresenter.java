/*
 * Drives an offerwall screen: requests list pages through DownloadAdsManager and, when a native
 * position id is given, one native ad through NativeAdLoader, passing results to OfferWallView. A
 * handler on the constructing thread's looper carries message 1, a 10-second timeout, and message
 * 2, a delayed no-network report. Package-private flags are shared with AdListListener and
 * NativeAdListener, which decide between success, native fill and error codes. Call startPolling
 * or requestAds to load, stopPolling to mark polling off, and destroy to release everything.
 */
package com.duapps.ad.offerwall.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.duapps.ad.AdLoadListener;
import com.duapps.ad.NativeAdLoader;
import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.PlacementConfig;
import com.duapps.ad.entity.nativead.NativeAd;
import com.duapps.ad.internal.utils.AdUtils;
import com.duapps.ad.offerwall.data.DownloadAdsListener;
import com.duapps.ad.offerwall.data.DownloadAdsManager;
import com.duapps.ad.offerwall.ui.OfferWallView;

import java.util.ArrayList;
import java.util.List;

public final class OfferWallPresenter implements Handler.Callback {
	long mRequestTime;
	boolean mPolling = true;
	boolean mLoading;
	private NativeAdLoader mNativeLoader;
	DownloadAdsManager mDownloadAdsManager;
	OfferWallView mView;
	public int mPollCount;
	Handler mHandler;
	private int mPosId;
	private int mNativePosId;
	private Context mContext;
	
	private AdLoadListener mNativeAdListener = new NativeAdListener(this);
	private DownloadAdsListener mAdListCallback = new AdListListener(this);
	
	NativeAd mNativeAd;
	boolean mNativeError;
	boolean mDlError;
	boolean mHasValidAds;
	/**
	 * True only while a native ad is expected and not yet shown.
	 */
	boolean mNativeNeedFill;

	public OfferWallPresenter(int posId, OfferWallView view, Context context){
	    // Passes -1, so no native loader is created and only list ads are used.
	    this(posId, -1, view, context);
	}

	public OfferWallPresenter(int posId, int nativePosId, OfferWallView view, Context context){
	    mPosId = posId;
		mNativePosId = nativePosId;
		mContext = context;
		mView = view;
		// Bound to the looper of the constructing thread; handleMessage runs there.
		mHandler = new Handler(this);
		
		// Native fill is enabled only for positive ids; otherwise mNativeLoader stays null and is
		// never touched.
		if (mNativePosId > 0) {
		    mNativeNeedFill = true;
		    List<String> idlist = new ArrayList<String>(1);
	    	String placementId = PlacementConfig.getInstance(context.getApplicationContext()).getPlacementId(mNativePosId);
		    idlist.add(placementId);
		    mNativeLoader = new NativeAdLoader(context, mNativePosId, idlist, 1, "offerwall");
		    mNativeLoader.setListener(mNativeAdListener);
		}
	}

	public final void startPolling() {
		mPolling = true;
		mView.showLoading(mPolling);
		// Always asks for page 1, so the hasMore check in requestAds is skipped.
		requestAds(1);
		// Once an "fb" ad has been shown this flag is false, so later calls no longer reload the
		// native ad.
		if (mNativeNeedFill) {
		    mNativeError = false;
		    mNativeLoader.load();
		    mHandler.removeMessages(1);
		    // Re-arms the timeout after requestAds may have set it.
		    mHandler.sendEmptyMessageDelayed(1, 10000);
        }
	}

	public final void requestAds(int pollIndex) {
		// Stamped before any early return, so reported times start from this call.
		mRequestTime = System.currentTimeMillis();
		if (!AdUtils.isNetworkAvailable(mContext.getApplicationContext())) {
			// Reports error code 1 after 1000 ms; nothing else is retried.
			mHandler.sendEmptyMessageDelayed(2, 1000);
			return;
		}
		
		if(mLoading) {
			return;
		}

		if (mDownloadAdsManager == null) {
			mDownloadAdsManager = new DownloadAdsManager(mPosId, mContext, mAdListCallback);
		}
		// Page 1 is always requested; later pages stop at the total computed by hasMore.
		if (!mDownloadAdsManager.hasMore() && pollIndex > 1) {
			//没有更多广告了
			mView.showNoMore();
			return;
		}
		//如果缓存列表有广告，则直接显示展示广告
		if (mHasValidAds && mDownloadAdsManager.getValidCount() > 0) {
			List<NativeAd> adList = mDownloadAdsManager.getValidAds();
			showAds(adList);
		} else {
			//否则重新拉取广告
			mView.showLoading(mPolling);
            mLoading = true;
			mPollCount = pollIndex;
			//如果DownloadAdsManager正在加载，则不再次加载
			if(!mDownloadAdsManager.isLoading()) {
				mDlError = false;
				mDownloadAdsManager.loadAds(pollIndex);
				mHandler.removeMessages(1);
				// Message 1 after 10000 ms reports code 2 unless a listener cancels it first.
				mHandler.sendEmptyMessageDelayed(1, 10000);
			}
		}
	}

	public final void stopPolling() {
		mPolling = false;
	}

	/**
	 * Sends the error code with the polling flag and milliseconds since mRequestTime.
	 */
	final void reportResult(int result) {
		long time = System.currentTimeMillis() - mRequestTime;
		mView.onPollError(mPolling, result, time);
	}
	
	void showAds(List<NativeAd> adList) {
		mHasValidAds = false;
		mView.showAds(adList);
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			// A list request that timed out no longer blocks the next one.
			mLoading = false;
			// Timeout reports error code 2.
			reportResult(2);
			LogHelper.debug("OfferWallPresenter2", "Poll data timeout.");
		} else if (msg.what == 2) {
			// Message 2 comes from requestAds when no network was available.
			reportResult(1);
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

	/**
	 * Releasing the manager drops its listener, so no posted list task reaches this presenter
	 * afterwards.
	 */
	public final void destroy() {
		if (mDownloadAdsManager != null) {
			mDownloadAdsManager.release();
		}
		if (mNativeLoader != null) {
		    mNativeLoader.destroy();
		}
		// Cancels pending timeout and network reports so the view gets none after destruction.
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
	}
}

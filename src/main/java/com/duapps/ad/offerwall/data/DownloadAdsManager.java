/*
 * Fetches pages of offerwall ads and holds the current page in mAds. loadAds clears the list and
 * starts a request whose result AdsLoadCallback writes back, posting listener calls to a
 * main-looper handler. PreparseResultReceiver removes entries on broadcast, so every access to
 * mAds synchronizes on the list. Callers read through getValidCount and getValidAds, check paging
 * with hasMore, and call release when done.
 */
package com.duapps.ad.offerwall.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.duapps.ad.base.AdDataReporter;
import com.duapps.ad.base.AdRequestManager;
import com.duapps.ad.base.RequestCallback;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdModel;
import com.duapps.ad.entity.DownloadNativeAd;
import com.duapps.ad.entity.nativead.NativeAd;
import com.duapps.ad.internal.utils.AdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载广告管理器
 */
public final class DownloadAdsManager {
	boolean mLoadFinished;
	/**
	 * Shared with the callback and receiver; always lock on this object.
	 */
	List<NativeAd> mAds = new ArrayList<NativeAd>();
	int mPageIndex;
	boolean mLoading;
	RequestCallback<AdModel> mRequestCallback = new AdsLoadCallback(this);
	DownloadAdsListener mListener;
	Context mContext;
	Handler mHandler;
	AdModel mModel;
	
	/**
	 * 广告预解析结果广播接收器
	 */
	private BroadcastReceiver mReceiver = new PreparseResultReceiver(this);
	
	public DownloadAdsManager(int pageId, Context context, DownloadAdsListener listener) {
		mPageIndex = pageId;
		mContext = context;
		mListener = listener;
		// Main looper, so listener tasks run on the UI thread whatever thread delivers the request
		// result.
		mHandler = new Handler(Looper.getMainLooper());
        try {
			// Registration failures are swallowed; the manager then just receives no removal
			// broadcasts.
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, new IntentFilter("action_notify_preparse_cache_result"));
        } catch (Exception e) {}
	}
	
	public final void loadAds(int pollIndex) {
		// Cleared before the request so a reader never sees the previous page while loading.
		mLoadFinished = false;
		synchronized (mAds) {
			mAds.clear();
		}
		AdRequestManager.getInstance(mContext.getApplicationContext())
			.requestAds(mPageIndex, pollIndex, mRequestCallback, 20);
	}
	
	/**
	 * Counts only ads whose package is not installed right now; the cast assumes every entry is a
	 * DownloadNativeAd.
	 */
	public final int getValidCount() {
		synchronized(mAds) {
			int ret = 0;
			for(NativeAd nativeAd : mAds) {
				String pkg = ((DownloadNativeAd) nativeAd).getAdData().pkg;
				if(!AdUtils.isInstalled(mContext, pkg)) {
					ret ++;
				}
			}
			return ret;
		}
	}

	public final boolean isLoading() {
		return mLoading;
	}
		
	/**
	 * Returns every entry with non-null data, installed or not, as a new list the caller may
	 * change freely.
	 */
	public final List<NativeAd> getValidAds() {
		List<NativeAd> ret = new ArrayList<NativeAd>();
		synchronized (mAds) {
			List<AdData> reports = new ArrayList<AdData>();
			for(NativeAd nativeAd : mAds) {
				AdData data = (AdData) nativeAd.getData();
				if(data != null) {
					// Entries with cacheType 2 are collected and handed to AdDataReporter in one
					// batch.
					if(data.cacheType == 2) {
						reports.add(data);
					}
					ret.add(nativeAd);
				}
			}
			if (reports.size() > 0) {
				AdDataReporter.getInstance(mContext).report(reports);
			}
			return ret;
		}
	}
	
	/**
	 * Before any result arrives, mModel is null and the answer is true.
	 */
	public final boolean hasMore() {
		boolean ret = true;
		if(mModel != null) {
			int total = mModel.totalCount <= 0 ? 1 : mModel.totalCount;
			int pageSize = mModel.pageSize == 0 ? 1 : mModel.pageSize;
			// Ceiling division: totalCount 45, pageSize 20 gives 2 plus 1 for the remainder, so 3
			// pages; pageIndex 2 still has more, pageIndex 3 does not.
			int totalPage = total / pageSize;
			if(total % pageSize != 0) {
				totalPage ++;
			}
			if(mModel.pageIndex + 1 > totalPage) {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Dropping the listener first stops any already posted task from calling back.
	 */
	public final void release() {
		mListener = null;
		synchronized (mAds) {
			mAds.clear();
		}
		try{
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
		} catch(Exception e) {}
	}
}

/*
 * Receives the result of one offerwall list request and updates the DownloadAdsManager that owns
 * it. State flags and the ad list are written here, while listener notifications go through the
 * manager's main-looper handler as posted tasks. A result is accepted only when the first argument
 * is 200 and the model is non-null; otherwise no notification is posted.
 */
package com.duapps.ad.offerwall.data;

import com.duapps.ad.base.AdFilter;
import com.duapps.ad.base.RequestCallback;
import com.duapps.ad.entity.AdData;
import com.duapps.ad.entity.AdModel;
import com.duapps.ad.entity.DownloadNativeAd;
import com.duapps.ad.internal.utils.AdUtils;
import com.duapps.ad.stats.AdStatsReporter;

import java.util.ArrayList;
import java.util.List;

final class AdsLoadCallback implements RequestCallback {
	final DownloadAdsManager mManager;
	
        AdsLoadCallback(DownloadAdsManager manager){
                mManager = manager;
        }
        
		@Override
		public final void onStart() {
			mManager.mLoading = true;
		}

		@Override
		public final void onFail(int errorCode, String errorMsg) {
			mManager.mLoading = false;
			// Posting moves the listener call onto the main thread.
			mManager.mHandler.post(new FailureNotifyTask(this));
		}
		
		@Override
		public final void onResult(int total, Object result) {
			AdModel model = (AdModel) result;
			mManager.mLoadFinished = true;
			mManager.mLoading = false;
			if (total == 200 && model != null) {
				// Kept so hasMore can compute paging from this page.
				mManager.mModel = model;
				
				//过滤掉已安装的应用
				List<AdData> noneInstalls = new ArrayList<AdData>();
				for(AdData data : model.ads) {
					// Installed packages are dropped before AdFilter sees the list.
					if(!AdUtils.isInstalled(mManager.mContext, data.pkg)) {
						noneInstalls.add(data);
					}
				}
				
				List<AdData> list = AdFilter.filter(mManager.mContext, noneInstalls);
				synchronized (mManager.mAds) {
					// An empty filtered list leaves the previous mAds untouched and reports an
					// error instead.
					if (list.size() <= 0) {
						AdStatsReporter.reportNoAds(mManager.mContext, mManager.mPageIndex);
						mManager.mHandler.post(new EmptyResultTask(this));
						return;
					}
					// Replaces, not appends: each result holds only the newest page.
					mManager.mAds.clear();
					for(AdData data : list) {
						mManager.mAds.add(new DownloadNativeAd(mManager.mContext, data, null, "offerwall"));
					}
				}
				// Posted after the lock is released.
				mManager.mHandler.post(new ArrivalNotifyTask(this));
			}
		}
	}

/*
 * Main-thread task that tells the manager's listener a new page is in mAds. The null check means
 * nothing is delivered once release has cleared the listener.
 */
package com.duapps.ad.offerwall.data;

import com.duapps.ad.base.LogHelper;

final class ArrivalNotifyTask implements Runnable {
        final AdsLoadCallback mCallback;

        ArrivalNotifyTask(AdsLoadCallback callback){
                mCallback = callback;
        }
        
        @Override
        public void run() {
                if(mCallback.mManager.mListener != null) {
                        // getValidCount takes the mAds lock, so this logs a count consistent with
                        // that moment.
                        LogHelper.debug("DownloadAdsManager2", "Download ads poll data... , size:" + mCallback.mManager.getValidCount());
                        mCallback.mManager.mListener.onAdsArrival();
                }
        }
}

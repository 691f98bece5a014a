/*
 * Main-thread task that reports a failed request as an error to the listener, if one is still
 * attached.
 */
package com.duapps.ad.offerwall.data;

final class FailureNotifyTask implements Runnable {
        final AdsLoadCallback mCallback;

        FailureNotifyTask(AdsLoadCallback callback){
                mCallback = callback;
        }
        
        @Override
        public void run() {
                if(mCallback.mManager.mListener != null) {
                        mCallback.mManager.mListener.onAdsError();
                }
        }
}

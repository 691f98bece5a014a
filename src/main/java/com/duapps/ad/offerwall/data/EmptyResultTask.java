/*
 * Main-thread task that reports an empty filtered result as an error to the listener.
 */
package com.duapps.ad.offerwall.data;

final class EmptyResultTask implements Runnable {
        final AdsLoadCallback mCallback;

        EmptyResultTask(AdsLoadCallback callback){
                mCallback = callback;
        }
        @Override
        public void run() {
                if(mCallback.mManager.mListener != null) {
                        mCallback.mManager.mListener.onAdsError();
                }
        }
}

package com.leo.platformlib;

import android.content.Context;

import com.leo.platformlib.business.SdkStatusCallback;
import com.leo.platformlib.business.report.SourceUpdater;

/**
 * Fetches again what failed while the network was away, once it is back.
 */
class RetryStatusCallback implements SdkStatusCallback {

    @Override
    public void onStatusChanged(Context context, boolean status) {
        // Only a change to connected triggers a retry. A loss does nothing.
        if (status) {
            SourceUpdater.getInstance(context).retry();
        }
    }
}

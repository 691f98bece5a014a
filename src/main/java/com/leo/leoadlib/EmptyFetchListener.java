/*
 * A FetchCallback that ignores both success and failure, used when a response does not matter, as
 * with the GET sent by MaxSdk.report.
 */
package com.leo.leoadlib;

import com.leo.leoadlib.net.FetchCallback;

class EmptyFetchListener implements FetchCallback {
    final MaxSdk sdk;

    EmptyFetchListener(MaxSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onFailure(int errorCode) {
    }

    @Override
    public void onSuccess(String data) {
    }
}

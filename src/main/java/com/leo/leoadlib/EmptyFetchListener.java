package com.leo.leoadlib;

import com.leo.leoadlib.net.FetchCallback;

class EmptyFetchListener implements FetchCallback {
    final MaxSdk sdk;

    EmptyFetchListener(MaxSdk arg1) {
        sdk = arg1;
    }

    @Override
    public void onFailure(int arg1) {
    }

    @Override
    public void onSuccess(String arg1) {
    }
}

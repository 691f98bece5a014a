/*
 * Callback for the manager's Handler that returns false for every message, so the Handler's own
 * handleMessage still runs.
 */
package com.duapps.ad.cache;

import android.os.Handler;
import android.os.Message;

final class DownloadHandlerCallback implements Handler.Callback {
    final DownloadObserverManager manager;

    DownloadHandlerCallback(DownloadObserverManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        return false;
    }
}

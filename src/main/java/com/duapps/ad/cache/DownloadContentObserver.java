/*
 * Forwards content-change callbacks to DownloadObserverManager, which registers this observer on
 * the downloads URI. Callbacks with a null URI are dropped, since the manager reads the download
 * id from the URI path.
 */
package com.duapps.ad.cache;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

final class DownloadContentObserver extends ContentObserver {
    final DownloadObserverManager manager;

    DownloadContentObserver(DownloadObserverManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        if (uri != null) {
            manager.handleDownloadChange(uri);
        }
    }
}

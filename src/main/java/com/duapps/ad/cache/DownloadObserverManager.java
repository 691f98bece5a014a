/*
 * Watches the system downloads provider and tells registered DownloadListeners the package name
 * and status of a changed download. getInstance builds one manager, which owns a Handler and a
 * DownloadContentObserver that both point back to it. registerObserver must run before any change
 * is delivered. The observer then passes each changed URI to handleDownloadChange, which skips
 * repeated download ids and package names, queries the download row and calls every listener.
 */
package com.duapps.ad.cache;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadObserverManager {
    private static final String logTag = DownloadObserverManager.class.getSimpleName();
    private static final Uri downloadsUri = Uri.parse("content://downloads");

    private static DownloadObserverManager instance;

    public static DownloadObserverManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadObserverManager.class) {
                if (instance == null) {
                    instance = new DownloadObserverManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    Context context;
    /**
     * Package names already passed to listeners; this class only ever adds to it, so each package
     * is reported at most once.
     */
    List notifiedPackages;
    /**
     * Download ids already handled; an id is queried at most once, even when the provider reports
     * it again with a new status.
     */
    List pendingIds;

    ArrayList listeners;

    private final Handler handler;
    private final ContentObserver observer;

    private DownloadObserverManager(Context context) {
        this.notifiedPackages = new ArrayList();
        this.pendingIds = new ArrayList();
        this.listeners = new ArrayList();
        // Handler(Callback) binds to the looper of the thread running this constructor, so
        // onChange, and with it handleDownloadChange and the listener calls, run on that thread.
        this.handler = new Handler(new DownloadHandlerCallback(this));
        this.observer = new DownloadContentObserver(this, this.handler);
        this.context = context;
    }

    public final void registerObserver() {
        // notifyForDescendants is true, so changes to rows below this URI also reach the observer.
        this.context.getContentResolver().registerContentObserver(downloadsUri, true, this.observer);
    }

    public final void addListener(DownloadListener listener) {
        if (!this.listeners.contains(listener)) {
            synchronized (this.listeners) {
                this.listeners.add(listener);
            }
        }
    }

    /**
     * Reads the changed download row and notifies the listeners once per package.
     */
    void handleDownloadChange(Uri uri) {
        List<String> paths = uri.getPathSegments();
        if (paths != null && paths.size() > 1) {
            String downloadId = paths.get(1);

            synchronized (pendingIds) {
                if (pendingIds.contains(downloadId)) {
                    return;
                }
                pendingIds.add(downloadId);
            }

            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(
                        Uri.parse("content://downloads/public_downloads/" + downloadId),
                        null, null, null, null);

                if (cursor == null) {
                    return;
                }

                cursor.moveToNext();
                // fixed column positions of the downloads provider row
                String statusString = cursor.getString(9);
                String notifyPackage = cursor.getString(15);

                if (!TextUtils.isEmpty(notifyPackage)) {
                    String packageName = Uri.parse(notifyPackage).getQueryParameter("packageName");

                    if (!TextUtils.isEmpty(packageName)) {
                        synchronized (notifiedPackages) {
                            if (notifiedPackages.contains(packageName)) {
                                return;
                            }
                            notifiedPackages.add(packageName);
                        }

                        synchronized (listeners) {
                            for (Object listener : listeners) {
                                ((DownloadListener) listener).onDownloadUpdate(packageName, statusString);
                            }
                        }
                    }
                }
            } catch (Throwable throwable) {
            } finally {
                // Any exception from the query or the column reads, including a cursor with no
                // row, is swallowed. The cursor is closed on every path, including the early
                // returns above.
                closeQuietly(cursor);
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}

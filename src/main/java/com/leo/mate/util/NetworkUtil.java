/*
 * Reports whether the device has a connected active network; it returns false when the
 * connectivity service is missing or no network is active.
 */
package com.leo.mate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (connManager == null ? null : connManager.getActiveNetworkInfo());
        return info != null && info.isConnected();
    }

}

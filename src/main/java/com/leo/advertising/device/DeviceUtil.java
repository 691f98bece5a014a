package com.leo.advertising.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.Log;

public final class DeviceUtil {

    /**
     * Return whether network is available.
     *
     * @param context The context.
     * @return Return {@code true} if network is available, {@code false}  otherwise
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (cm == null ? null : cm.getActiveNetworkInfo());
        // A missing connectivity service or no active network both count as unavailable; the
        // network must be both connected and available.
        return info != null && info.isConnected() && info.isAvailable();
    }

    /**
     * Any failure reading the screen state, including a missing power service, is logged and
     * reported as screen off.
     */
    public static boolean isScreenOn(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm.isScreenOn();
        } catch (Exception e) {
            Log.e("DeviceUtil", "error when get screen state:" + e.getMessage());
            return false;
        }
    }
}

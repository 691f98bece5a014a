/*
 * Reports whether any network known to the ConnectivityManager is in the CONNECTED state, scanning
 * all networks rather than only the active one. A null context, a null manager or a null array all
 * give false.
 */
package com.leo.platformlib.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivity) {
                NetworkInfo[] infos = connectivity.getAllNetworkInfo();
                if (infos != null) {
                    // The loop skips null entries and stops at the first connected one.
                    for (NetworkInfo netInfo : infos) {
                        if (null != netInfo
                                && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                            break;
                        }
                    }
                }
            }
        }
        return connected;
    }

}

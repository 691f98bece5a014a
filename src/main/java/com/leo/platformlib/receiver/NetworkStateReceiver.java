/*
 * Relays connectivity broadcasts to the SDK status callback. Once the platform context exists, a
 * CONNECTIVITY_ACTION intent becomes onStatusChanged(context, available). The available flag comes
 * from the active network's isAvailable() and is false when there is no active network.
 */
package com.leo.platformlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.SdkStatusCallback;
import com.leo.platformlib.tools.Debug;

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before the platform has a context are dropped without touching
        // the callback.
        if (LeoAdPlatform.getContext() == null) {
            Debug.d("", "Platform waiting for initialization, just return");
            return;
        }

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            // The callback is read once into a local, so the null check and the call use the same
            // reference. With no callback registered, the broadcast is ignored.
            SdkStatusCallback callback = LeoAdPlatform.statusCallback;
            if (callback != null) {
                if (netInfo != null) {
                    callback.onStatusChanged(context, netInfo.isAvailable());
                } else {
                    callback.onStatusChanged(context, false);
                }
            }
        }
    }
}

package com.leo.platformlib.tools;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Looks up the Google advertising ID on whatever thread runs it and stores it in the shared
 * DeviceInfo.googleAdvertisingId field, which getGoogleAdvertisingId returns on later calls.
 */
final class AdIdFetcher implements Runnable
{
    final Context context;

    AdIdFetcher(Context context)
    {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            // Play services is reached through reflection, so a missing class or any failure in
            // the call lands in the catch and leaves the cached field unchanged.
            Class<?> adIdClient = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            Method getInfo = adIdClient.getMethod("getAdvertisingIdInfo", Context.class);
            Object adInfo = getInfo.invoke(null, context);
            Method getId = adInfo.getClass().getMethod("getId");
            DeviceInfo.googleAdvertisingId = (String) getId.invoke(adInfo);
            Debug.d("DeviceInfoUtil", "mGoogleAdvertisingId = " + DeviceInfo.googleAdvertisingId);
        } catch (Exception e) {
            Debug.e("DeviceInfoUtil", "Google Play Service is not available : " + e.getMessage());
        }
    }
}

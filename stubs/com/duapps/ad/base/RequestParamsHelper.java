/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.base;

import android.content.Context;
import android.os.Build;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The query parameters every SDK request carries. */
public final class RequestParamsHelper {

    public static List<NameValuePair> buildParams(Context context, String appKey, boolean withDevice) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appkey", appKey));
        params.add(new BasicNameValuePair("pkg", context.getPackageName()));
        params.add(new BasicNameValuePair("locale", Locale.getDefault().toString()));
        if (withDevice) {
            params.add(new BasicNameValuePair("model", Build.MODEL));
            params.add(new BasicNameValuePair("sdk", String.valueOf(Build.VERSION.SDK_INT)));
        }
        return params;
    }
}

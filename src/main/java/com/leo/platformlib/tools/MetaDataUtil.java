/*
 * Reads manifest meta-data entries of the host app through the platform context's PackageManager.
 * getMetaData returns a String, a String[] or a boolean according to the requested type. It
 * returns null for any other type, a null context, a null or empty name, or a failed package
 * lookup. getMetaDataString substitutes a caller-supplied fallback when the result is null.
 */
package com.leo.platformlib.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.leo.platformlib.LeoAdPlatform;

public class MetaDataUtil {

    public static String getMetaDataString(String propertyName, String fallbackString) {
        String string = (String) getMetaData(propertyName, String.class);
        return (null != string) ? string : fallbackString;
    }

    public static Object getMetaData(String propertyName, Class type) {
       Context context = LeoAdPlatform.getContext();
        if (null != context && null != propertyName && !"".equals(propertyName)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                // An app without meta-data has none of the keys: the callers get their fallbacks.
                Bundle metaData = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (null == metaData) {
                    metaData = new Bundle();
                }
                // A null type is treated as String. For boolean, a missing key gives false rather
                // than null.
                if (null == type || String.class == type) {
                    return metaData.getString(propertyName);
                } else if (String[].class == type) {
                    return metaData.getStringArray(propertyName);
                } else if (boolean.class == type) {
                    return metaData.getBoolean(propertyName, false);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}

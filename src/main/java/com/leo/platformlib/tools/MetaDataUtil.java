package com.leo.platformlib.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.leo.platformlib.LeoAdPlatform;

public class MetaDataUtil {

    public static String getMetaDataString(String propertyName, String fallbackString) {
        String string = (String) getMetaData(propertyName, String.class);
        return (null != string) ? string : fallbackString;
    }

    public static Object getMetaData(String propertyName, Class type) {
       Context activityContext = LeoAdPlatform.getContext();
        if (null != activityContext && null != propertyName && !"".equals(propertyName)) {
            PackageManager packageManager = activityContext.getPackageManager();
            try {
                if (null == type || String.class == type) {
                    return packageManager.getApplicationInfo(activityContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(propertyName);
                } else if (String[].class == type) {
                    return packageManager.getApplicationInfo(activityContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getStringArray(propertyName);
                } else if (boolean.class == type) {
                    return packageManager.getApplicationInfo(activityContext.getPackageName(), PackageManager.GET_META_DATA).metaData.getBoolean(propertyName, false);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}

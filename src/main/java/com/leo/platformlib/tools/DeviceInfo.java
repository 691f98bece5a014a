/*
 * Collects device, app, network and location values for ad requests, mostly by reading Android
 * system services, Build fields and package data. Most getters take a Context and query it fresh
 * on each call. The one piece of shared state is googleAdvertisingId, which getGoogleAdvertisingId
 * and AdIdFetcher fill in and later calls reuse. Failures are handled per method: some fall back
 * to defaults such as "1.0", "unknown" or {0.0, 0.0}, some return null, and others let exceptions
 * from system services reach the caller.
 */
package com.leo.platformlib.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Cached advertising ID shared with AdIdFetcher. Once it is non-empty, getGoogleAdvertisingId
     * returns it without another lookup.
     */
    public static String googleAdvertisingId = "";

    public static String getImei() {
        return "";
    }

    /**
     * Reads Settings.Secure.ANDROID_ID directly, so the context must be non-null.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the manifest versionName, "1.0" when the package declares none, and null when the
     * package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String ver = "1.0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo.versionName != null) {
                ver = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Debug.e("DeviceInfoUtil", "null at getAppVersionName :" + e.getMessage());
            ver = null;
        }
        return ver;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Prefers Build.BRAND, then Build.MANUFACTURER, and falls back to the literal only when both
     * are null.
     */
    public static String getMake() {
        if (Build.BRAND != null)
            return Build.BRAND;
        else if (Build.MANUFACTURER != null)
            return Build.MANUFACTURER;
        return "unknow";
    }

    public static String getModel() {
        // Double quotes are removed from the model string, e.g. ab"c" becomes abc.
        return Build.MODEL.replace("\"", "");
    }

    /**
     * Returns null when there is no active network, "wifi" for Wi-Fi, a per-subtype label for
     * mobile networks, and one fixed label for any other network type.
     */
    public static String getConnectionType(Context context) {
        String connectionTypeStr = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                connectionTypeStr = "wifi";
            } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtype codes 1 to 15 are the TelephonyManager NETWORK_TYPE values for the radio
                // technologies named beside each case.
                switch (ni.getSubtype()) {
                    case 1:
                        connectionTypeStr = ""; // GPRS
                        break;
                    case 2:
                        connectionTypeStr = "";// EDGE
                        break;
                    case 3:
                        connectionTypeStr = "";// UMTS
                        break;
                    case 4:
                        connectionTypeStr = ""; // CDMA: Either IS95A or
                        // IS95B
                        break;
                    case 5:
                        connectionTypeStr = "";// EVDO revision 0
                        break;
                    case 6:
                        connectionTypeStr = "";// EVDO revision A
                        break;
                    case 7:
                        connectionTypeStr = "";// 1xRTT
                        break;
                    case 8:
                        connectionTypeStr = "";// HSDPA
                        break;
                    case 9:
                        connectionTypeStr = "";// HSUPA
                        break;
                    case 10:
                        connectionTypeStr = "";// HSPA
                        break;
                    case 11:
                        connectionTypeStr = "";// iDen
                        break;
                    case 12:
                        connectionTypeStr = "";// EVDO revision B
                        break;
                    case 13:
                        connectionTypeStr = "";// LTE
                        break;
                    case 14:
                        connectionTypeStr = "";// eHRPD
                        break;
                    case 15:
                        connectionTypeStr = "";// HSPA+
                        break;
                    default:
                        // unknown subtypes are classified by their subtype name
                        String typeName = ni.getSubtypeName();
                        if (typeName.equalsIgnoreCase("TD-SCDMA")
                                || typeName.equalsIgnoreCase("")
                                || typeName.equalsIgnoreCase("")) {
                            connectionTypeStr = "";
                        } else {
                            connectionTypeStr = ni.getSubtypeName();
                        }
                        break;
                }
            } else {
                connectionTypeStr = "";
            }
        }
        return connectionTypeStr;
    }

    /**
     * Puts the display width, then the height, in pixels from the resources' DisplayMetrics.
     */
    public static JSONObject getScreenSize(Context context) throws JSONException {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        JSONObject json = new JSONObject();
        json.put("", dm.widthPixels);
        json.put("", dm.heightPixels);
        return json;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns the trimmed application label, or an empty string when the package or its label
     * cannot be read.
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager myManager = context.getPackageManager();
            ApplicationInfo appInfo = myManager.getApplicationInfo(context.getPackageName(), 0);
            appName = appInfo.loadLabel(myManager).toString().trim();
        } catch (PackageManager.NameNotFoundException e) {
            Debug.e("DeviceInfoUtil", "exception at getAppName :" + e.getMessage());
        } catch (NullPointerException e2) {
            Debug.e("DeviceInfoUtil", "null at getAppName :" + e2.getMessage());
        }
        return appName;
    }

    public static String getUserAgent() {
        // Returns the JVM's http.agent system property, which is null if that property is not set.
        return System.getProperty("http.agent");
    }

    public static String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
            Debug.e("DeviceInfoUtil", e.getMessage());
        }
        return null;
    }

    /**
     * Uses only cached fixes. Enabled providers are tried in the order the LocationManager lists
     * them, and the first non-null last known location wins. No fix, no enabled provider or a
     * missing permission leaves {0.0, 0.0}.
     */
    public static double[] getLocation(Context context) {
        double[] result = {0.0, 0.0};
        LocationManager locMgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // get last location as default
            Location lastLocation = null;
            List<String> existingProviders = locMgr.getProviders(true);
            if (existingProviders != null && existingProviders.size() > 0) {
                for (String providerName : existingProviders) {
                    lastLocation = locMgr.getLastKnownLocation(providerName);
                    if (lastLocation != null) {
                        break;
                    }
                }
            } else {
                lastLocation = null;
            }
            if (lastLocation != null) {
                result[0] = lastLocation.getLatitude();
                result[1] = lastLocation.getLongitude();
            }
        } catch (SecurityException se) {
            Debug.e("DeviceInfoUtil", se.getMessage());
        }
        return result;
    }

    /**
     * Prefers the SIM country ISO code and falls back to the default locale's country only if
     * reading it throws. The result is lowercased, e.g. "US" becomes "us", and an empty or null
     * value becomes "unknown".
     */
    public static String getCountryCode(Context context) {
        String countryCode = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = tm.getSimCountryIso();
        } catch (Exception e) {
            countryCode = Locale.getDefault().getCountry();
        }

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "unknown";
        } else {
            countryCode = countryCode.toLowerCase();
        }
        return countryCode;
    }

    public static String getDeviceUniqueId(Context context) {
        return "";
    }

    /**
     * Returns the MAC address from the current Wi-Fi connection info, as the platform reports it.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
         return wifiInfo.getMacAddress();
    }

    /**
     * getSimOperator gives the numeric MCC+MNC code of the SIM's operator, not a display name.
     */
    public static String getCarrier(Context context) {
        String carrierName = "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        carrierName = manager.getSimOperator();
        return carrierName;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads the default display's metrics through WindowManager; a null context yields 0.
     */
    public static float getDensity(Context context) {
        float density = 0;
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            density = displayMetrics.density;
        }
        return density;
    }

    /**
     * Maps the resource configuration to 1 for portrait and 2 for any other orientation, including
     * undefined. A null context counts as portrait.
     */
    public static int getOrientation(Context context) {
        if (context != null) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 1;
        }
    }

    /**
     * Returns the cached ID when one is set. Otherwise, on the thread named "main" it schedules
     * AdIdFetcher through ThreadUtils and returns the still-unset cache at once. On any other
     * thread it calls AdvertisingIdClient through reflection synchronously and caches the result.
     * A failed lookup leaves the cache as it was.
     */
    public static String getGoogleAdvertisingId(Context context) {
        Thread currentThread = Thread.currentThread();
        if (currentThread.isAlive() && currentThread.getState() == Thread.State.RUNNABLE) {
            Debug.e("", currentThread.getName());
            // The main thread is recognised by its name, not by its Looper.
            if (currentThread.getName().equals("main")) {
                if (!TextUtils.isEmpty(googleAdvertisingId)) {
                    return googleAdvertisingId;
                } else {
                    // the lookup blocks, so on the main thread it runs in the background
                    ThreadUtils.execute(new AdIdFetcher(context));
                    return googleAdvertisingId;
                }
            } else {
                if (!TextUtils.isEmpty(googleAdvertisingId)) {
                    return googleAdvertisingId;
                } else {
                    try {
                        Class<?> adIdClient = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                        Method getInfo = adIdClient.getMethod("getAdvertisingIdInfo", Context.class);
                        Object adInfo = getInfo.invoke(null, context);
                        Method getId = adInfo.getClass().getMethod("getId");
                        googleAdvertisingId = (String) getId.invoke(adInfo);
                        Debug.d("DeviceInfoUtil", "mGoogleAdvertisingId = " + googleAdvertisingId);
                    } catch (Exception e) {
                        Debug.e("DeviceInfoUtil", "aaaaaaaaaaaaaaaaaaaaaaaa");
                        Debug.e("DeviceInfoUtil", "Google Play Service is not available : " + e.getMessage());
                    }
                }
            }
        }
        return googleAdvertisingId;
    }

}

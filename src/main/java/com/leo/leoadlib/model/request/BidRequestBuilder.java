/*
 * Base class for building a JSON bid request for one ad slot. It keeps the server URL, tag id,
 * size, type and optional channel in public fields. Each subclass supplies buildImpression and
 * buildBidRequest. Their buildBidRequest combines the impression with the app, device and user
 * objects built here from DeviceInfo. Each builder here catches JSONException, prints it and
 * returns the keys added before the failure.
 */
package com.leo.leoadlib.model.request;

import android.content.Context;
import android.text.TextUtils;

import com.leo.leoadlib.Constants;
import com.leo.leoadlib.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BidRequestBuilder {
    /**
     * Sent as the app "channel" only when it is non-null and non-empty.
     */
    public String channel;
    public String serverUrl;
    public String tagId;
    public int height;
    /**
     * Each subclass constructor sets this and it is sent as "instl": 1 banner, 2 interstitial, 5
     * native. These match the adType values the campaign parsers store.
     */
    public int impType;
    public int width;

    protected abstract JSONObject buildImpression();

    public abstract JSONObject buildBidRequest(Context context);

    public BidRequestBuilder(String serverUrl, String tagId) {
        this.serverUrl = serverUrl;
        this.tagId = tagId;
    }

    protected JSONObject buildApp(Context context) {
        JSONObject appObject = new JSONObject();
        try {
            // The package name fills both "id" and "bundle".
            appObject.put("id", DeviceInfo.getPackageName(context));
            appObject.put("name", DeviceInfo.getAppName(context));
            appObject.put("ver", DeviceInfo.getAppVersionName(context));
            appObject.put("bundle", DeviceInfo.getPackageName(context));
            if (!TextUtils.isEmpty(this.channel)) {
                appObject.put("channel", this.channel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appObject;
    }

    protected JSONObject buildDevice(Context context) {
        JSONObject deviceObject = new JSONObject();
        try {
            deviceObject.put("dnt", 0);
            deviceObject.put("ua", DeviceInfo.getUserAgent());
            deviceObject.put("ip", DeviceInfo.getIpAddress());
            JSONObject geoObject = new JSONObject();
            // The first two entries are used as latitude and longitude, so the array must hold at
            // least two values. A shorter array throws an exception that the JSONException catch
            // does not handle.
            double[] geo = DeviceInfo.getLocation(context);
            geoObject.put("lat", geo[0]);
            geoObject.put("lon", geo[1]);
            geoObject.put("country", DeviceInfo.getCountryCode(context));
            deviceObject.put("geo", geoObject);
            deviceObject.put("did", DeviceInfo.getDeviceUniqueId(context));
            deviceObject.put("dpid", DeviceInfo.getAndroidId(context));
            deviceObject.put("mac", DeviceInfo.getMacAddress(context));
            deviceObject.put("carrier", DeviceInfo.getCarrier(context));
            deviceObject.put("language", DeviceInfo.getLanguage());
            deviceObject.put("make", DeviceInfo.getMake());
            deviceObject.put("model", DeviceInfo.getModel());
            deviceObject.put("os", DeviceInfo.getOs());
            deviceObject.put("osv", DeviceInfo.getOsVersion());
            deviceObject.put("connectiontype", DeviceInfo.getConnectionType(context));
            deviceObject.put("devicetype", Constants.apiLevel);
            deviceObject.put("s_density", DeviceInfo.getDensity(context));
            // The size object must have integer "x" and "y". If either is missing, getInt throws
            // JSONException and the returned device object lacks "sw" and every key after it,
            // "gadid" included.
            JSONObject size = DeviceInfo.getScreenSize(context);
            deviceObject.put("sw", size.getInt("x"));
            deviceObject.put("sh", size.getInt("y"));
            deviceObject.put("orientation", DeviceInfo.getOrientation(context));
            deviceObject.put("gadid", DeviceInfo.getGoogleAdvertisingId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceObject;
    }

    protected JSONObject buildUser(Context context) {
        JSONObject userObject = new JSONObject();
        try {
            JSONObject extJsonObject = new JSONObject();
            // The installed-app value is nested under user.ext.installed_app. A failure here
            // returns a user object without "ext".
            extJsonObject.put("installed_app", DeviceInfo.getInstalledApps(context));
            userObject.put("ext", extJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userObject;
    }
}

/*
 * Assembles a bid request as a JSONObject. buildBidRequest puts a fresh hyphen-free UUID, a
 * one-element array holding the impression from buildImpression, the app, device and user objects
 * built by the other methods, and a tmax of 300. The app and device parts read DeviceInfo and
 * AdConfig at call time, so each call reflects the current device state. Each builder catches
 * JSONException and still returns its object holding whatever was put before the failure.
 */
package com.leo.platformlib.tools;

import android.content.Context;
import android.text.TextUtils;

import com.leo.platformlib.business.report.AdConfig;
import com.leo.platformlib.config.Constants;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建广告请求：展示位、宿主 APP 信息、设备信息、用户信息
 */
public class BidRequestBuilder {

    public static JSONObject buildImpression() {
        JSONObject json = new JSONObject();
        try {
            // Stripping the hyphens leaves the UUID as 32 hex characters.
            json.put("", UUID.randomUUID().toString().replace("-", ""));
            json.put("native", "");
            json.put("instl", 5);
            json.put("tagid", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONObject buildAppInfo(Context context) {
        JSONObject appJSON = new JSONObject();
        try {
            appJSON.put("", DeviceInfo.getPackageName(context));	// 宿主App包名
            appJSON.put("name", DeviceInfo.getAppName(context));	// 宿主App名称
            appJSON.put("", DeviceInfo.getAppVersionName(context));	// 宿主App版本号
            appJSON.put("bundle", DeviceInfo.getPackageName(context));	// 宿主App包名
            // The channel key is added only when AdConfig returns a non-empty value; otherwise it
            // is absent from the object.
            String channel = AdConfig.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                appJSON.put("channel", channel); // 渠道号
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appJSON;
    }

    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject device = new JSONObject();
        try {
            device.put("", 0);
            device.put("", DeviceInfo.getUserAgent());	// 用户浏览器
            device.put("", DeviceInfo.getIpAddress());// 用户 ip
            JSONObject geoObject = new JSONObject();
            // getLocation returns {0.0, 0.0} when no last location is known, so lat and lon are
            // always put.
            double[] locations = DeviceInfo.getLocation(context);
            geoObject.put("lat", locations[0]);
            geoObject.put("lon", locations[1]);
            geoObject.put("country", DeviceInfo.getCountryCode(context));
            device.put("", geoObject);// 地理位置
            device.put("did", DeviceInfo.getDeviceUniqueId(context));
            device.put("dpid", DeviceInfo.getAndroidId(context));// AndroidID
            device.put("mac", DeviceInfo.getMacAddress(context));
            device.put("carrier", DeviceInfo.getCarrier(context));
            device.put("language", DeviceInfo.getLanguage());
            device.put("make", DeviceInfo.getMake());// 品牌/制造商
            device.put("model", DeviceInfo.getModel());// 手机型号
            device.put("", DeviceInfo.getImei());// Imei
            device.put("", DeviceInfo.getOsVersion());// OS版本号
            device.put("connectiontype", DeviceInfo.getConnectionType(context));
            device.put("devicetype", Constants.DEVICE_TYPE);
            device.put("s_density", DeviceInfo.getDensity(context));
            JSONObject resolutionObj = DeviceInfo.getScreenSize(context);
            // Width and height are copied out of the object from getScreenSize. A failed getInt
            // throws JSONException, and the orientation and gadid fields after it are then left
            // out.
            device.put("", resolutionObj.getInt(""));
            device.put("", resolutionObj.getInt(""));
            device.put("orientation", DeviceInfo.getOrientation(context));
            // On the main thread with no cached ID, this starts a background lookup and puts the
            // current cached value, so an early request can go out before the ID is known.
            device.put("gadid", DeviceInfo.getGoogleAdvertisingId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return device;
    }

    /**
     * The user section is sent as an object with no fields.
     */
    public static JSONObject buildUserInfo(Context context) {
        JSONObject userJSON = new JSONObject();
        return userJSON;
    }

    public static JSONObject buildBidRequest(Context context) {
        JSONObject bidRequest = new JSONObject();
        try {
            bidRequest.put("", UUID.randomUUID().toString().replace("-", ""));
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(buildImpression());
            bidRequest.put("", jsonArray);
            bidRequest.put("app", buildAppInfo(context));
            bidRequest.put("device", buildDeviceInfo(context));
            bidRequest.put("user", buildUserInfo(context));
            bidRequest.put("tmax", 300);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bidRequest;
    }

}

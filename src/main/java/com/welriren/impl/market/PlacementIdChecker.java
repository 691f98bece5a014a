/*
 * Decides in a background task whether a placement ID is known for this app, then loads the
 * matching ad type or reports NO_MATERIAL to the ad listener. Known IDs are looked up first in a
 * static in-memory copy, then in saved preferences, and then from the server. A server query runs
 * at most once every half hour. Only responses with resp_code 200 become placement data, and only
 * server responses are saved back to preferences.
 */
package com.welriren.impl.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welriren.AdError;
import com.welriren.AdUtil;
import com.welriren.LogUtil;
import com.welriren.MntAdType;
import com.welriren.MntBuild;
import com.welriren.impl.SdkUtil;
import com.welriren.impl.ad.AdManager;
import com.welriren.impl.core.BackgroundTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlacementIdChecker extends BackgroundTask {

	static final class PlacementData {
 
		/**
		 * The map is used as a set: every ID maps to this same marker.
		 */
		public static final Object PRESENT = new Object();

		Map<String, Object> placementIds;

		public PlacementData(Map<String, Object> placementIds) {
			this.placementIds = placementIds;
		}
	}

	public static final class BuildHolder{
		
		public MntBuild build ;
		public BuildHolder(MntBuild build){
			
			this.build = build;
			
		}
		
	}
	
	/**
	 * This starts at zero, so the first server query is never throttled.
	 */
	private static long lastRequestTime;

	private static PlacementData cachedPlacements = null;

	private Context context;
	private String placementId;
	private BuildHolder holder;

	public PlacementIdChecker(Context context, String placementId,BuildHolder holder) {
		super();
		this.context = context;
		this.placementId = placementId;
		this.holder = holder;
	}

	@Override
	protected final Object doInBackground() {
		return isPlacementValid();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		if (holder != null) {
			// A valid placement whose build type matches none of these four types triggers no load
			// and no error callback.
			if (success) {
				if (holder.build.getType() == MntAdType.INTERSTITIAL.getType()) {
					AdManager.loadInterstitial(holder.build);
				} else if (holder.build.getType() == MntAdType.Banner.NORMAL.getType()) {
					AdManager.loadBanner(holder.build);
				} else if (holder.build.getType() == MntAdType.Banner.RECTANGLE.getType()) {
					AdManager.loadRectangleBanner(holder.build);
				} else if (holder.build.getType() == MntAdType.NATIVE.getType()) {
					AdManager.loadNative(holder.build);
				}
			} else {
				if (holder.build.mAdListener != null) {
					holder.build.mAdListener.onAdError(AdError.NO_MATERIAL);
				}
			}
		}
	}

	private Boolean isPlacementValid() {
		synchronized (PlacementIdChecker.class) {
			PlacementData data = null;
			// A null value here means nothing has been loaded yet, so the saved preferences are
			// tried again on the next call.
			if (cachedPlacements != null) {
				data = cachedPlacements;
			} else {
				// 无论几个页面的实例时,此处从缓存拿数据
				String validate = AdUtil.getSharedPreferences("pref_validate_placement_id", context).getString("pref_key_validate_placement_id", null);
				LogUtil.out("CheckPlacementIdTask", "validate data from cache:" + validate);
				data = parsePlacements(validate, false);
				cachedPlacements = data;
			}

			if (data == null) {
				data = requestPlacements();
			}

			if (data != null) {
				Map<String, Object> ids = data.placementIds;
				// A missing ID triggers one more server query. If that query is throttled or
				// fails, the check falls back to an empty set and returns false.
				if (ids.isEmpty() || !ids.containsKey(placementId)) {
					data = requestPlacements();
					if (data != null) {
						ids = data.placementIds;
					}else{
						ids = new HashMap<String,Object>();
					}
				}
				return ids.containsKey(placementId);
			}
			return false;
		}
	}

	private PlacementData requestPlacements() {
		PlacementData data = null;
		// 至少半个小时后请求
		long t = System.currentTimeMillis() - lastRequestTime;
		if (t < 1800000) {
			LogUtil.out("CheckPlacementIdTask", "请求服务器至少间隔半个小时" + t);
		} else {
			HttpRequester helper = new HttpRequester();
			String url = "http://api2.adnetwork.example/placement/query";
			Map<String, String> params = new HashMap<String, String>();
			params.put("appkey", SdkUtil.getAppKey(context));
			// The time is set before the request, so a failed request also holds off the next
			// query for half an hour.
			lastRequestTime = System.currentTimeMillis();
			String result = helper.post(url, params, AdUtil.getUserAgent(context));
			LogUtil.out("CheckPlacementIdTask", "validate data from server:" + result);

			data = parsePlacements(result, true);
			// A failed or rejected reply sets the in-memory copy to null, so the next check goes
			// back to preferences.
			cachedPlacements = data;
		}

		return data;
	}

	/**
	 * Returns null for an empty input, an unparsable body, a missing "pids" array (the null access
	 * throws and is caught) or any resp_code other than 200.
	 */
	private PlacementData parsePlacements(String result, boolean save) {
		PlacementData data = null;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				int code = json.optInt("resp_code", -1);
				JSONArray pids = json.optJSONArray("pids");
				Map<String, Object> placementIds = new HashMap<String, Object>();
				for (int i = 0; i < pids.length(); i++) {
					placementIds.put(pids.optString(i), PlacementData.PRESENT);
				}
				if (code == 200) {
					if (save) {
						SharedPreferences.Editor edit = AdUtil.getSharedPreferences("pref_validate_placement_id", context).edit();
						edit.putString("pref_key_validate_placement_id", result);
						edit.commit();
					}

					data = new PlacementData(placementIds);

					cachedPlacements = data;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return data;
	}

}

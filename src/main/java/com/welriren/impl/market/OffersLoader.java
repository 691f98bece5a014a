/*
 * Fetches the offer list in a background task and keeps it in one static OfferResponse shared by
 * all instances. A fresh fetch posts device and app parameters through HttpRequester, falls back
 * to a default JSON when the reply is empty, and saves the JSON with its fetch time. It then
 * starts preloading, runs MarketUrlResolver cleanup, and clears the stored click records. The
 * listener receives the shared cache plus a flag saying whether it came from the cache without a
 * network call.
 */
package com.welriren.impl.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.welriren.AdUtil;
import com.welriren.impl.SdkUtil;
import com.welriren.impl.core.AdRequest;
import com.welriren.impl.core.BackgroundTask;
import com.welriren.impl.core.ClickStore;
import com.welriren.impl.core.GooglePlayChecker;
import com.welriren.impl.offer.ClickRoute;
import com.welriren.impl.offer.OfferResponse;
import com.welriren.impl.permission.StoragePermission;
import com.welriren.impl.preload.PreOffersTask;

import java.util.HashMap;
import java.util.Map;

public class OffersLoader extends BackgroundTask {
	
	/**
	 * When non-empty, it forces a network fetch even if the cache is still valid, and it is sent
	 * as the "inst" parameter.
	 */
	public String installSource;
	private static final String CLASS_NAME = OffersLoader.class.getName();
	private Context context ;
	private LoadCallback listener;
	/**
	 * This static field is shared by every loader and by getCachedOffers. fetchOffers replaces it,
	 * and clearCache nulls it.
	 */
	private static OfferResponse cache;
	
	public OffersLoader(Context context , LoadCallback listener){
		this.context = context ;
		this.listener = listener;
	}
	
	@Override
	protected final Object doInBackground() {
		return fetchOffers();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result is always the Boolean returned by fetchOffers. Exceptions thrown by the
		// listener are caught and printed, so they never leave this method.
		Boolean cacheData = (Boolean) result;
		try{
			if(listener != null){
				listener.onLoaded(cache, cacheData);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	private Boolean fetchOffers(){
		// Locking on the static name string serializes fetches across all loader instances, so two
		// tasks cannot refresh the cache at once.
		synchronized(CLASS_NAME){
			Boolean cacheData;
			// The cached response is reused only when it exists, has not expired and no install
			// source is set.
			if (cache != null && !cache.isExpired() && TextUtils.isEmpty(installSource)) {
				cacheData = true;
			}else{
				AdRequest request = new AdRequest(AdRequest.Type.NATIVE, context);
				request.creatives = AdUtil.getSettingsSharedPreferences(context).getString("mnt_api_param_creatives", "");
				request.installSource = installSource;
				String json = request(request);
				long time = System.currentTimeMillis();
				if (TextUtils.isEmpty(json)) {
					json = OfferResponse.getDefaultJson();
				}
				
				// The fetch time is taken right after the response arrives and is used both for
				// the in-memory response and for the saved copy.
				cache = new OfferResponse(json, time);
				
				

				saveOffers(context, json, time);
				
				PreOffersTask.startPreloadTask(context, cache,true,null);
				
				MarketUrlResolver.startCleanup(context);
				
				
				// Clicks recorded against the previous offers are wiped from preferences and from
				// memory, because the offer set has just been replaced.
				SharedPreferences sp = AdUtil.getSharedPreferences("sharedpreferences_mnt_ad_clicks_offers", ClickStore.getInstance(context).context);
				SharedPreferences.Editor edit = sp.edit();
				edit.clear();
				edit.commit();
				
				ClickStore.clickedOffers.clear();
				
				
				
				
				cacheData = false;
			}
			return cacheData;
		}
	}
	
	/**
	 * Lazily restores the cache from SdkUtil.loadOffers on first access. The returned value can
	 * still be null if that load yields nothing.
	 */
	public static OfferResponse getCachedOffers(Context context){
		if(cache == null){
			cache = SdkUtil.loadOffers(context);
			SdkUtil.log("从缓存中获取广告数据");
		}
		return cache ;
	}
	
	public static void clearCache(){
		cache = null;
	}
	

	private static void saveOffers(Context context, String json, long time) {
		if (!TextUtils.isEmpty(json)) {
			SharedPreferences sp = AdUtil.getSharedPreferences("sharedpreferences_mnt_offers", context);
			SharedPreferences.Editor editor = sp.edit();
			// The fetch time is prepended directly to the JSON with no separator. For example,
			// time 5000 and "{}" are stored as "5000{}".
			json = time + json;
			editor.putString("mnt_offers_respobj_json", json);
			editor.commit();
		}
	}
	
	private String request(AdRequest request) {
		String url = request.type.url;
		// Both this and currentPackage stay null, so the placement_id and curpkgname parameters
		// below are never added.
		String placementId = null;
		String currentPackage = null;

		Map<String, String> params = new HashMap<String, String>();
		params.put("pversion", "7");
		params.put("request_id", String.valueOf(System.currentTimeMillis()));
		params.put("appkey", SdkUtil.getAppKey(request.context));
		params.put("channel", SdkUtil.getChannel(request.context));
		params.put("ua", AdUtil.getUserAgent(request.context));
		params.put("adv_id", AdUtil.getAdvertisingId(request.context));
		params.put("aid", AdUtil.getAndroidId(request.context));
		params.put("local", AdUtil.getCountry(request.context));
		params.put("lang", AdUtil.getLanguage(request.context));
		params.put("sys_name", Build.VERSION.RELEASE);
		params.put("sys_code", String.valueOf(Build.VERSION.SDK_INT));
		params.put("cversion", String.valueOf(AdUtil.getAppVersionCode(request.context)));
		params.put("cvname", AdUtil.getAppVersion(request.context));
		params.put("pkg_name", AdUtil.getPackageName(request.context));
		params.put("sdk_name", "mnt_1.0.4");
		params.put("sdk_code", "104");
		params.put("net_type", AdUtil.getNetworkType(request.context));
		params.put("screen_size", AdUtil.getScreenSize(request.context));
		params.put("ram", String.valueOf(AdUtil.getTotalMemory()));
		params.put("is_tablet", String.valueOf(AdUtil.getDeviceType(request.context)));
		params.put("operator", AdUtil.getCarrier(request.context));
		params.put("rom", AdUtil.getRomSpace(request.context));
		params.put("cpu", String.valueOf(AdUtil.getCPU()));
		params.put("mode", AdUtil.getModelName());
		params.put("tz", AdUtil.getTZ(request.context));
		params.put("is_root", String.valueOf(SdkUtil.isRooted()));
		params.put("is_gp_installed", String.valueOf(GooglePlayChecker.isPackageInstalled(request.context, "com.android.vending")));
		params.put("gp_status", String.valueOf(GooglePlayChecker.getPlayStatus(request.context)));
		params.put("cmd5", GooglePlayChecker.getCmd5(request.context));
		// refreshes the storage permission state read below
		StoragePermission.check(request.context);
		// 1 means the storage permission is granted and -1 means it is not.
		params.put("read_external", String.valueOf(!StoragePermission.granted ? -1 : 1));
		if (!TextUtils.isEmpty(request.installSource)) {
			params.put("inst", request.installSource);
		}
		if (request.type != AdRequest.Type.SCENECONFIG) {
			params.put("ads_num", String.valueOf(SdkUtil.getAdsNum(request.context)));
			params.put("s_click_route", ClickRoute.getRoute());
		}
		if (!TextUtils.isEmpty(placementId)) {
			params.put("placement_id", placementId);
		}
		if (!TextUtils.isEmpty(request.creatives)) {
			params.put("creatives", request.creatives);
		}
		if (!TextUtils.isEmpty(currentPackage)) {
			params.put("curpkgname", currentPackage);
		}

		HttpRequester helper = new HttpRequester();
		// A null user agent means doPost sets no User-Agent header on this request.
		return helper.post(url, params, null);
	}
 
	 
	
	public interface LoadCallback{
		public void onLoaded(OfferResponse resp, boolean cacheData);
	}
	

	
}

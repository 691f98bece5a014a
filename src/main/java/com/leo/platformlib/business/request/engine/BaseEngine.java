/*
 * Base for per-network engines. Ad and MNativeAd set maxWait and placementId from the source
 * config and then call loadAd(slot, type, listener), which subclasses override to return their
 * BaseNativeAd; the base version returns null.
 */
package com.leo.platformlib.business.request.engine;

import android.content.Context;
import android.view.View;

import com.leo.platformlib.business.request.Campaign;
import com.leo.platformlib.entity.AdTypeObject;

public class BaseEngine {

	/**
	 * Timeout handed to Handler.postDelayed, so it is treated as milliseconds.
	 */
	public long maxWait;
	/**
	 * Compared with the engine name given to onEngineFailed to tell the current engine's failures
	 * apart.
	 */
	public final String engineKey;
	/**
	 * Filled from AdSourceConfig.appKey.
	 */
	protected String placementId;

	protected Campaign mCampaign;

	protected boolean adLoadCompleted = false;
	protected boolean alreadyTimeout = false;

	/**
	 * 标准错误码：参数为空
	 */
	public static final int ERR_PARAMS_NULL = -1000;
	/**
	 * 标准错误码：error
	 */
	public static final int ERR_FAIL = -1001;
	
	/**
	 * 标准错误码： 拉取的结果为空
	 */
	public static final int ERR_RESULT_NULL = -1002;
	
	/**
	 * 标准错误码： unitid空
	 */
	public static final int ERR_UNITID_NULL = -1003;
	
	/**
	 * 标准错误码： 超时
	 */
	public static final int ERR_TIME_OUT = -1004;
	
	/**
	 * map 里面存放engine的key
	 */
	public static final String MAP_KEY_ENGINE = "engine";
	/**
	 * map 里面 token的key
	 */
	public static final String MAP_KEY_TOKEN = "token";
	
	/**
	 * map里面，请求的类型，request：请求，imp：展示，click：点击
	 */
	protected String MAP_KEY_TYPE = "type";
	/**
	 * map 里面 从哪里来
	 */
	protected String MAP_KEY_SOURCE = "source";
	
	protected String MAP_ACTION_REQUEST="request";

	protected String MAP_ACTION_IMP="imp";
	
	protected String MAP_ACTION_CLICK="click";

    public BaseEngine(String engineKey) {
		this.engineKey = engineKey;
	}

	/**
	 * Resets both flags so that a new request does not inherit the previous request's completion
	 * or timeout state.
	 */
	public void loadAd(Context context, String slot, LeoListener listener) {
		alreadyTimeout = false;
		adLoadCompleted = false;
	}


	public void releaseAD(String slot) {

	}

	/**
	 *  广告绑定view
	 * @param view 绑定的view
	 */
	public void registerView(View view) {
		
	}

	/**
	 * Stores the campaign before delegating so that the one-argument registerView can read
	 * mCampaign.
	 */
	public void registerView(View view, Campaign campaign) {
		mCampaign = campaign;
		registerView(view);
	}

	public BaseNativeAd loadAd( String adPosition, AdTypeObject adType,
								EngineListener engineListener) {
		return null;
	}
}

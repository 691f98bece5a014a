/*
 * Base holder for one ad's context, id, timestamps, source and volatile state flags, which
 * subclasses specialise by overriding getType, getStatus and getData (here 0, 0 and null). Status
 * events reach mListener, an AdEventForwarder bound to this entity, which relays them to whatever
 * callback setCallback installed; mLoaded decides whether errors are relayed.
 */
package com.duapps.ad.entity.nativead;

import android.content.Context;

import com.duapps.ad.AdStatusListener;
import com.duapps.ad.internal.utils.AdUtils;

public class AdEntity<T> {
	public int mPriority;
	public Context mContext;
	public int mId;
	public long mTime;
	public long mLoadTime;
	public String mSource;
	/**
	 * Built during field initialisation, so the forwarder already points at this entity before the
	 * constructor body runs.
	 */
	public AdStatusListener mListener = new AdEventForwarder(this);
	public volatile boolean mLoading;
	public volatile boolean mShown;
	public volatile boolean mVisible;
	public volatile boolean mAutoLoad;
	
	/**
	 * Package-private; AdEventForwarder drops error events while this is false.
	 */
	boolean mLoaded;
	
	protected AdEntityCallback mCallback;
	
	public AdEntity(Context context, int id, long time) {
		// Delegates with an empty source string.
		this(context, id, time, "");
	}
	
	public AdEntity(Context context, int id, long time, String source) {
		this.mTime = time;
		this.mContext = context;
		this.mId = id;
		this.mSource = source;
		
		// Runs after all fields are assigned.
		AdUtils.checkPid(id);
	}
	
	public int getType() {
		return 0;
	}

	public int getStatus() {
		return 0;
	}

	public void setLoaded(boolean loaded) {
		mLoaded = loaded;
	}
	
	public T getData() {
		return null;
	}

	public final void setCallback(AdEntityCallback callback) {
		mCallback = callback;
	}
}

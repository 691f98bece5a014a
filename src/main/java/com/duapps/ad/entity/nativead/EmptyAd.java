/*
 * Shared placeholder entity with id 1, zero time and no context, whose loaded flag can never be
 * set.
 */
package com.duapps.ad.entity.nativead;

public final class EmptyAd extends AdEntity<Object> {
	public static final EmptyAd INSTANCE = new EmptyAd();
	
	public EmptyAd() {
		super(null, 1, 0);
	}
	
	@Override
	public final int getStatus() {
		return 0;
	}

	@Override
	public final Object getData() {
		return null;
	}

	/**
	 * Ignoring this keeps mLoaded false, so errors are never forwarded.
	 */
	@Override
	public final void setLoaded(boolean loaded) {

	}
}

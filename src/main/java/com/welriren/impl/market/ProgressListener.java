/*
 * Callback pair that reports integer progress and then signals completion.
 */
package com.welriren.impl.market;

public interface ProgressListener {
	public void onProgress(int progress);
	public void onFinish();
	
}

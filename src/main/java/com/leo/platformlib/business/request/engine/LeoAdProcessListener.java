/*
 * Optional progress hooks; MNativeAd calls onLeoAdLoadProcessStart with the engine key before each
 * engine request.
 */
package com.leo.platformlib.business.request.engine;

public interface LeoAdProcessListener {

    void onLeoAdLoadProcessStart(String engineType);

    void onLeoAdLoadProcessFailed(String engineType, String reason);
}

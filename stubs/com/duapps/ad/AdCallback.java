/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad;

/** Hears when the ad's host pauses and resumes it. */
public interface AdCallback {

    void onAdPause();

    void onAdResume();
}

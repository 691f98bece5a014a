/*
 * Stand-in for the missing part of the welriren ad SDK (not served by a registry): only the
 * members the code calls. It hands on to the SDK classes in src/main/java/com/welriren/impl,
 * which ask the placement and offers servers (answered by the stand-in server).
 */
package com.welriren;

public interface IAdListener {

    void onAdLoadFinish(Object ad);

    void onAdError(AdError error);

    void onAdShowed();

    void onAdClosed();

    void onAdClicked();
}

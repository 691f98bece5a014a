/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.base;

public interface AdLoadListener<T> {

    void onAdLoaded(int sid, T data);

    void onError(int sid, String reason);

    void onEmpty();
}

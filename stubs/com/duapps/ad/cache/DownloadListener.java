/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.cache;

/** Hears the download state of an advertised app's package. */
public interface DownloadListener {

    void onDownloadUpdate(String packageName, String status);
}

/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.cache.util;

/** The encoding of the server's "datas" string is the SDK's own and not in the tree. */
public final class CacheUtils {

    public static String decodeData(String data) throws Exception {
        throw new Exception("the SDK's data encoding is not available");
    }
}

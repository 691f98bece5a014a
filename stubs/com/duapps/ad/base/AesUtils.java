/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.base;

import java.security.GeneralSecurityException;

/** The SDK's AES decryption. Its key is not in the tree, so the stand-in decrypts nothing. */
public final class AesUtils {

    public static byte[] decrypt(String key, String iv, byte[] data) throws GeneralSecurityException {
        throw new GeneralSecurityException("the SDK's key is not available");
    }
}

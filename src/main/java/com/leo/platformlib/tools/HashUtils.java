package com.leo.platformlib.tools;

import com.leo.platformlib.entity.AdSourceConfig;

import java.security.MessageDigest;
import java.util.List;

public class HashUtils {

    /**
     * The MD5 of the text in hex: safe as a file name, with no dot.
     */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Two hex digits per byte, so 32 characters in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // The fallback may be negative and so start with "-".
            return String.valueOf(text.hashCode());
        }
    }

    public static boolean isSameList(List<AdSourceConfig> first, List<AdSourceConfig> second) {
        // False when second is null. Otherwise List.equals compares entries in order through
        // AdSourceConfig.equals, so a null first gives false.
        return second != null && second.equals(first);
    }
}

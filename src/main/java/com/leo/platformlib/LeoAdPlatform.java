package com.leo.platformlib;

/**
 * The ad platform's entry point.
 */
public class LeoAdPlatform {

    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isLoggable() {
        return debug;
    }
}

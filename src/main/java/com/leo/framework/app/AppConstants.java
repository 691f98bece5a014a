package com.leo.framework.app;

/**
 * 30 × 60 × 1000 = 1,800,000 ms, the same span as the preload validity.
 */
public final class AppConstants {

    /** The least time between two full-screen ads: 30 minutes. */
    public static final long FULLSCREEN_AD_INTERVAL = 30 * 60 * 1000L;

    private AppConstants() {
    }
}

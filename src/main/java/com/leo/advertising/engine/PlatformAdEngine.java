/*
 * Base for engines backed by LeoAdPlatform. init starts the platform at most once per process,
 * shared by every subclass, and then registers the position-to-unit names in adUnitIds. Subclasses
 * that override init are expected to call it so both steps happen.
 */
package com.leo.advertising.engine;

import com.leo.framework.app.VidmateApplication;
import com.leo.mate.util.Logger;
import com.leo.platformlib.LeoAdPlatform;

public abstract class PlatformAdEngine extends BaseAdEngine {
    /**
     * Static, so it is shared across all subclasses and instances: whichever engine calls init
     * first starts the platform for all of them.
     */
    private static boolean initialized = false;

    @Override
    public void init() {
        if (!initialized) {
            try {
                VidmateApplication application = VidmateApplication.getInstance();
                LeoAdPlatform.getInstance().start(application, false);
                // Set only after start returns, so if start throws, the flag stays false and the
                // next init call tries again.
                initialized = true;
            } catch (Exception e) {
                Logger.error("native ad", "error when init max sdk:" + e.getMessage());
            }
        }
        // These entries are written on every init, even when the platform failed to start, so unit
        // lookups by position work either way.
        this.adUnitIds.put(1, "ad_facebook");
        this.adUnitIds.put(2, "ad_admob");
        this.adUnitIds.put(97, "native_halfscreen");
        this.adUnitIds.put(98, "native_fullscreen");
        this.adUnitIds.put(99, "notification");
        this.adUnitIds.put(100, "contentpage");
        this.adUnitIds.put(101, "homepage_fullscreen");
    }
}

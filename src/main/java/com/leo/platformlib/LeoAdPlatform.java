package com.leo.platformlib;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.leo.platformlib.business.SdkStatusCallback;
import com.leo.platformlib.business.report.AdConfig;
import com.leo.platformlib.business.report.SourceUpdater;
import com.leo.platformlib.business.request.engine.max.MaxEngine;
import com.leo.platformlib.config.Constants;
import com.leo.platformlib.entity.SdkConfig;
import com.leo.platformlib.receiver.NetworkStateReceiver;
import com.leo.platformlib.tools.MetaDataUtil;
import com.welriren.MntLib;

/**
 * The ad platform's entry point: start() keeps the app context, sets up the networks that need
 * it, fetches the ad-source config and retries it when the network comes back.
 */
public class LeoAdPlatform {

    /** How a slot is named in the reports of a source. */
    public static class SlotFormatter {
        public String formatSlot(String slot, String source) {
            // Keeps the slot name unchanged, whatever the source.
            return slot;
        }
    }

    private static final LeoAdPlatform instance = new LeoAdPlatform();
    private static Context context;
    private static boolean debug;
    public static boolean clickBroadcastEnabled = true;
    public static SdkStatusCallback statusCallback;

    public SdkConfig configManager = new SdkConfig();
    public final SlotFormatter slotFormatter = new SlotFormatter();

    public static LeoAdPlatform getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isLoggable() {
        // The same flag as isDebug.
        return debug;
    }

    /**
     * A slot preloads when the ad-source config names it.
     */
    public static boolean isPreloadEnabled(String slot) {
        // True only once the current config holds a source list for this slot.
        return instance.configManager.getAdSources(slot) != null;
    }

    public void start(Context app, boolean debug) {
        // Set first: SPHelper and getContext() read this field.
        context = app.getApplicationContext();
        LeoAdPlatform.debug = debug;
        MaxEngine.defaultAppId = AdConfig.getAppKey();
        MntLib.init(context, getAppToken(Constants.AdSource.BATMOBI), null);
        statusCallback = new RetryStatusCallback();
        context.registerReceiver(new NetworkStateReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        SourceUpdater.getInstance(context).start();
    }

    public void setConfig(SdkConfig config) {
        // Replaces the whole config, and isPreloadEnabled reads the new one at once.
        configManager = config;
    }

    /** The app token of a source, from the manifest's meta-data "<source>_app_token". */
    public String getAppToken(Constants.AdSource source) {
        // e.g. BATMOBI reads "batmobi_app_token". UNKNOWN reads "_app_token".
        return MetaDataUtil.getMetaDataString(source.sourceName + "_app_token", "");
    }
}

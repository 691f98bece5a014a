/*
 * Started service that loads and shows the screen-lock ad on command. Each start intent carries a
 * command extra. The load command asks ScreenLockAdProvider for a new ad and keeps its request in
 * preparedAd. The show command displays that ad in the floating window one second later, if it is
 * prepared, the screen is on and it is not already showing. When no prepared ad exists, a
 * broadcast asks for a screen-on task to be scheduled. The provider is created on the first
 * handled start and released in onDestroy.
 */
package com.leo.advertising.commonadimpl.screenlock;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;
import com.leo.advertising.device.DeviceUtil;
import com.leo.advertising.engine.presenter.AdPresenterCallback;
import com.leo.advertising.engine.util.AdLogger;
import com.leo.framework.app.TaskExecutor;
import com.leo.mate.ad.AdManager;
import com.leo.mate.util.Logger;

public class ScreenLockWindowNativeAdService extends Service implements AdPresenterCallback {

    /**
     * Created lazily on the first handled start intent, and null again after onDestroy.
     */
    ScreenLockAdProvider adProvider;
    /**
     * Request from the latest load, kept across commands so the show command can find it.
     */
    AdRequest preparedAd;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A negative count makes the service ignore every command.
        if (AdManager.getInstance().getHomepageFullscreenCount() < 0)
            return super.onStartCommand(intent, flags, startId);
        // A restarted service can receive a null intent, and then nothing happens.
        if (intent != null) {
            String cmd = intent.getStringExtra("screen_lock_window_native_ad_cmd");
            AdLogger.log("ScreenLockWindowNativeAdService", "ScreenLockWindowNativeAdService start, cmd=" + cmd);
            if (adProvider == null) {
                adProvider = new ScreenLockAdProvider(this);
                adProvider.setCallback(this);
            }
            if ("cmd_show_native_ad".equals(cmd)) {
                if (!DeviceUtil.isNetworkAvailable(this))
                    return super.onStartCommand(intent, flags, startId);

                // This also applies the interval and never-show checks. On its first call with a
                // positive interval it only records the time and returns false.
                if (!adProvider.isNativeAdEnable())
                    return super.onStartCommand(intent, flags, startId);

                if (preparedAd != null && adProvider.isPrepared(preparedAd)) {
                    Logger.info("native ad", "screen lock native ad is prepared");
                    final AdRequest finalAdRequest = preparedAd;
                    if (DeviceUtil.isScreenOn(this) && adProvider != null) {
                        boolean isShowing = adProvider.isShowing(finalAdRequest);
                        if (!isShowing) {
                            // Shows the ad after a one-second delay.
                            TaskExecutor.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // the provider shows the ad in its own window container,
                                    // unless the service was destroyed in the meantime
                                    if (adProvider != null) {
                                        adProvider.show(finalAdRequest, null);
                                    }
                                }
                            }, 1000L);
                        }
                    }
                    return super.onStartCommand(intent, flags, startId);
                }
                // Reached when there is no prepared ad. The broadcast requests a screen-on task of
                // the window-ad type.
                Intent scheduleIntent = new Intent("com.leo.commonadimpl.action.SCHEDULE_SCREEN_ON_TASK");
                scheduleIntent.putExtra("key_screen_on_task_type", "type_screen_window_ad");
                sendBroadcast(scheduleIntent);
            } else if ("cmd_load_native_ad".equals(cmd)) {
                // A load that is still in flight is not restarted.
                if (preparedAd != null && adProvider.isRequesting(preparedAd)) {
                    AdLogger.log("native ad", "screen lock native ad is requesting");
                    return super.onStartCommand(intent, flags, startId);
                }
                try {
                    // If the load fails, preparedAd keeps the previous request.
                    preparedAd = adProvider.loadAd();
                } catch (Exception e) {
                    Logger.error("ScreenLockWindowNativeAdService", "error when preload native ad");
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        AdLogger.log("ScreenLockWindowNativeAdService", "ScreenLockWindowNativeAdService destroy");
        if (adProvider != null) {
            // Releasing the provider also hides the window. Nulling both fields stops a pending
            // delayed show from running.
            adProvider.release();
            adProvider = null;
            preparedAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onDetailAdPrepared(AdRequest adRequest, AdResponse adResponse) {
        // Only logged; showing waits for the next show command.
        Logger.info("ScreenLockWindowNativeAdService", "nateve ad , onNativeAdPrepared, OK!");
    }

    @Override
    public final void onAdShown() {

    }

    @Override
    public final void onFSDialogDismiss() {

    }

    @Override
    public final void onAdClosed() {

    }

}

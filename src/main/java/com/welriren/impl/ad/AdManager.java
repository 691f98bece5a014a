/*
 * Static entry points that create and load ad objects, start the SDK, and tear down its repeating
 * alarm. Each load method builds one ad object from an MntBuild, wraps the build's listener so
 * that load-finish reports that ad object, and then calls load. init checks the channel and app
 * key, saves the configuration to the settings preferences, starts BackgroundTask, and registers a
 * repeating broadcast alarm through the shared AlarmScheduler. cancelAlarmManager releases that
 * scheduler's receiver and alarm. submitBuild passes an MntBuild to PlacementIdChecker.
 */
package com.welriren.impl.ad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.welriren.AdUtil;
import com.welriren.LogUtil;
import com.welriren.MntAdConfig;
import com.welriren.MntBanner;
import com.welriren.MntBuild;
import com.welriren.MntInterstitial;
import com.welriren.MntNative;
import com.welriren.MntRectangleBanner;
import com.welriren.impl.SdkUtil;
import com.welriren.impl.core.AlarmScheduler;
import com.welriren.impl.core.BackgroundTask;
import com.welriren.impl.core.ConfigKeys;
import com.welriren.impl.core.GooglePlayChecker;
import com.welriren.impl.market.OffersLoader;
import com.welriren.impl.market.PlacementIdChecker;

import java.util.regex.Pattern;

public final class AdManager {


    /**
     * The wrapping listener is attached before load is called, so load results go through it and
     * the caller receives the interstitial itself on load-finish.
     */
    public static void loadInterstitial(final MntBuild mntBuild){
        final MntInterstitial mntInterstitial = new MntInterstitial(mntBuild.getContext(), mntBuild);
        mntInterstitial.setAdListener(new InterstitialAdListener(mntBuild.mAdListener, mntInterstitial));
        mntInterstitial.load();
    }

    public static void loadBanner(final MntBuild mntBuild){
        final MntBanner mntBanner = new MntBanner(mntBuild.getContext(), mntBuild);
        mntBanner.setAdListener(new BannerAdListener(mntBuild.mAdListener, mntBanner));
        Log.i("wss","loadBanner333333");
        mntBanner.load();
    }

    public static void loadRectangleBanner(final MntBuild mntBuild){
        final MntRectangleBanner mntBanner = new MntRectangleBanner(mntBuild.getContext(), mntBuild);
        mntBanner.setAdListener(new RectangleBannerAdListener(mntBuild.mAdListener, mntBanner));
        mntBanner.load();
    }
    
    public static void loadNative(final MntBuild mntBuild){
        // Unlike the other ad types, the native ad is constructed from the placement id alone, and
        // the full build is passed to load instead.
        final MntNative mntNative = new MntNative(mntBuild.getContext(), mntBuild.mPlacementId);
        mntNative.setAdListener(new NativeAdListener(mntBuild.mAdListener, mntNative));
        mntNative.load(mntBuild);
    }


    /**
     * Matches any run of characters other than ASCII letters, digits, underscore and hyphen. If
     * find() succeeds, the channel contains a forbidden character; for example, "my.channel" fails
     * on the dot.
     */
    private static final Pattern channelPattern = Pattern.compile("[^0-9a-zA-Z_-]+");

    /**
     * Synchronized on the class, so concurrent init calls cannot interleave their preference
     * writes and alarm registration. Any Throwable is caught and printed, so init never throws to
     * its caller.
     */
    public static synchronized void init(Context context, String appKey, MntAdConfig adConfig) {
        try {
            SdkUtil.log("sdk init");

            // The channel is checked before the app key. If either check fails, only a toast is
            // shown, and nothing is stored or scheduled.
            if (adConfig != null && !TextUtils.isEmpty(adConfig.getChannel()) && channelPattern.matcher(adConfig.getChannel()).find())
                Toast.makeText(context, "Only letters(a-z,A-Z),characters(-,_) and numbers to setChannel.", Toast.LENGTH_LONG).show();
            else if (TextUtils.isEmpty(appKey))
                Toast.makeText(context, "AppKey is required", Toast.LENGTH_LONG).show();
            else {
                String oldAppKey = SdkUtil.getAppKey(context);
                // When the previously stored app key equals the DEV_KEY value, the offers and
                // market-url preference files and the OffersLoader cache are cleared before the
                // new settings are written.
                if (!TextUtils.isEmpty(oldAppKey) && oldAppKey.equals(GooglePlayChecker.getValue(ConfigKeys.DEV_KEY))) {
                    SharedPreferences preferences = AdUtil.getSharedPreferences("sharedpreferences_mnt_offers", context);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.commit();

                    preferences = AdUtil.getSharedPreferences("sharedpreferences_mnt_ad_marketurl", context);
                    editor = preferences.edit();
                    editor.clear();
                    editor.commit();

                    OffersLoader.clearCache();
                }

                // A field is written only when it is non-empty, positive or non-null. Otherwise
                // the earlier stored value is kept; for example, adsNum 0 leaves the previous
                // adsnum in place.
                SharedPreferences sdkSetPreferences = AdUtil.getSettingsSharedPreferences(context);
                SharedPreferences.Editor editor = sdkSetPreferences.edit();
                if (!TextUtils.isEmpty(appKey))
                    editor.putString("mnt_api_param_appkey", appKey);

                if (adConfig != null && !TextUtils.isEmpty(adConfig.getChannel()))
                    editor.putString("mnt_api_param_channel", adConfig.getChannel());

                if (adConfig != null && adConfig.getAdsNum() > 0)
                    editor.putInt("mnt_api_param_adsnum", adConfig.getAdsNum());

                if (adConfig != null && adConfig.getDownloadType() != null)
                    editor.putInt("mnt_api_param_downloadtype", adConfig.getDownloadType());

                if (adConfig != null && !TextUtils.isEmpty(adConfig.getCreatives()))
                    editor.putString("mnt_api_param_creatives", adConfig.getCreatives());

                // commit() writes synchronously, so the settings are stored before the alarm below
                // can fire.
                editor.commit();

                BackgroundTask.init();

                AlarmScheduler scheduler = AlarmScheduler.getInstance(context);
                Intent repeatingIntent = new Intent();
                repeatingIntent.setAction("com.action.alarm.manager");
                try {
                    // Request code 0 and FLAG_UPDATE_CURRENT make repeated init calls reuse the
                    // same PendingIntent, so setInexactRepeating replaces the earlier alarm
                    // instead of adding a second one.
                    scheduler.pendingIntent = PendingIntent.getBroadcast(scheduler.context, 0, repeatingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                } catch (Exception e) {
                    // On failure, the scheduler's pendingIntent keeps whatever value it held
                    // before, and the scheduling below uses that value.
                    Log.e("sunlib", "failed to start repeat task " + e);
                }
                // 每隔1到3小时(随机)重复一次
                scheduler.alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                        (long) (3.6E06 + Math.random() * 7.2E06), scheduler.pendingIntent);

                // Both branches report the same integration check; only the log tag differs,
                // depending on whether the app key is the DEV_KEY value.
                if (appKey.equals(GooglePlayChecker.getValue(ConfigKeys.DEV_KEY)))
                    Log.i("priv_init", "是否集成成功:" + GooglePlayChecker.isIntegrated(context));
                else
                    Log.i("sunlib", "是否集成成功:" + GooglePlayChecker.isIntegrated(context));

                LogUtil.showToast(context, "当前sdk版本:104");
                SdkUtil.log("sdk init end");

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Any argument that is not an MntBuild, including null, is ignored without notice.
     */
    public static void submitBuild(Object object) {
        try {
            if (object != null && object instanceof MntBuild) {
                MntBuild build = (MntBuild) object;
                PlacementIdChecker checker = new PlacementIdChecker(build.mContext, build.mPlacementId, new PlacementIdChecker.BuildHolder(build));
                checker.execute();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销广播接收器,取消定时器
     */
    public static void cancelAlarmManager(Context ctx) {
        try {
            AlarmScheduler scheduler = AlarmScheduler.getInstance(ctx);

            // The receiver is unregistered only when both the context and the receiver are set.
            // The fields are nulled afterwards, so a second call skips both the unregister and the
            // cancel.
            if (scheduler.context != null && scheduler.receiver != null) {
                scheduler.context.unregisterReceiver(scheduler.receiver);
            }

            scheduler.receiver = null;

            LogUtil.out(AlarmScheduler.TAG, "cancleAlarmManager to called ", 3);
            if (scheduler.pendingIntent != null) scheduler.alarmManager.cancel(scheduler.pendingIntent);

            scheduler.pendingIntent = null;
            // The shared instance is cleared last, after its receiver and alarm have been released
            // through it.
            AlarmScheduler.instance = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

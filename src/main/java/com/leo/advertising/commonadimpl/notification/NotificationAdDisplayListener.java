/*
 * Builds and posts the system notification for a notification ad once its icon image has finished
 * downloading, or tears the ad down when that download fails. NotificationAdManager creates one
 * instance per prepared ad and hands it to the image loader, which calls back here. On success the
 * notification carries broadcast intents for a tap and for a dismissal. The showing time is then
 * recorded on the presenter held in the manager's shared static pair, and the time gate in
 * NotificationAdProvider later compares against it.
 */
package com.leo.advertising.commonadimpl.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.leo.advertising.engine.NativeAdContent;
import com.leo.advertising.engine.util.AdLogger;
import com.leo.framework.app.VidmateApplication;
import com.leo.mate.R;
import com.leo.mate.util.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the ad as a notification once its icon is downloaded.
 */
final class NotificationAdDisplayListener extends SimpleImageLoadingListener {

    /**
     * Ad whose title and description fill the notification text and ticker.
     */
    final NativeAdContent ad;
    /**
     * Manager told through clearAd when the icon cannot be loaded.
     */
    final NotificationAdManager manager;

    NotificationAdDisplayListener(NotificationAdManager manager, NativeAdContent ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        AdLogger.log("native ad", "notification ad icon downloaded, show notification");
        Context context = VidmateApplication.getInstance();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // Above M means API 24 and later. These versions get a custom RemoteViews layout that
        // shows a bundled logo instead of the downloaded bitmap. Older versions use the standard
        // title and text layout, with the bitmap as the large icon.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            RemoteViews bigContentView = new RemoteViews(context.getPackageName(), R.layout.notification_ad_layout_for_nougat);
            bigContentView.setImageViewResource(R.id.ad_icon, R.drawable.logo96);
            bigContentView.setTextViewText(R.id.ad_title, ad.getTitle());
            bigContentView.setTextViewText(R.id.ad_description, ad.getDescription());

            builder.setContent(bigContentView)
                    .setWhen(System.currentTimeMillis())
                    .setTicker(ad.getTitle())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.logo92)
                    .setAutoCancel(true);
            builder.setGroupSummary(true);
            builder.setGroup("notification_ad");
        } else {
            builder.setWhen(System.currentTimeMillis())
                    .setTicker(ad.getTitle())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setLargeIcon(loadedImage)
                    .setSmallIcon(R.drawable.ad_icon_notification_small)
                    .setContentTitle(ad.getTitle())
                    .setContentText(ad.getDescription())
                    .setAutoCancel(true);
        }

        Intent clickIntent = new Intent("com.leo.commonadimpl.action.NOTIFICATION_AD_CLICKED");
        // The click and delete PendingIntents use different request codes and actions, so they
        // stay separate. FLAG_UPDATE_CURRENT refreshes an existing match, and FLAG_ONE_SHOT lets
        // each fire only once.
        builder.setContentIntent(PendingIntent.getBroadcast(context, 2746, clickIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));

        Intent dismissIntent = new Intent("com.leo.commonadimpl.action.NOTIFICATION_AD_DELETED");
        builder.setDeleteIntent(PendingIntent.getBroadcast(context, 2747, dismissIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));

        Notification notification = builder.build();
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // With a fixed id, a newer notification ad replaces the one already posted rather than
            // adding a second one.
            notificationManager.notify(9823, notification);
        } catch (Exception e) {
            // A posting failure is only logged, and the showing time below is still recorded.
            Logger.error("native ad", "error when show native ad notification:" + e.getMessage());
        }

        // clearAd and showAd both null the shared pair, so it is checked before the time is
        // recorded.
        if (NotificationAdManager.currentAdPair != null && NotificationAdManager.currentAdPair.presenter != null) {
            AdLogger.log("native ad", "record notification ad latest showing time");
            NotificationAdManager.currentAdPair.presenter.updateLatestShowingTime();
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Logger.error("native ad", "error when download icon");
        // Releases the presenter and drops the shared pair, so no notification is posted for this
        // ad.
        manager.clearAd();
    }

}

/*
 * Full-screen activity that displays the notification ad prepared by NotificationAdManager. It
 * reads the presenter and request pair from PresenterPairRegistry and shows the ad in its own
 * container, with itself as the presenter's callback. It finishes when the ad is closed or its
 * dialog is dismissed, or at once if nothing prepared is found.
 */
package com.leo.advertising.commonadimpl.notification;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;
import com.leo.advertising.engine.presenter.AdPresenterCallback;
import com.leo.advertising.engine.presenter.PresenterPairRegistry;
import com.leo.advertising.engine.util.AdLogger;
import com.leo.mate.R;

public class NotificationNativeAdActivity extends Activity implements AdPresenterCallback {
    private PresenterPairRegistry.PresenterPair adPair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_screen_native_ad);

        // Same registry key that NotificationAdManager writes under.
        adPair = PresenterPairRegistry.getInstance().get("presenter_pair_notification");
        // With no pair registered there is nothing to show, so the activity closes at once.
        if (adPair != null) {
            if (adPair.presenter.isPrepared(adPair.request)) {
                final ViewGroup container = (ViewGroup) findViewById(R.id.ad_container);
                container.setBackgroundResource(R.drawable.ad_half_transparent);

                // Takes over from the manager as callback, so close events reach this activity.
                adPair.presenter.setCallback(this);
                adPair.presenter.show(adPair.request, container);
            } else {
                AdLogger.log("native ad", "can not find notification ad stuff");
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDetailAdPrepared(AdRequest adRequest, AdResponse adResponse) {

    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onFSDialogDismiss() {
        finish();
    }

    @Override
    public void onAdClosed() {
        finish();
    }
}

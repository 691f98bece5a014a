/*
 * Shows the preloaded full-screen ad as an interstitial that ignores Back, so it closes when
 * FullScreenAdCloseListener finishes it after an ad close or click. Opening records the time in
 * Prefs. Finishing resets AdManager and, when opened from the home list, continues to
 * DetailActivity with the same title and content.
 */
package com.leo.mate.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.leo.advertising.engine.presenter.AdPresenter;
import com.leo.framework.app.BaseActivity;
import com.leo.mate.R;
import com.leo.mate.ad.AdManager;
import com.leo.mate.util.Prefs;

public class FullScreenAdActivity extends BaseActivity {

    private LinearLayout adContainer;

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_fullscreen_ad);
        adContainer = (LinearLayout) findViewById(R.id.ad_container);
        Prefs.getInstance(this);
        // Written under a key distinct from the one both ad presenters write.
        Prefs.putLong("key_fullscreen_ad_last_show_time", System.currentTimeMillis());
    }

    @Override
    protected final void initData() {
        AdPresenter adLoader = AdManager.adProvider;
        adLoader.show(AdManager.fullScreenAd, adContainer);
        adLoader.setCallback(new FullScreenAdCloseListener(this));
    }

    @Override
    public void onBackPressed() {
        // Do nothing, disable BACK key
    }

    @Override
    public void finish() {
        Intent intent = getIntent();

        String fromWhere = intent.getStringExtra("from_where");
        if (!TextUtils.isEmpty(fromWhere)) {
            // Only a "home" origin forwards; DetailActivity launches this screen with "details",
            // so it never loops back to itself.
            if (fromWhere.equals("home")) {
                String title = intent.getStringExtra("title");
                String content = intent.getStringExtra("content");
                Intent detailIntent = new Intent(FullScreenAdActivity.this, DetailActivity.class);
                detailIntent.putExtra("content", content);
                detailIntent.putExtra("title", title);
                startActivity(detailIntent);
            }
        }
        AdManager.getInstance().reset();
        super.finish();
    }
}

/*
 * Shows one article whose title and HTML body arrive as intent extras, and places an ad slot
 * between consecutive sections of the body. initData splits the body at each empty advertising
 * marker and passes the pieces to showContents. showContents inflates one text box per section
 * and, except after the last section, an ad box with its own TimedFullScreenAd presenter.
 * Presenters created while the network is connected are kept in adItems, and onDetailAdPrepared
 * shows every prepared one in its own slot. Finishing may open FullScreenAdActivity marked as
 * coming from details.
 */
package com.leo.mate.activity;

import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudtech.ads.utils.ContextHolder;
import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;
import com.leo.advertising.engine.presenter.AdPresenter;
import com.leo.advertising.engine.presenter.AdPresenterCallback;
import com.leo.framework.app.BaseActivity;
import com.leo.mate.R;
import com.leo.mate.ad.AdManager;
import com.leo.mate.ads.TimedFullScreenAd;
import com.leo.mate.util.Logger;
import com.leo.mate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailActivity extends BaseActivity implements View.OnClickListener, AdPresenterCallback {

    private LinearLayout contentContainer;
    private TextView titleView;
    /**
     * One entry per ad slot that was set up while online; cleared in onDestroy.
     */
    private List<AdItem> adItems = new ArrayList<AdItem>();

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_details);
        findViewById(R.id.back).setOnClickListener(this);
        contentContainer = (LinearLayout) findViewById(R.id.ll_container);
        titleView = (TextView) findViewById(R.id.tv_title);
    }


    @Override
    protected final void initData() {
        String title = getIntent().getStringExtra("title");
        titleView.setText(title);
        // Expects the content extra to be present, since the matcher reads it directly.
        String content = getIntent().getStringExtra("content");
        Pattern pattern = Pattern
                .compile("<advertising></advertising>");
        Matcher matcher = pattern.matcher(content);
        String[] contents;
        // The marker holds no regex metacharacters, so find tests for it literally and split cuts
        // on it. For example, "A<advertising></advertising>B" gives {"A", "B"}, while a trailing
        // marker gives only {"A"} because split drops trailing empty strings, so no slot follows.
        if (matcher.find()) {
            contents = content.split("<advertising></advertising>");
        } else {
            contents = new String[]{content};
        }
        Logger.info(TAG, "content:" + content + ", contents length : " + contents.length);
        showContents(contents);
    }

    private void showContents(String[] contents) {
        int i = 0;
        int j = 0;
        int len = contents.length;
        // i counts finished sections; with three sections, ads are added when i is 0 and 1, and
        // the loop breaks at i = 2, giving two slots.
        for (String item : contents) {
            View box = View.inflate(this, R.layout.item_details_text, null);
            View adBox = View.inflate(this, R.layout.ad_container, null);

            ViewGroup adContainer = (ViewGroup) adBox
                    .findViewById(R.id.ad_container);
            TextView contentView = (TextView) box.findViewById(R.id.content);
            contentView.setText(Html.fromHtml(item));
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentContainer.addView(box);
            // No ad after the last section
            if (i >= contents.length - 1) {
                break;
            }

            // The slot is added even when offline, where it stays empty because no AdItem refers
            // to its container.
            contentContainer.addView(adBox);

            // Each slot gets its own presenter with this activity as callback, so any of them can
            // trigger onDetailAdPrepared.
            AdPresenter adPresenter = new TimedFullScreenAd();
            adPresenter.setCallback(this);

            if (NetworkUtil.isNetworkConnected(ContextHolder.getContext())) {
                AdItem adItem = new AdItem();
                adItem.presenter = adPresenter;
                adItem.container = adContainer;
                adItem.request = adPresenter.getAdRequest();
                adItems.add(adItem);
            }
            i++;
            Logger.info(TAG, "length : " + len + "The " + j + "th \uff1a" + item);
            j++;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (AdManager.getInstance().showFullScreenAd()) {
            Intent intent = new Intent(DetailActivity.this,
                    FullScreenAdActivity.class);
            intent.putExtra("from_where", "details");
            startActivity(intent);
        }
    }

    @Override
    public final void onDetailAdPrepared(AdRequest ad, AdResponse response) {
        Logger.info(TAG, "onDetailAdPrepared");

        // Walks every slot, not only the one that fired, and shows each whose own request is
        // prepared; the rest are skipped.
        for (AdItem adItem : adItems) {
            AdPresenter adPresenter = adItem.presenter;
            ViewGroup container = adItem.container;
            AdRequest request = adItem.request;
            if (adPresenter.isPrepared(request)) {
                adPresenter.show(request, container);
            }
        }
    }

    @Override
    public final void onAdShown() {
        Logger.info(TAG, "onAdShown");
    }

    @Override
    public final void onNativeAdClicked() {
        Logger.info(TAG, "onNativeAdClicked");
    }

    @Override
    public final void onAdClosed() {
        Logger.info(TAG, "onAdClosed");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        adItems.clear();
    }

    private final class AdItem {

        AdPresenter presenter;
        ViewGroup container;
        AdRequest request;
    }
}

/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.offerwall.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duapps.ad.entity.nativead.NativeAd;
import com.duapps.ad.offerwall.presenter.OfferWallPresenter;

import java.util.List;

/**
 * The offer wall: the ads of the wall "pid" (an int extra), a page at a time, with a button for
 * the next page and a line that says how the loading went.
 */
public class OfferWallAct extends Activity implements OfferWallView, View.OnClickListener {

    private OfferWallPresenter presenter;
    private LinearLayout list;
    private TextView status;
    private Button more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        status.setPadding(24, 24, 24, 24);
        root.addView(status);
        ScrollView scroll = new ScrollView(this);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        more = new Button(this);
        more.setText("More");
        more.setOnClickListener(this);
        root.addView(more);
        setContentView(root);
        presenter = new OfferWallPresenter(getIntent().getIntExtra("pid", 0), this, this);
        presenter.startPolling();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        presenter.requestAds(presenter.mPollCount + 1);
    }

    @Override
    public void showLoading(boolean polling) {
        status.setText("Loading offers...");
    }

    @Override
    public void showNoMore() {
        status.setText("No more offers");
        more.setEnabled(false);
    }

    @Override
    public void showAds(List<NativeAd> ads) {
        for (NativeAd ad : ads) {
            addRow(ad);
        }
    }

    @Override
    public void showNativeAds(List<NativeAd> ads) {
        showAds(ads);
    }

    @Override
    public void onPollError(boolean polling, int reason, long time) {
        status.setText(reason == 1 ? "No network" : reason == 2 ? "The offers did not come in time" : "No offers to show");
    }

    @Override
    public void onPollSuccess(boolean polling, long time) {
        status.setText(list.getChildCount() + " offers");
    }

    @Override
    public void onNativeFill(int result, long time) {
    }

    private void addRow(NativeAd ad) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(24, 16, 24, 16);
        TextView title = new TextView(this);
        title.setText(ad.getTitle());
        title.setTypeface(Typeface.DEFAULT_BOLD);
        row.addView(title);
        TextView description = new TextView(this);
        description.setText(ad.getDescription());
        row.addView(description);
        TextView button = new TextView(this);
        button.setText(ad.getButtonText());
        button.setTextColor(0xFF1E88E5);
        row.addView(button);
        ad.bindView(row);
        list.addView(row);
    }
}

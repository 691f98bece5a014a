package com.leo.leoadlib.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.leo.leoadlib.AdListener;
import com.leo.leoadlib.MaxSdk;
import com.leo.leoadlib.model.Campaign;
import com.leo.leoadlib.model.request.BannerRequestBuilder;
import com.leo.leoadlib.model.request.BidRequestBuilder;
import com.leo.leoadlib.model.request.InterstitialRequestBuilder;
import com.leo.leoadlib.model.request.NativeRequestBuilder;
import com.leo.leoadlib.net.FetchCallback;
import com.leo.leoadlib.util.Log2;

import org.json.JSONObject;

import java.util.List;

/**
 * An ad controller: fetches one campaign of its ad type (1 banner, 2 interstitial, 5 native) from
 * the bid server, and fires its impression trackers when its view is registered and its click
 * trackers when that view is clicked.
 */
public class LeoAd implements FetchCallback, View.OnClickListener {

    final Context context;
    final int adType;
    final BidRequestBuilder builder;
    AdListener listener;
    Campaign campaign;

    LeoAd(Context context, String placementId, int adType) {
        this.context = context;
        this.adType = adType;
        // The builder gets no server URL, so the default bid server is asked; the placement travels
        // as the tag id.
        if (adType == 1) {
            builder = new BannerRequestBuilder(null, placementId);
        } else if (adType == 2) {
            builder = new InterstitialRequestBuilder(null, placementId);
        } else {
            builder = new NativeRequestBuilder(null, placementId);
        }
    }

    public void setAdLayoutWidthSize(int width) {
        builder.width = width;
    }

    public void setAdLayoutHeightSize(int height) {
        builder.height = height;
    }

    public void setChannelCode(String channel) {
        builder.channel = channel;
    }

    /**
     * Each call replaces the listener. The result reaches it on the UI thread through
     * LoadResultTask, whichever of onSuccess or onFailure ends the fetch.
     */
    public void loadAd(boolean checkSwitchOn, AdListener listener) {
        this.listener = listener;
        MaxSdk.getInstance().fetchAd(builder, checkSwitchOn, this);
    }

    @Override
    public void onSuccess(String data) {
        try {
            campaign = Campaign.getCampaign(adType, new JSONObject(data));
        } catch (Exception e) {
            campaign = null;
        }
        // Code 1 means no usable campaign: the JSON failed to parse, or it yielded none.
        MaxSdk.getInstance().runOnUiThread(new LoadResultTask(this, campaign == null ? 1 : MaxSdk.ERR_OK));
    }

    @Override
    public void onFailure(int errorCode) {
        // 0 network error, 2 bad HTTP status, 3 request not sent
        MaxSdk.getInstance().runOnUiThread(new LoadResultTask(this, 100 + errorCode));
    }

    /**
     * Does nothing until a campaign has loaded. Each call fires the impression trackers again.
     */
    public void registerView(ViewGroup view) {
        if (campaign != null) {
            view.setOnClickListener(this);
            report(campaign.getCallback().impTrackers);
        }
    }

    @Override
    public void onClick(View v) {
        report(campaign.getCallback().clickTrackers);
        // The fallback URL is tried only when the click URL is empty or no activity could start
        // for it.
        if (!open(campaign.getClickUrl())) {
            open(campaign.getFallBackUrl());
        }
        if (listener != null) {
            listener.onAdClick(campaign);
        }
    }

    private void report(List trackers) {
        for (Object url : trackers) {
            // String.valueOf lets entries of any type in the raw list be reported by their text.
            MaxSdk.getInstance().report(String.valueOf(url));
        }
    }

    private boolean open(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the start work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log2.error("LeoAd", "cannot open " + url);
            return false;
        }
    }
}

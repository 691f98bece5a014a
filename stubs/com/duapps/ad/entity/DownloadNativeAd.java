/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.duapps.ad.AdListener;
import com.duapps.ad.entity.nativead.NativeAd;

/** An ad of the offer wall: a click opens its URL. */
public class DownloadNativeAd implements NativeAd {

    private final Context context;
    private final AdData data;
    private String tag;

    public DownloadNativeAd(Context context, AdData data, AdListener listener, String tag) {
        this.context = context;
        this.data = data;
        this.tag = tag;
    }

    public AdData getAdData() {
        return data;
    }

    @Override
    public void setAdListener(AdListener listener) {
    }

    @Override
    public void bindView(View container) {
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.adUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void load() {
    }

    @Override
    public void show() {
    }

    @Override
    public String getTitle() {
        return data.title;
    }

    @Override
    public String getDescription() {
        return data.description;
    }

    @Override
    public String getIconUrl() {
        return data.iconUrl;
    }

    @Override
    public String getCoverUrl() {
        return data.imageUrl;
    }

    @Override
    public String getButtonText() {
        return data.buttonText;
    }

    @Override
    public int getType() {
        return data.cacheType;
    }

    @Override
    public Object getExtra() {
        return tag;
    }

    @Override
    public String getSource() {
        return "download";
    }

    @Override
    public Object getData() {
        return data;
    }
}

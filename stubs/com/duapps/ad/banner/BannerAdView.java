/*
 * Stand-in for the missing part of the DU ad SDK (not served by a registry): only the members the
 * code calls, working with the SDK classes in src/main/java/com/duapps/ad.
 */
package com.duapps.ad.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.duapps.ad.AdError;
import com.duapps.ad.AdLoadListener;
import com.duapps.ad.NativeAdLoader;
import com.duapps.ad.entity.nativead.NativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of one native ad of a slot: its icon over a blurred copy of it, its title, and its
 * description shown a line at a time; the close button hides it for good.
 */
public class BannerAdView extends FrameLayout implements AdLoadListener {

    /** Where a loaded icon goes. */
    static final class ImageHolder {
        BannerAdView bannerView;
    }

    private static final int SWITCH_INTERVAL = 3000;
    private static final int LINE_LENGTH = 40;

    Context context;
    int sessionId;
    Handler handler = new BannerHandler(this);
    ArrayList descStrList;
    int switcherCount;
    TextSwitcher switcherView;
    TextView descView;
    boolean pending;
    boolean visible;
    private final NativeAdLoader loader;
    private final BannerScroller scroller;
    private final ImageView icon;
    private final View iconBackground;
    private final TextView title;

    public BannerAdView(Context context, int pid) {
        super(context);
        this.context = context;
        sessionId = pid;
        scroller = new BannerScroller(context, new LinearInterpolator());
        scroller.setScrollDuration(500);
        LinearLayout row = new LinearLayout(context);
        iconBackground = new FrameLayout(context);
        icon = new ImageView(context);
        ((FrameLayout) iconBackground).addView(icon, new LayoutParams(120, 120));
        row.addView(iconBackground);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(title);
        switcherView = new TextSwitcher(context);
        texts.addView(switcherView);
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setOnClickListener(new CloseClickListener(this));
        row.addView(close);
        addView(row);
        setVisibility(GONE);
        loader = new NativeAdLoader(context, pid, 1);
        loader.setListener(this);
    }

    public void load() {
        loader.load();
    }

    @Override
    public void onAdLoaded(NativeAdLoader adLoader) {
        Message message = Message.obtain(handler, 1, adLoader.getAd());
        handler.sendMessage(message);
    }

    @Override
    public void onError(NativeAdLoader adLoader, AdError error) {
        handler.sendEmptyMessageDelayed(3, SWITCH_INTERVAL * 10);
    }

    @Override
    public void onClick(NativeAdLoader adLoader) {
    }

    /** Shows a newly loaded ad. */
    void onAdUpdate(Message message) {
        NativeAd ad = (NativeAd) message.obj;
        title.setText(ad.getTitle());
        switcherView.removeAllViews();
        switcherView.setFactory(new DescViewFactory(this, ad.getDescription()));
        final ImageHolder holder = new ImageHolder();
        holder.bannerView = this;
        final BitmapLoadCallback callback = new BitmapLoadCallback(holder, icon, iconBackground);
        ImageLoader.getInstance().loadImage(ad.getIconUrl(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                icon.setImageBitmap(bitmap);
                callback.onLoadSuccess(bitmap);
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason reason) {
                callback.onLoadFailed();
            }
        });
        visible = true;
        handler.sendEmptyMessage(5);
    }

    /** The description in lines short enough for the banner. */
    List buildDescList(TextView view) {
        ArrayList<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : String.valueOf(view.getText()).split(" ")) {
            if (line.length() > 0 && line.length() + word.length() >= LINE_LENGTH) {
                lines.add(line.toString());
                line.setLength(0);
            }
            line.append(line.length() > 0 ? " " : "").append(word);
        }
        if (line.length() > 0) {
            lines.add(line.toString());
        }
        return lines;
    }

    void startSwitch() {
        handler.sendEmptyMessageDelayed(2, SWITCH_INTERVAL);
    }

    void stopSwitch() {
        handler.removeMessages(2);
    }

    void stopDescSwitch() {
        descStrList = null;
        switcherCount = 0;
    }

    /** Scrolls the new line in; while a scroll runs, the next one waits. */
    void startScroll() {
        if (!scroller.isFinished()) {
            pending = true;
            return;
        }
        scroller.startScroll(0, 0, 0, switcherView.getHeight());
        startSwitch();
    }

    void refillAd() {
        loader.load();
    }

    void onDestroy() {
        stopSwitch();
        handler.removeMessages(3);
        loader.destroy();
    }
}

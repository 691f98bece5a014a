/*
 * Base for native-ad renderers. render inflates the subclass's layout and wraps it in an AdMob
 * app-install or content ad view chosen by adType. It then registers the title, body, cover,
 * action and optional icon views, fills them from the Campaign, and swaps the wrapper in as the
 * parent's only child. Subclasses supply the layout id and implement bindView, getAdView and
 * release; render leaves adView, container and listener in fields for them, and wires any close
 * button to RendererCloseListener.
 */
package com.leo.advertising.render;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.leo.advertising.engine.NativeAdContent;
import com.leo.mate.R;
import com.leo.platformlib.business.request.Campaign;

public abstract class NativeAdRenderer {

    /**
     * render sets this to the AdMob wrapper, or to null when adType matches neither branch.
     */
    protected View adView;
    protected ViewGroup container;

    public AdRenderListener listener;

    /**
     * Zero means no layout, and render throws IllegalStateException on it, so every subclass must
     * override this.
     */
    protected int getAdContentLayoutResourceId() {
        return 0;
    }

    public abstract void bindView(ViewGroup parent, NativeAdContent content, Bitmap icon, AdRenderListener listener);

    public abstract View getAdView();

    public abstract void release();

    /**
     * The container and listener are stored before the layout check, so even a call that throws
     * leaves both fields set.
     */
    public final void render(int adType, ViewGroup parent, Campaign campaign, AdRenderListener listener) {
        this.container = parent;
        this.listener = listener;
        int layoutId = getAdContentLayoutResourceId();
        if (layoutId == 0) {
            throw new IllegalStateException("Must supply ad content layout resource id, remember override getAdContentLayoutResourceId() method.");
        }
        // With attachToRoot false, the parent only supplies layout params; the inflated view goes
        // into the AdMob wrapper instead.
        View adContentView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // stays null for an unsupported ad type
        NativeAdView nativeAdView = null;
        if (Campaign.ADMOB_APP_TYPE == adType) {
            // Title, description and action button are used without null checks, so the layout
            // must contain them. The cover is touched only when the campaign has an image, and the
            // icon is optional.
            TextView titleView = (TextView) adContentView.findViewById(R.id.ad_title);
            TextView summaryView = (TextView) adContentView.findViewById(R.id.ad_description);
            ImageView logoView = (ImageView) adContentView.findViewById(R.id.ad_icon);
            ImageView coverView = (ImageView) adContentView.findViewById(R.id.ad_cover);
            TextView callToActionView = (TextView) adContentView.findViewById(R.id.ad_action_button);
            NativeAppInstallAdView appInstallAdView = new NativeAppInstallAdView(parent.getContext());
            appInstallAdView.addView(adContentView);
            appInstallAdView.setHeadlineView(titleView);
            appInstallAdView.setBodyView(summaryView);
            appInstallAdView.setCallToActionView(callToActionView);
            appInstallAdView.setImageView(coverView);
            // App-install ads register the icon slot with setIconView, while content ads use
            // setLogoView.
            if (logoView != null) {
                appInstallAdView.setIconView(logoView);
            }
            titleView.setText(campaign.getAppName());
            summaryView.setText(campaign.getDescription());
            // A null call-to-action becomes empty text, so stale text from the layout is cleared.
            callToActionView.setText(campaign.getAdCall() != null ? campaign.getAdCall() : "");

            if (campaign.getImage() != null) {
                coverView.setImageDrawable(campaign.getImage());
            }

            if (logoView != null) {
                if (campaign.getIcon() != null) {
                    logoView.setImageDrawable(campaign.getIcon());
                } else {
                    // GONE rather than INVISIBLE, so a missing icon takes up no space in the
                    // layout.
                    logoView.setVisibility(View.GONE);
                }
            }

            // Clearing first keeps repeated renders from stacking wrappers in the same parent.
            parent.removeAllViews();
            parent.addView(appInstallAdView);
            nativeAdView = appInstallAdView;
        } else if (Campaign.ADMOB_CONTENT_TYPE == adType) {
            TextView titleView = (TextView) adContentView.findViewById(R.id.ad_title);
            TextView summaryView = (TextView) adContentView.findViewById(R.id.ad_description);
            ImageView logoView = (ImageView) adContentView.findViewById(R.id.ad_icon);
            ImageView coverView = (ImageView) adContentView.findViewById(R.id.ad_cover);
            TextView callToActionView = (TextView) adContentView.findViewById(R.id.ad_action_button);
            NativeContentAdView contentAdView = new NativeContentAdView(parent.getContext());
            contentAdView.addView(adContentView);
            contentAdView.setHeadlineView(titleView);
            contentAdView.setBodyView(summaryView);
            contentAdView.setCallToActionView(callToActionView);
            contentAdView.setImageView(coverView);
            if (logoView != null) {
                contentAdView.setLogoView(logoView);
            }
            titleView.setText(campaign.getAppName());
            summaryView.setText(campaign.getDescription());
            callToActionView.setText(campaign.getAdCall() != null ? campaign.getAdCall() : "");

            if (campaign.getImage() != null) {
                coverView.setImageDrawable(campaign.getImage());
            }

            if (logoView != null) {
                if (campaign.getIcon() != null) {
                    logoView.setImageDrawable(campaign.getIcon());
                } else {
                    logoView.setVisibility(View.GONE);
                }
            }
            parent.removeAllViews();
            parent.addView(contentAdView);
            nativeAdView = contentAdView;
        }
        // For an unsupported type the parent keeps its old children, and adView becomes null.
        adView = nativeAdView;
        // The wrapped layout's close button closes the ad as a renderer's own button does.
        View close = parent.findViewById(R.id.ad_close);
        if (close != null) {
            close.setOnClickListener(new RendererCloseListener(this));
        }
    }
}

/*
 * Base class for ad engines, holding the application context and a map from ad position to unit
 * name that subclasses fill in init. Subclasses implement loading, binding and load callbacks and
 * report progress through the protected log helpers. Each helper writes an event at most twice:
 * once as requestId plus a one-digit suffix, and once with the matching ID from the request's
 * AdIdSet. The suffixes are 1 for request, 2 for fill, 3 for impression, 4 for fill failed and 6
 * for click.
 */
package com.leo.advertising.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.leo.advertising.engine.util.AdLogger;
import com.leo.framework.app.VidmateApplication;

public abstract class BaseAdEngine {
    /**
     * Taken from the application singleton when the engine is constructed, so it is the
     * application context rather than an activity.
     */
    protected Context context = VidmateApplication.getInstance();
    /**
     * Keyed by ad position; PlatformAdEngine.init fills it, for example 98 maps to
     * "native_fullscreen".
     */
    protected SparseArray<String> adUnitIds = new SparseArray();
    private long lastEventTime;

    public abstract void bindView(View view, AdRequest adRequest, AdResponse adResponse);

    public abstract void init();

    public abstract void loadAd(AdRequest adRequest, AdEngineListener adEngineListener);

    public abstract void onAdLoaded(AdRequest adRequest, AdResponse adResponse);

    /**
     * Callback a caller passes to loadAd; onAdClicked receives only the request, while onAdLoaded
     * receives the request and the response.
     */
    public interface AdEngineListener {
        void onAdFailed();

        void onAdLoaded(AdRequest adRequest, AdResponse adResponse);

        void onAdClicked(AdRequest adRequest);
    }

    /**
     * Used as the description by logFillFailed, so a subclass that overrides it changes those log
     * lines.
     */
    protected String getEngineName() {
        return "AdEngine";
    }

    /**
     * Stamps the current time when the request has a session id or targets position 97 or 98; a
     * null request is ignored.
     */
    protected final void recordRequestTime(AdRequest request) {
        if (request != null) {
            if (!TextUtils.isEmpty(request.sessionId)) {
                this.lastEventTime = System.currentTimeMillis();
            }
            if (request.position == 98 || request.position == 97) {
                this.lastEventTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * The request must be non-null, since its fields are read without a check. For example,
     * requestId "abc" logs the event as "abc1".
     */
    protected final void logRequest(AdRequest request, String description) {
        if (!TextUtils.isEmpty(request.requestId)) {
            String eventId = request.requestId + "1";
            AdLogger.log("native ad", "ad event request id=" + eventId + ", des=" + description);
            AdLogger.log("native ad", "pos : " + String.valueOf(request.position));
        }
        if (request.adIdSet != null) {
            AdLogger.log("native ad", "ad event request id=" + request.adIdSet.getRequestId() + ", des=" + description);
            AdLogger.log("native ad", "pos : " + String.valueOf(request.position));
        }
    }

    /**
     * Same pattern as logRequest with suffix 2, so requestId "abc" becomes "abc2".
     */
    protected final void logFill(AdRequest request, String description) {
        if (!TextUtils.isEmpty(request.requestId)) {
            String eventId = request.requestId + "2";
            AdLogger.log("native ad", "ad event fill id=" + eventId + ", des=" + description);
            AdLogger.log("native ad", "pos : " + String.valueOf(request.position));
        }
        if (request.adIdSet != null) {
            AdLogger.log("native ad", "ad event fill id=" + request.adIdSet.getFillId() + ", des=" + description);
            AdLogger.log("native ad", "pos : " + String.valueOf(request.position));
        }
    }

    /**
     * Uses getEngineName as the description; both fill-failed helpers use suffix 4.
     */
    protected final void logFillFailed(AdRequest request) {
        if (!TextUtils.isEmpty(request.requestId)) {
            String eventId = request.requestId + "4";
            AdLogger.log("native ad", "ad event fill failed id=" + eventId + ", des=" + getEngineName());
            AdLogger.log("native ad", "pos : " + String.valueOf(request.position));
        }
        if (request.adIdSet != null) {
            AdLogger.log("native ad", "ad event fill failed id=" + request.adIdSet.getFillFailedId() + ", des=" + getEngineName());
            AdLogger.log("native ad", "pos : " + String.valueOf(request.position));
        }
    }

    /**
     * Same as logFillFailed except that the caller supplies the description.
     */
    protected final void logFillFailedWithReason(AdRequest request, String description) {
        if (!TextUtils.isEmpty(request.requestId)) {
            String eventId = request.requestId + "4";
            AdLogger.log("native ad", "ad event fill failed id=" + eventId + ", des=" + description);
            AdLogger.log("native ad", "pos : " + String.valueOf(request.position));
        }
        if (request.adIdSet != null) {
            AdLogger.log("native ad", "ad event fill failed id=" + request.adIdSet.getFillFailedId() + ", des=" + description);
            AdLogger.log("native ad", "pos : " + String.valueOf(request.position));
        }
    }

    /**
     * Suffix 3 marks impressions; the AdIdSet line is written only when its impression ID is
     * non-empty.
     */
    protected final void logImpression(AdRequest request, String description) {
        String imp;
        if (!TextUtils.isEmpty(request.requestId)) {
            String eventId = request.requestId + "3";
            AdLogger.log("native ad", "ad event imp id=" + eventId + ", des=" + description);
            AdLogger.log("native ad", "pos : " + String.valueOf(request.position));
        }
        if (request.adIdSet != null && !TextUtils.isEmpty(imp = request.adIdSet.getImpressionId())) {
            AdLogger.log("native ad", "ad event imp id=" + imp + ", des=" + description);
            AdLogger.log("native ad", "pos : " + String.valueOf(request.position));
        }
    }

    /**
     * Suffix 6 marks clicks.
     */
    protected final void logClick(AdRequest request, String description) {
        if (!TextUtils.isEmpty(request.requestId)) {
            String eventId = request.requestId + "6";
            AdLogger.log("native ad", "ad event click id=" + eventId + ", des=" + description);
            AdLogger.log("native ad", "pos : " + String.valueOf(request.position));
        }
        if (request.adIdSet != null) {
            AdLogger.log("native ad", "ad event click id=" + request.adIdSet.getClickId() + ", des=" + description);
            AdLogger.log("native ad", "pos : " + String.valueOf(request.position));
        }
    }
}

/*
 * Handles a tap on the banner's close button: it reports a close event, hides the banner and then
 * destroys it.
 */
package com.duapps.ad.banner;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.duapps.ad.base.LogHelper;
import com.duapps.ad.base.NetworkUtils;
import com.duapps.ad.stats.StatsReporter;

import org.json.JSONException;
import org.json.JSONStringer;

final class CloseClickListener implements View.OnClickListener {
    final BannerAdView adView;

    CloseClickListener(BannerAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onClick(View view) {
        Context context = adView.context;
        int sessionId = adView.sessionId;
        // The event is sent only when there is a context and a network type of at least 2.
        // Otherwise it is skipped, but the banner is still hidden and destroyed.
        if (context != null && 2 <= NetworkUtils.getNetworkType(context)) {
            StatsReporter reporter = StatsReporter.getInstance(context);
            try {
                // Builds one JSON object {"key":"close","sid":<sessionId>,"ts":<millis>}, which is
                // sent under the "behavior" type. A JSONException only logs, and the hide and
                // destroy still run.
                JSONStringer object = new JSONStringer().object();
                object.key("key").value("close");
                object.key("sid").value(sessionId);
                object.key("ts").value(System.currentTimeMillis());
                object.endObject();
                reporter.report("behavior", object.toString(), 1);
            } catch (JSONException e) {
                if (LogHelper.isDebug()) {
                    LogHelper.error("ToolStatsHelper", "create report content failed.", e);
                }
            }
        }
        // Code 4 is posted rather than run, so the hide happens on a later turn of the handler,
        // after onDestroy has returned. It also clears visible, so later show and resume codes are
        // ignored.
        Message message = Message.obtain();
        message.what = 4;
        adView.handler.sendMessage(message);
        adView.onDestroy();
    }
}

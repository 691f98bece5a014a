/*
 * Starts the app-wall ad network and opens its activity; loading, binding and load callbacks are
 * empty. init hands AppWallLoadTask to TaskExecutor.runInBackground. That task reads the bundled
 * JSON config through readDefaultConfig and then posts AppWallCacheTask, which passes the config
 * and the engine's context to DuAdNetwork.init. startAppWall can be called separately to show the
 * wall.
 */
package com.leo.advertising.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.util.io.IoUtils;
import com.leo.advertising.commonadimpl.appwall.DuAppWallActivity;
import com.leo.framework.app.TaskExecutor;
import com.leo.mate.util.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class AppWallAdEngine extends BaseAdEngine {
    @Override
    public final void loadAd(AdRequest adRequest, BaseAdEngine.AdEngineListener adEngineListener) {
    }

    @Override
    public final void bindView(View view, AdRequest adRequest, AdResponse adResponse) {
    }

    @Override
    public final void onAdLoaded(AdRequest adRequest, AdResponse adResponse) {
    }

    @Override
    public final void init() {
        TaskExecutor.runInBackground(new AppWallLoadTask(this));
    }

    /**
     * Returns the asset's whole text, or whatever was read before an IOException, which is an
     * empty string if the asset could not be opened.
     */
    static String readDefaultConfig(Context context) {
        BufferedInputStream bufferedInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            bufferedInputStream = new BufferedInputStream(context.getAssets().open("baidu_ad_default_config.json"));
            byte[] buffer = new byte[4096];
            while (true) {
                // read returns -1 at end of stream, so any count of zero or less ends the copy;
                // each pass copies only the bytes actually read.
                int read = bufferedInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Logger.error("native ad", "IOException :" + e.getMessage());
        } finally {
            IoUtils.closeQuietly(bufferedInputStream);
        }
        // Decodes the bytes with the platform's default charset.
        return byteArrayOutputStream.toString();
    }

    public static void startAppWall(Context context) {
        Intent intent = new Intent(context, DuAppWallActivity.class);
        Bundle bundle = new Bundle();
        // placement id of the app wall at the ad service
        bundle.putInt("pid", 0);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            // required when starting an activity from a context that is not an Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

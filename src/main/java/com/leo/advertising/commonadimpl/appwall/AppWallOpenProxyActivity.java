/*
 * Opens the app wall from a short-lived activity. On creation it asks the factory for the app wall
 * engine, starts the wall with this activity, then finishes at once.
 */
package com.leo.advertising.commonadimpl.appwall;

import android.app.Activity;
import android.os.Bundle;

import com.leo.advertising.engine.AdEngineFactory;
import com.leo.advertising.engine.AppWallAdEngine;

/**
 * 打开AppWall的代理Activity，启动AppWall后立即结束
 */
public class AppWallOpenProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdEngineFactory.getAppWallEngine();
        AppWallAdEngine.startAppWall(this);
        finish();
    }
}

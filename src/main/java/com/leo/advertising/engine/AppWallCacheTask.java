/*
 * Final step of app-wall start-up: passes the engine's context and the JSON text read by
 * AppWallLoadTask to DuAdNetwork.init.
 */
package com.leo.advertising.engine;

import com.duapps.ad.base.DuAdNetwork;

final class AppWallCacheTask implements Runnable {
    final AppWallLoadTask loadTask;
    final String configJson;

    AppWallCacheTask(AppWallLoadTask loadTask, String configJson) {
        this.loadTask = loadTask;
        this.configJson = configJson;
    }

    @Override
    public final void run() {
        DuAdNetwork.init(this.loadTask.engine.context, this.configJson);
    }
}

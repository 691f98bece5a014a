package com.leo.advertising.engine;

import com.duapps.ad.base.DuAdNetwork;

/**
 * Passes the config text read in the background to DuAdNetwork.init, which runs wherever
 * TaskExecutor.post runs it.
 */
final class AppWallCacheTask implements Runnable {
    final AppWallLoadTask loadTask;
    final String configJson;

    AppWallCacheTask(AppWallLoadTask appWallLoadTask, String str) {
        this.loadTask = appWallLoadTask;
        this.configJson = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DuAdNetwork.init(this.loadTask.engine.context, this.configJson);
    }
}

/*
 * First step of app-wall start-up: reads the default config on the thread this task runs on, then
 * posts AppWallCacheTask with the result through TaskExecutor.post.
 */
package com.leo.advertising.engine;

import com.leo.framework.app.TaskExecutor;

final class AppWallLoadTask implements Runnable {
    final AppWallAdEngine engine;

    AppWallLoadTask(AppWallAdEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        TaskExecutor.post(new AppWallCacheTask(this, AppWallAdEngine.readDefaultConfig(this.engine.context)));
    }
}

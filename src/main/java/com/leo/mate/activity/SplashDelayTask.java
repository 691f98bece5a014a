/*
 * Seeds an empty CourseStore from bundled resource arrays, then schedules SplashLauncher so the
 * splash lasts at least splashDuration in total.
 */
package com.leo.mate.activity;

import com.leo.framework.app.TaskExecutor;
import com.leo.mate.R;
import com.leo.mate.model.CourseItem;

final class SplashDelayTask implements Runnable {

    final SplashActivity activity;
    final long startTime;

    SplashDelayTask(SplashActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        // A store with articles is left alone; titles and contents pair by index, so the content
        // array needs at least as many entries as the title array.
        if (activity.articleStore.count() == 0) {
            String[] title = activity.getResources().getStringArray(
                    R.array.home_article_title);
            String[] content = activity.getResources().getStringArray(
                    R.array.home_article_content);

            int i = 0;
            for (String s : title) {
                CourseItem article = new CourseItem();
                article.setTimestamp(System.nanoTime());
                article.setTitle(s);
                article.setContent(content[i]);
                activity.articleStore.add(article);
                i++;
            }
        }

        // The remaining wait is the duration minus the time elapsed. Seeding in 300 ms leaves 700
        // ms, while 1500 ms gives -500, which is clamped to 0 for an immediate launch.
        long deltaTime = activity.splashDuration - System.currentTimeMillis() + startTime;
        deltaTime = deltaTime < 0 ? 0 : deltaTime;
        TaskExecutor.executeDelayed(new SplashLauncher(this), deltaTime);
    }
}

package com.leo.leoadlib.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static ScheduledThreadPoolExecutor executor;
    static {
        executor = new ScheduledThreadPoolExecutor(4);
        executor.setMaximumPoolSize(128);
        executor.setKeepAliveTime(1, TimeUnit.SECONDS);
    }

    public static void execute(Runnable run) {
        if (run != null) {
            executor.execute(run);
        }
    }
}

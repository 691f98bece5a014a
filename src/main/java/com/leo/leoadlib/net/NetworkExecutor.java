/*
 * Shared pool that runs the library's HTTP tasks: get queues a GetTask, post queues a BodyPostTask
 * with no callback, and postWithCallback queues a PostRequestTask. Each task keeps this executor
 * as its owner, and the pool hands rejected tasks to RejectedTaskHandler.
 */
package com.leo.leoadlib.net;

import java.io.Closeable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkExecutor {
    private ThreadPoolExecutor executor;
    private AtomicInteger taskCount;
    private static NetworkExecutor instance;
    LinkedBlockingQueue workQueue;

    private NetworkExecutor() {
        this.taskCount = new AtomicInteger(0);
        this.workQueue = new LinkedBlockingQueue();
        // The LinkedBlockingQueue is unbounded, so extra tasks wait in the queue and the pool
        // stays at two threads; the maximum of 8 is not reached.
        this.executor = new ThreadPoolExecutor(2, 8, 1, TimeUnit.SECONDS,
            this.workQueue);
        this.executor.setRejectedExecutionHandler(new RejectedTaskHandler(this));
    }

    public static NetworkExecutor getInstance() {
        if(instance == null) {
            instance = new NetworkExecutor();
        }

        return instance;
    }

    /**
     * Any Throwable from close is swallowed, and null is ignored.
     */
    public static void closeQuietly(Closeable c) {
        if(c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }

    }

    public void get(String url, FetchCallback listener){
        executor.execute(new GetTask(NetworkExecutor.this, url, listener));
    }

    public void post(String url, byte[] body) {
        this.executor.execute(new BodyPostTask(this, url, body));
    }

    public void postWithCallback(String url, byte[] data, boolean useGzip, boolean encrypt,
        FetchCallback callback) {
        // With a null callback nothing is queued, so no request is sent.
        if(null != callback) {
            this.executor.execute(new PostRequestTask(this, url, data, callback));
        }
    }
}

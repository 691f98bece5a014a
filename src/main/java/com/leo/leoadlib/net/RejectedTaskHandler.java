package com.leo.leoadlib.net;

import com.leo.leoadlib.util.Log2;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectedTaskHandler implements RejectedExecutionHandler {

    final NetworkExecutor owner;

    RejectedTaskHandler(NetworkExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Log2.error("NetworkAgent", "task rejected by " + executor.toString());
        // Logs, then throws like the default abort policy, so the caller of execute still sees the
        // rejection.
        throw new RejectedExecutionException("Rejected by " + executor.toString());
    }
}

/*
 * Rejection policy for the SourceUpdater pool: it logs the rejecting executor and then throws, so
 * the code that called execute gets a RejectedExecutionException.
 */
package com.leo.platformlib.business.report;

import com.leo.platformlib.tools.Debug;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectHandler implements RejectedExecutionHandler {

    final SourceUpdater updater;
    RejectHandler(SourceUpdater updater){
        this.updater = updater;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        Debug.e("update_sdk_sequence", "task rejected by " + executor.toString());
        // Throwing keeps the usual abort behaviour after the log line.
        throw new RejectedExecutionException("Rejected by " + executor.toString());
    }

}

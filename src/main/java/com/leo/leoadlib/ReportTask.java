/*
 * A Runnable queued by ReportScheduler that collects device info on a pool thread and then runs
 * ReportCompletion.
 */
package com.leo.leoadlib;

class ReportTask implements Runnable {

    final ReportScheduler owner;

    ReportTask(ReportScheduler scheduler) {
        owner = scheduler;
    }

    @Override
    public void run() {
        owner.collectDeviceInfo(owner.context, new ReportCompletion(ReportTask.this));
    }
}

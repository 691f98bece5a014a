/*
 * Finishes a daily report once device info is collected. It passes the gathered params to
 * IocManager for the scheduler's appId, then saves the current time as the last upload, which
 * reportIfDue compares against.
 */
package com.leo.leoadlib;

import com.leo.leoadlib.ioc.IocManager;

class ReportCompletion implements ReportDoneListener{

    final ReportTask reportTask;

    ReportCompletion(ReportTask task) {
        reportTask = task;
    }

    @Override
    public void onReportDone() {
        IocManager.getInstance(reportTask.owner.context, reportTask.owner.appId).inject(reportTask.owner.params);
        reportTask.owner.reportPrefs.setUploadInterval(System.currentTimeMillis());
    }
}

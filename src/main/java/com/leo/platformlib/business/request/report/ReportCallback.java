/*
 * HTTP callback for one report sent by ReportSendTask. Success only logs the URL, and errors are
 * dropped without a retry or requeue.
 */
package com.leo.platformlib.business.request.report;

import com.leo.platformlib.network.HttpRequester;
import com.leo.platformlib.tools.Debug;

/**
 * 上报请求的回调，成功时输出日志
 */
class ReportCallback implements HttpRequester.RequestCallback {

    final SourceReport.ReportUrl report;
    final ReportSendTask task;


    ReportCallback(ReportSendTask task, SourceReport.ReportUrl report) {
        this.task = task;
        this.report = report;
    }

    @Override
    public void onSuccess(byte[] body) {
        Debug.d("AD_LOG_PL","日志上报： "+ report.url);
    }


    @Override
    public void onError(String exceptionMsg) {
    }

}

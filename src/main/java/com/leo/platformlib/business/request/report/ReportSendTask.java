/*
 * Sends one report URL on a worker thread through HttpRequester, choosing the call by the method
 * string and handing the result to a ReportCallback.
 */
package com.leo.platformlib.business.request.report;

import com.leo.platformlib.network.HttpRequester;

/**
 * 上报的url请求
 */
class ReportSendTask implements Runnable {

    final SourceReport.ReportUrl report;
    final ReportQueue owner;

    ReportSendTask(ReportQueue owner,SourceReport.ReportUrl report) {
        this.owner = owner;
        this.report=report;
    }

    @Override
    public void run() {

        if (report != null) {
            ReportCallback callback = new ReportCallback(this, report);
           // Methods match case-sensitively, and any other method sends nothing. A post report
           // needs json set, since getBodyBytes serializes it.
           if(report.method.equals("post")){
               HttpRequester.request("post",report.url,0,null,report.getBodyBytes(), callback);
           }else if(report.method.equals("get")){
               HttpRequester.request("get",report.url,0,null,null, callback);
           }
        }
    }
}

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

        SourceReport.ReportUrl reportUrl = report;
        if (reportUrl != null) {
            ReportCallback callback = new ReportCallback(this, reportUrl);
           // The method must be exactly "post" or "get"; any other value sends nothing.
           if(reportUrl.method.equals("post")){
               HttpRequester.request("post",reportUrl.url,0,null,reportUrl.getBodyBytes(), callback);
           }else if(reportUrl.method.equals("get")){
               HttpRequester.request("get",reportUrl.url,0,null,null, callback);
           }
        }
    }
}

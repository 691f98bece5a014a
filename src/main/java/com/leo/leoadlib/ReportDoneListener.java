/*
 * Callback that ReportScheduler.collectDeviceInfo runs after it has filled the report params.
 */
package com.leo.leoadlib;

interface ReportDoneListener {

    void onReportDone();
}

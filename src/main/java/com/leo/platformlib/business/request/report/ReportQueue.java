/*
 * Buffers report URLs and sends them one at a time off the sending thread. findReportUrl copies
 * the matching URL from the current ReportConfig, and callers enqueue it. Each enqueue posts a
 * what-0 message to ReportHandler, whose dispatchNext polls one item and hands it to a
 * ReportSendTask on ThreadUtils.
 */
package com.leo.platformlib.business.request.report;

import android.os.Handler;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.tools.ThreadUtils;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * 上报日志队列
 */
public class ReportQueue {

    private static final Object lock = new Object();
    private static boolean closed = false;
    static final ReportQueue INSTANCE = new ReportQueue();
    /**
     * Created during class initialization with the no-arg Handler constructor, so the thread that
     * first touches ReportQueue must have a Looper or Android throws.
     */
    private  static Handler handler = new ReportHandler();

    /**
     * Holds at most 100 pending URLs. Beyond that, enqueue blocks until dispatchNext removes one.
     */
    private ArrayBlockingQueue<SourceReport.ReportUrl> queue = new ArrayBlockingQueue<SourceReport.ReportUrl>(100);

    private ReportQueue() {
    }

    public static ReportQueue getInstance() {
        return INSTANCE;
    }

    public SourceReport.ReportUrl findReportUrl(String source, String reqId, SourceReport.ReportType reportType, String adSlot) {
        SourceReport.ReportUrl reportUrl = null;
        // Returns null when reportType is null, when no config has been loaded yet, or when the
        // source has no entry.
        if (reportType != null) {
            ReportConfig config = com.leo.platformlib.business.report.SourceUpdater.getInstance(LeoAdPlatform.getContext()).getSourceRequest();
            if (config != null) {
                SourceReport report = config.fillSourceReport(source, reqId, adSlot);
                if (report != null) {
                    switch (reportType) {
                        case req:
                            // copy is a shallow clone, so a later url reassignment, such as by
                            // replaceParams, changes only the returned object and not the template
                            // in ReportConfig.
                            reportUrl = report.getRequestReport().copy();
                            break;
                        case fill:
                            reportUrl = report.getFillReport().copy();
                            break;
                        case imp:
                            reportUrl = report.getImpReport().copy();
                            break;
                        case click:
                            reportUrl = report.getClickReport().copy();
                            break;
                    }
                }
            }
        }
        return reportUrl;
    }

    public void enqueue(SourceReport.ReportUrl reportUrl) {
        if (reportUrl != null) {
            synchronized (lock) {
                try {
                    if (!closed) {
                        // put blocks while the queue is full, and the lock is held the whole time,
                        // so other enqueue calls wait too.
                        queue.put(reportUrl);
                    }
                    // 通知主线程处理队列
                    handler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送队列中的下一条上报
     */
    final void dispatchNext() {
        // Each message sends at most one report, and enqueue sends one message for each item it
        // adds.
        // Not under the lock: enqueue holds it while put waits for room, which only this poll makes.
        if (!queue.isEmpty()) {
            try {
                SourceReport.ReportUrl reportUrl = queue.poll();
                if (reportUrl != null) {
                    send(reportUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送上报url 上报日志
     */
    private void send(SourceReport.ReportUrl reportUrl) {
        if (reportUrl != null) {
            ThreadUtils.execute(new ReportSendTask(this, reportUrl));
        }
    }

}

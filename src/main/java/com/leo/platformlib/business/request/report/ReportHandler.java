/*
 * Runs on the Looper of the thread that creates it. Each message with what 0 makes ReportQueue
 * send one queued report.
 */
package com.leo.platformlib.business.request.report;

import android.os.Handler;
import android.os.Message;

final class ReportHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ReportQueue.INSTANCE.dispatchNext();
                break;
        }
    }
}

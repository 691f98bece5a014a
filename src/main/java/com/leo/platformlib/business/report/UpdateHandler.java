/*
 * Dispatches SourceUpdater's timer messages on the handler's thread. Messages 1 and 3 resubmit the
 * config or update task and keep the current retry counter. Messages 2 and 4 start a fresh cycle
 * through scheduleRequest or scheduleUpdate, which reset that counter.
 */
package com.leo.platformlib.business.report;

import android.os.Handler;
import android.os.Message;

import com.leo.platformlib.tools.Debug;

class UpdateHandler extends Handler{


    final SourceUpdater updater;

    UpdateHandler(SourceUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                updater.executor.execute(updater.requestTask);
                break;
            case 2:// 定时请求数据
                Debug.d("AD_LOG_PL", "通知～～到时间采集广告源信息了");
                updater.scheduleRequest();
                break;
            case 3://定时上传数据
                updater.executor.execute(updater.updateTask);
                break;
            case 4:
                Debug.d("AD_LOG_PL", "通知～～到时间采集report信息了");
                updater.scheduleUpdate();
                break;
        }
    }
}

/*
 * Handles the result of SourceUpdater's ad source sequence request and writes back into its
 * retryCount, handler and parsed config. On a network error or an unparsable response, it retries
 * through handler message 1 after 2.5 seconds while retryCount is above zero, then falls back to
 * the periodic collect schedule. A parsed response resets the count, notifies the listener,
 * schedules the next collect and persists the JSON.
 */
package com.leo.platformlib.business.report;

import com.leo.platformlib.network.HttpRequester;
import com.leo.platformlib.tools.Debug;

class SequenceRequestCallback implements HttpRequester.RequestCallback {
    final SourceUpdater updater;
    final SourceUpdater.SourceListener listener;
    SequenceRequestCallback(SourceUpdater updater,SourceUpdater.SourceListener listener){
        this.updater = updater;
        this.listener = listener;
    }

    @Override
    public void onError(String error) {
        Debug.d("update_sdk_sequence", "request ad source sequence failed: " + error);
        // Applies the stored sequence so the last saved config stays in effect while the request
        // fails.
        updater.parseConfig(AdConfig.getSequence());
        // Starting from 2, two retries follow the first attempt: 2 becomes 1, 1 becomes 0, and the
        // next failure takes the else branch.
        if (updater.retryCount > 0) {
            Debug.d("AD_LOG_PL", "广告源请求失败，这是第 " + (2
                    - updater.retryCount + 2) + " 次数请求");
            updater.retryCount--;
            updater.handler.removeMessages(1);
            updater.handler.sendEmptyMessageDelayed(1, 2500L);
        } else {
            Debug.d("AD_LOG_PL", "广告源 onRequestError 3次请求过了，不再请求了,只能等待下次更新时间");
            updater.scheduleSourceCollect();
        }
    }

    @Override
    public void onSuccess(byte[] response) {
        boolean parseSuccess = false;
        String json = new String(response);
        Debug.d("AD_LOG_PL", "广告源请求 成功，收到数据 ： " + json);
        if (updater.parseConfig(json)) {
            parseSuccess = true;
            updater.retryCount = 2;
            if (listener != null) {
                listener.onSuccess();
            }
        }

        if (parseSuccess) {
            updater.scheduleSourceCollect();
            updater.saveSequence(json);
            Debug.d("AD_LOG_PL", "成功保存广告源信息");
        } else {
            if (updater.retryCount > 0) {// 重新请求一次数据
                Debug.d("AD_LOG_PL", "广告源解析失败，重新请求，这是第 " + (2
                        - updater.retryCount + 2) + " 次数请求");
                updater.retryCount--;
                updater.handler.removeMessages(1);
                updater.handler.sendEmptyMessageDelayed(1, 2500L);
            } else {
                updater.scheduleSourceCollect();
                Debug.d("AD_LOG_PL", "广告源解析失败,广告源3次请求过了，不再请求了");
            }
        }
    }

}

/*
 * Receives the outcome of the report-info request for a SourceUpdater. A failure or an unparseable
 * response, while updateRetryCount is above zero, spends one count and posts message 3 to the
 * updater's handler 2.5 s later. Once the count reaches zero, or when a ReportConfig parses, it
 * calls scheduleReport, and a parsed config also triggers updateMaxRequestUrl.
 */
package com.leo.platformlib.business.report;

import com.leo.platformlib.business.request.report.ReportConfig;
import com.leo.platformlib.network.HttpRequester.RequestCallback;
import com.leo.platformlib.tools.Debug;

class ReportInfoCallback implements RequestCallback {
    final SourceUpdater updater;

	ReportInfoCallback(SourceUpdater sourceUpdater) {
        updater = sourceUpdater;
    }

	@Override
	public void onError(String message) {
		Debug.d("AD_LOG_PL", "report info request error \uff1a" + message);
		if (updater.updateRetryCount > 0) {
			Debug.d("AD_LOG_PL", "report info \u8bf7\u6c42\u5931\u8d25\uff0c\u8fd9\u662f\u7b2c "
					+ (2 - updater.updateRetryCount + 2) + " \u6b21\u6570\u8bf7\u6c42");
			updater.updateRetryCount--;
			// Any queued message 3 is dropped first, so repeated failures leave a single pending
			// message rather than several.
			updater.handler.removeMessages(3);
			updater.handler.sendEmptyMessageDelayed(3, 2500L);
		}
		else {
			Debug.d("AD_LOG_PL",
					"report info onRequestError 3\u6b21\u8bf7\u6c42\u8fc7\u4e86\uff0c\u4e0d\u518d\u8bf7\u6c42\u4e86,\u53ea\u80fd\u7b49\u5f85\u4e0b\u6b21\u66f4\u65b0\u65f6\u95f4");

			updater.scheduleReport();
		}
	}

	@Override
	public void onSuccess(byte[] data) {

		Debug.d("AD_LOG_PL", "report info \u8bf7\u6c42\u6210\u529f\uff0c\u6536\u5230\u6570\u636e \uff1a "
				+ new String(data));
		// Assigned before the null check, so a failed parse also clears any config the updater
		// held.
		updater.reportConfig = ReportConfig.parseReportConfig(data);
		if (updater.reportConfig != null) {
			updater.scheduleReport();
			updater.updateMaxRequestUrl();
		} else if (updater.updateRetryCount > 0) {
			Debug.d("AD_LOG_PL", "report info\u89e3\u6790\u5931\u8d25\uff0c\u91cd\u65b0\u8bf7\u6c42\uff0c\u8fd9\u662f\u7b2c "
					+ (2 - updater.updateRetryCount + 2) + " \u6b21\u6570\u8bf7\u6c42");
			updater.updateRetryCount--;
			updater.handler.removeMessages(3);
			updater.handler.sendEmptyMessageDelayed(3, 2500L);
		} else {
			Debug.d("AD_LOG_PL", "report info \u89e3\u6790\u5931\u8d25,3\u6b21\u8bf7\u6c42\u8fc7\u4e86\uff0c\u4e0d\u518d\u8bf7\u6c42\u4e86");
			updater.scheduleReport();
		}
	}
}

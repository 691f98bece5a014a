/*
 * Maps each ad source name to its SourceReport of request, fill, impression and click URLs.
 * parseReportConfig builds it from a server response. fillSourceReport then writes the slot, the
 * request id and a fixed 5 into the stored URL templates before ReportQueue copies the one it
 * needs.
 */
package com.leo.platformlib.business.request.report;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.tools.Debug;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进行解析请求的参数和对应的url上报地址
 */
public class ReportConfig {

    private final String tag = ReportConfig.class.getSimpleName();
    /**
     * 上报地址信息
     */
    private Map<String, SourceReport> reports = new HashMap<>();

    public ReportConfig() {
    }

    /**
     * 获取上报的地址信息
     *
     * @param adSource
     */
    public SourceReport getReport(String adSource) {
        SourceReport report;
        try {
            // Returns null for a source with no entry.
            report = reports.get(adSource);
        } catch (Exception e) {
            report = null;
        }
        return report;
    }

    /**
     * 进行slot替换
     *
     * @param adSource
     * @param reqId
     * @param slot
     */
    public SourceReport fillSourceReport(String adSource, String reqId, String slot) {
        SourceReport report = null;
        try {
            report = reports.get(adSource);
            // The "max" source gets no filling here. For every other source the request URL is
            // left untouched and only the fill, impression and click URLs are rewritten.
            if (report != null && !adSource.equals("max")) {
                // The slot is always formatted with "max" as the second argument, whatever
                // adSource is.
                String formatSlot = LeoAdPlatform.getInstance().slotFormatter.formatSlot(slot, "max");
                // These calls change the ReportUrl objects held in the shared map in place, not
                // copies. A failure in any of the three is caught and logged, and the report is
                // still returned.
                report.getFillReport().fillTemplate(formatSlot, reqId, 5);//填充
                report.getImpReport().fillTemplate(formatSlot, reqId, 5);//曝光
                report.getClickReport().fillTemplate(formatSlot, reqId, 5);//点击
            }
        } catch (Exception e) {
            Debug.e(tag, "error at fillSourceReport :" + e.getMessage());
        }
        return report;
    }

    public void setReports(Map<String, SourceReport> reports) {
        this.reports = reports;
    }

    /**
     * 解析请求返回数据
     */
    public static ReportConfig parseReportConfig(byte[] byteArr) {
        ReportConfig config = null;
        try {
            String result = new String(byteArr, "UTF-8");
            JSONObject response = new JSONObject(result);
            // Anything other than "ok": true leaves config null, and when an exception is caught
            // the method returns whatever config holds at that point.
            boolean success = response.getBoolean("ok");
            if (success) {
                config = new ReportConfig();
                final Map<String, SourceReport> reports = new HashMap<>();
                JSONObject data = response.getJSONObject("result");
                JSONArray callbacks = data.getJSONArray("callbacks");
                // getJSONArray throws rather than returning null, so a missing callbacks array
                // ends in the catch. An empty array returns a config with an empty map.
                if (callbacks != null && callbacks.length() > 0) {
                    for (int i = 0; i < callbacks.length(); i++) {
                        JSONObject json = callbacks.getJSONObject(i);
                        SourceReport report = new SourceReport();
                        report.setSource(json.getString("source"));//网络
                        JSONObject urls = json.getJSONObject("urls");
                        JSONObject req = urls.getJSONObject("req");//请求
                        report.setRequestReport(req.getString("url"),req.getString("method"));
                        // Only "max" may omit fill, imp and click. For any other source a missing
                        // one throws, and because config already exists, the caller gets a
                        // non-null config whose map is still empty.
                        if (!report.getSource().equals("max")) {
                            JSONObject fill = urls.getJSONObject("fill");//填充
                            report.setFillReport(fill.getString("url"),fill.getString("method"));
                            JSONObject imp = urls.getJSONObject("imp");//曝光
                            report.setImpReport(imp.getString("url"),imp.getString("method"));
                            JSONObject click = urls.getJSONObject("click");//点击
                            report.setClickReport(click.getString("url"),click.getString("method"));
                        }
                        // A repeated source name replaces the earlier entry.
                        reports.put(report.getSource(), report);
                    }
                    config.setReports(reports);
                }
            }
        } catch (UnsupportedEncodingException e) {
            Debug.e("AD_LOG_PL", "error at parseReportInfo : " + e.getMessage());
        } catch (JSONException e) {
            Debug.e("AD_LOG_PL", "error at parseReportInfo : " + e.getMessage());
        } catch (Exception e) {
            Debug.e("AD_LOG_PL", "error at parseReportInfo : " + e.getMessage());
        }
        return config;
    }

}

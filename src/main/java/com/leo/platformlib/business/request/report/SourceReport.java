/*
 * Holds one ad source's four report URLs, one per ReportType, each as a ReportUrl with its URL
 * template, HTTP method and optional JSON body. ReportConfig fills the templates with fillTemplate
 * and ReportQueue hands out copies. Callers can set query values through replaceParams, and
 * ReportSendTask sends the result.
 */
package com.leo.platformlib.business.request.report;

import android.content.ContentValues;

import com.leo.platformlib.tools.UrlUtils;

import java.util.Set;

import org.json.JSONObject;

/**
 * 上报url
 */
public class SourceReport {

    private String source;
    private ReportUrl requestReport;
    private ReportUrl fillReport;
    private ReportUrl impReport;
    private ReportUrl clickReport;

    public SourceReport() {
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public SourceReport.ReportUrl getRequestReport() {
        return requestReport;
    }

    public void setRequestReport(String url,String method) {
        // Each setter builds a new ReportUrl tagged with its type, replacing any earlier one.
        requestReport = new ReportUrl(ReportType.req, url,method);
    }

    public SourceReport.ReportUrl getFillReport() {
        return fillReport;
    }

    public void setFillReport(String url,String method) {
        fillReport = new ReportUrl(ReportType.fill, url,method);
    }

    public SourceReport.ReportUrl getImpReport() {
        return impReport;
    }

    public void setImpReport(String url,String method) {
        impReport =new ReportUrl(ReportType.imp, url,method);
    }

    public SourceReport.ReportUrl getClickReport() {
        return clickReport;
    }

    public void setClickReport(String url,String method) {
        clickReport =new ReportUrl(ReportType.click, url,method);
    }

    /**
     * 请求类型
     */
    public enum ReportType {
        /**
         * 点击日志上报
         */
        click,
        /**
         * 填充日志上报
         */
        fill,
        /**
         * 请求日志上报
         */
        req,
        /**
         * 曝光日志上报
         */
        imp
    }

    /**
     * Non-static inner class, so each ReportUrl is created through a SourceReport and keeps a
     * reference to it, which its clone shares.
     */
    public class ReportUrl implements Cloneable {
        /**
         * 请求类型
         */
        public ReportType type;
        /**
         * 传送的url地址
         */
        public String url;
        /**
         * url填充参数
         */
        public JSONObject json;
        /**
         * 网络请求方式
         */
        public String method;

        public ReportUrl(ReportType type, String url,String method) {
            this.type = type;
            this.url = url;
            this.method =method;
        }

        public void setJson(JSONObject json) {
            this.json = json;
        }


        /**
         * Replaces slot, then reqid, then instl, with adType written as a decimal string. A null
         * url leaves the object unchanged.
         */
        public void fillTemplate(String slot, String requestId, int adType) {
            if (url != null) {
                url = UrlUtils.replaceParam(url, "slot", slot);
                url = UrlUtils.replaceParam(url, "reqid", requestId);
                url = UrlUtils.replaceParam(url, "instl", String.valueOf(adType));
            }
        }

        public byte[] getBodyBytes() {
            // Uses the platform default charset, and throws NullPointerException if setJson was
            // never called.
            return json.toString().getBytes();
        }

        /**
         * 替换后台返回的默认参数
         *
         * @param params 填充参数
         */
        public void replaceParams(ContentValues params) {
            // Replaces the value of each key's "key=value" pair (UrlUtils.replaceParam).
            if (params != null) {
                try {
                    Set<String> set = params.keySet();
                    if (set != null) {
                        for (String key : set) {
                            String replace = params.getAsString(key);
                            // A key whose "key=" text is absent from the URL is skipped, so this
                            // only changes existing parameters and never adds new ones. An
                            // exception stops the loop but keeps the replacements already made.
                            if (url != null && url.indexOf(key.concat("=")) != -1) {
                                url = UrlUtils.replaceParam(url, key, replace);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Object.clone copies fields by reference: the copy gets its own url and method fields but
         * shares the JSONObject. CloneNotSupportedException cannot occur here because the class
         * implements Cloneable.
         */
        public ReportUrl copy() {
            ReportUrl copy = null;
            try {
                copy = (ReportUrl) this.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return copy;
        }

    }
}

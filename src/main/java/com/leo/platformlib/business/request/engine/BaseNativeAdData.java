/*
 * Base for raw ad data, carrying a result code and message; NativeAdInfo extends it.
 */
package com.leo.platformlib.business.request.engine;

/**
 * 广告原始数据
 */
public class BaseNativeAdData {
    protected int code;

    protected String msg;
}

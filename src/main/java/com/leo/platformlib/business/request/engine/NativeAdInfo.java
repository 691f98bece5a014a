/*
 * Plain holder for a native ad's display fields, each exposed through a getter. iconUrl is
 * protected, so code outside the package and its subclasses can reach it only through getIconUrl.
 */
package com.leo.platformlib.business.request.engine;

/**
 * 广告字段信息
 */
public class NativeAdInfo extends BaseNativeAdData {

    // 自定义原生广告类型
    public int adType;

    @SuppressWarnings("unused")
    public int priority;
    public String title;
    public String description;
    public String callToAction; //button文字
    protected String iconUrl;
    public String coverUrl;
    public String imageUrl;
    public String packageName; //包名
    public String appName; //应用名称

    public float starRating; //应用星级评论
    public float aspectRatio; //视频图宽高比

    public String clickUrl;

    public int duration; //视频时长

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
    
    public float getStarRating() {
        return starRating;
    }
    
    public float getAspectRatio() {
        return aspectRatio;
    }

    public String getClickUrl() {
        return clickUrl;
    }
    
    public int getAdType() {
        return adType;
    }

    public int getPriority() {
        return priority;
    }
}

package com.duapps.ad.entity.nativead;

import android.view.View;

import com.duapps.ad.AdListener;

/**
 * 提供原生广告获取各种素材的方法
 */
public interface NativeAd {

    /**
     * 设置监听
     *
     * @param listener 回调
     */
    void setAdListener(AdListener listener);

    /**
     * 将广告素材绑定到布局上
     *
     * @param container 装载广告素材的容器
     */
	public abstract void bindView(View container);

    /**
     * 设置广告的分组
     *
     * @param tag 标签，分组
     */
	public abstract void setTag(String tag);
	
	/**
	 * 加载
	 */
	public abstract void load();
    
    /**
     * 展示
     */
	public abstract void show();

    /**
     * 获取广告的标题
     */
	public abstract String getTitle();

    /**
     * 获取广告的描述
     */
	public abstract String getDescription();

    /**
     * 获取广告图标的url
     */
	public abstract String getIconUrl();

    /**
     * 获取广告大图的url
     */
	public abstract String getCoverUrl();

    /**
     * 获取广告按钮的文字
     */
	public abstract String getButtonText();

    /**
     * 用来标示广告的类型
     */
	public abstract int getType();

    /**
     * 附加数据
     */
	public abstract Object getExtra();

    /**
     * 代表广告来自哪里
     */
	public abstract String getSource();

    /**
     * 这个广告的源数据
     */
	public abstract Object getData();
}

/*
 * Configures the base presenter for the full-screen desk ad: the count comes from AdManager, the
 * request uses position 98 with the default id set, preloading is on, and FullScreenAdView is the
 * renderer. Each show stores the current time. isNativeAdEnable combines the base check with
 * network availability, the never-show flag and the time elapsed since that stored show.
 */
package com.leo.advertising.commonadimpl.fullscreen;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdIdProvider;
import com.leo.advertising.device.DeviceUtil;
import com.leo.advertising.engine.presenter.AdPresenter;
import com.leo.advertising.render.NativeAdRenderer;
import com.leo.framework.app.VidmateApplication;
import com.leo.mate.ad.AdManager;
import com.leo.mate.util.Logger;
import com.leo.mate.util.Prefs;

public final class NativeDeskAdPresenter extends AdPresenter {

  @Override
  protected final int getAdCount() {
    AdManager.getInstance();
    return AdManager.getNativeFullscreenCount();
  }

  @Override
  protected final AdRequest createAdRequest() {
    AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
    builder.setPosition(98);
    AdRequest request = builder.build();
    request.adIdSet = new AdIdProvider.DefaultAdIdSet();
    return request;
  }

  @Override
  protected final long getAdInterval() {
    // The default of 43200000 ms is 12 hours when no interval is stored.
    return Prefs.getLong("vidmate_native_desk_ad_interval", 43200000L);
  }

  @Override
  protected final AdLoadStrategy getLoadStrategy() {
    return new AdLoadStrategy();
  }

  @Override
  protected final NativeAdRenderer createRenderer() {
    return new FullScreenAdView();
  }

  @Override
  protected final boolean shouldPreload() {
    return true;
  }

  @Override
  protected final void onAdShowed() {
    updateLatestShowingTime();
  }

  /**
   * 记录时间
   */
  @Override
  public final void updateLatestShowingTime() {
    Prefs.putLong("key_full_screen_ad_latest_showing_time", System.currentTimeMillis());
  }

  @Override
  protected final void onAdDismissed(final AdRequest request) {
  }

  @Override
  public final boolean isNativeAdEnable() {
    final boolean isNetWorkEnable = DeviceUtil.isNetworkAvailable(VidmateApplication.getInstance());
    final boolean neverShow = Prefs.getBoolean("key_full_screen_ad_never_show", false);
    // Unlike getAdInterval, a missing interval reads as -1 here, which makes isTimeForAd false.
    final long interval = Prefs.getLong("vidmate_native_desk_ad_interval", -1L);
    long lastTime = Prefs.getLong("key_full_screen_ad_latest_showing_time", 0L);
    // 首次检查时从当前时间开始计算间隔
    if(lastTime == 0 && interval >= 0){
      updateLatestShowingTime();
      lastTime = System.currentTimeMillis();
    }

    // The gap must be strictly greater than the interval, so with an interval of 0 any later
    // millisecond qualifies.
    final boolean isTimeForAd = (interval >= 0)
            && (System.currentTimeMillis() - lastTime) > interval;
    Logger.debug("native ad", "super.isNativeAdEnable() : " + super.isNativeAdEnable() + ", isNetWorkEnable : " + isNetWorkEnable
            + ", !neverShow : " + !neverShow + ", isTimeForAd : " + isTimeForAd);
    return super.isNativeAdEnable() && isNetWorkEnable && !neverShow && isTimeForAd;
  }

}

/*
 * Prepares and launches a full-screen native ad. prepareAd creates a NativeDeskAdPresenter only
 * when no pair is registered and the presenter allows an ad. It starts the load and stores the
 * presenter and request under a shared registry key. When the singleton callback hears the ad is
 * prepared, it calls toShow if the screen is on, which launches FullScreenNativeAdActivity; if the
 * screen is off, it drops the ad. The static presenterPair carries the pair between these steps.
 */
package com.leo.advertising.commonadimpl.fullscreen;

import android.content.Context;
import android.content.Intent;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;
import com.leo.advertising.device.DeviceUtil;
import com.leo.advertising.engine.presenter.AdPresenter;
import com.leo.advertising.engine.presenter.AdPresenterCallback;
import com.leo.advertising.engine.presenter.PresenterPairRegistry;
import com.leo.advertising.engine.util.AdLogger;
import com.leo.framework.app.VidmateApplication;
import com.leo.mate.ad.AdManager;

/**
 * 全屏桌面广告管理
 */
public final class FullScreenAdManager implements AdPresenterCallback {

  /**
   * Pair being worked on. prepareAd sets it from the registry or a new presenter, and it is
   * cleared after a launch or a drop.
   */
  private static PresenterPairRegistry.PresenterPair presenterPair;

  private static FullScreenAdManager callback = new FullScreenAdManager();

  public static void prepareAd() {
    presenterPair = PresenterPairRegistry.getInstance().get("presenter_pair_full_screen");

    AdManager.getInstance();
    // A negative count turns preparing off; otherwise a new presenter is made only when no pair is
    // registered yet.
    if (AdManager.getNativeFullscreenCount() >= 0 &&
        presenterPair == null) {
      /**创建Presenter实例*/
      AdPresenter presenter = new NativeDeskAdPresenter();
      // isNativeAdEnable also checks network, the never-show flag and the show interval, so most calls
      // stop here.
      if (presenter.isNativeAdEnable()) {

        // 注册lifecycle callback
        presenter.setCallback(callback);

        // 创建AdRequest
        AdRequest request = presenter.loadAd();

        presenterPair = new PresenterPairRegistry.PresenterPair();
        presenterPair.presenter = presenter;
        presenterPair.request = request;

        PresenterPairRegistry.getInstance().put("presenter_pair_full_screen", presenterPair);
      }
    }
  }


  @Override
  public final void onDetailAdPrepared(AdRequest request, AdResponse result) {
    boolean isOn = DeviceUtil.isScreenOn(VidmateApplication.getInstance());
    AdLogger.debug("native ad", "full screen ad is prepared, is screen on?" + isOn);
    if(isOn){
      toShow();
    }else{
      AdLogger.debug("native ad", "full screen ad is prepared, but screen if off, drop it");
      // The null check covers a pair already cleared by an earlier launch or drop.
      if(presenterPair != null){
        presenterPair.presenter.dropAd(request);
        presenterPair = null;
      }
    }
  }

  @Override
  public final void onAdShown() {

  }

  @Override
  public final void onAdClosed() {

  }

  @Override
  public final void onFSDialogDismiss() {

  }

  /**
   * 展示
   */
  private static void toShow() {

    Context context = VidmateApplication.getInstance();
    boolean isNetworkOn = DeviceUtil.isNetworkAvailable(VidmateApplication.getInstance());
    if(!isNetworkOn){
      return;
    }

    // After a launch or drop the field is null, so the pair is read back from the registry.
    if(presenterPair == null){
      presenterPair = PresenterPairRegistry.getInstance().get("presenter_pair_full_screen");
    }

    boolean canShowAd = false;
    if(presenterPair != null){
      canShowAd = presenterPair.presenter.isPrepared(presenterPair.request);
    }

    if (canShowAd) {
      // The pair is put back under the shared key because FullScreenNativeAdActivity reads it from
      // there in onCreate.
      PresenterPairRegistry.getInstance().put("presenter_pair_full_screen", presenterPair);
      Intent intent = new Intent(context, FullScreenNativeAdActivity.class);
      // NEW_TASK is required because the context is the application, not an activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);

      presenterPair = null;
    }
  }

}

/*
 * Shows the full-screen ad that FullScreenAdManager registered under the shared key. If the pair
 * is missing or its request is not prepared, the activity finishes at once. Otherwise it takes
 * over the presenter callback and shows the ad in its container. It finishes again when the
 * presenter reports the ad closed or its dialog dismissed.
 */
package com.leo.advertising.commonadimpl.fullscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.leo.advertising.engine.AdRequest;
import com.leo.advertising.engine.AdResponse;
import com.leo.advertising.engine.presenter.AdPresenterCallback;
import com.leo.advertising.engine.presenter.PresenterPairRegistry;
import com.leo.mate.R;

public class FullScreenNativeAdActivity extends Activity implements AdPresenterCallback {

  private PresenterPairRegistry.PresenterPair presenterPair;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_full_screen_native_ad);

    presenterPair = PresenterPairRegistry.getInstance().get("presenter_pair_full_screen");

    if (presenterPair != null) {
      if(presenterPair.presenter.isPrepared(presenterPair.request)){
        final ViewGroup root = (ViewGroup) findViewById(R.id.ad_container);

        // set presenter callback
        presenterPair.presenter.setCallback(this);
        // The callback is switched to this activity before show, so close and dismiss events reach
        // it instead of the manager.
        presenterPair.presenter.show(presenterPair.request, root);
      }else{
        finish();
      }
    } else {
      finish();
    }

  }

  @Override
  public final void onDetailAdPrepared(AdRequest request, AdResponse adResponse) {

  }
  @Override
  public final void onAdShown() {

  }
  @Override
  public final void onAdClosed() {
    finish();
  }
  @Override
  public final void onFSDialogDismiss() {
    finish();
  }

}

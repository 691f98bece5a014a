/*
 * Presents a full-screen interstitial image inside a non-cancelable AlertDialog. Every constructor
 * calls initView, which inflates the layout, leaves the close button without a listener, wraps
 * this view in the dialog and starts an InterstitialLoadTask that calls loadImage. The HTTP
 * callback posts the bitmap to messageHandler. That handler sets isLoaded, notifies the
 * InterstitialCloseCallback and starts a countdown, and the close button gets a listener only when
 * the countdown ends. show displays the dialog once loaded, and detaching from the window
 * dismisses it.
 */
package com.leo.platformlib.business.request.engine.max;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leo.platformlib.R;
import com.leo.platformlib.network.HttpRequester;
import com.leo.platformlib.tools.ThreadUtils;

public class AdInterstitialView extends RelativeLayout {

    ImageView mInterstitialImage;
    ImageView mClose;
    int mWidth;
    int mHeight;


    TextView mCloseIntervalText;
    private AlertDialog mDialog;
    private boolean canClose=false;
    boolean isLoaded=false;

    static final int IMAGE_COMPLETED=0;
    private static final int TEXT_INTERVAL=1;
    private String mImageUrl;
    int mCloseInterval;
    InterstitialCloseCallback mImageListener;
    /**
     * An already-showing dialog is dismissed first, so a repeated call re-shows it instead of
     * stacking. Before the image has loaded, the call has no effect.
     */
    public void show(){
        if(mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
        }
        if(isLoaded){
            mDialog.show();
        }
    }



    /**
     * Field initializers run before the constructor bodies, so the handler already exists when
     * initView starts the load task; it is bound to the constructing thread's looper.
     */
    Handler messageHandler=new InterstitialMessageHandler(this);
    public AdInterstitialView(Context context) {
        super(context);
        initView(context);
    }

    public AdInterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdInterstitialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * closeInterval is in seconds, since the handler multiplies it by 1000. Width and height are
     * stored as given, with no dp conversion, unlike the banner.
     */
    public AdInterstitialView(Context context,String imageUrl,int width,int height,int closeInterval,InterstitialCloseCallback listener) {
        super(context);
        mImageUrl=imageUrl;
        mImageListener=listener;
        mWidth=width;
        mHeight=height;
        mCloseInterval=closeInterval;
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.leo_max_interstitial_layout, this);
        mInterstitialImage= (ImageView) findViewById(R.id.view_image);
        mClose= (ImageView) findViewById(R.id.close);
        mCloseIntervalText= (TextView) findViewById(R.id.close_interval);

        // The close button stays inert until InterstitialCountdownTimer.onFinish installs its
        // listener.
        mClose.setOnClickListener(null);
        AlertDialog.Builder  builder=new AlertDialog.Builder(context, android.R.style.Theme_Light_Panel);
        builder.setView(this).setCancelable(false);
        mDialog = builder.create();
        // This runs for every constructor. mImageUrl must already be assigned at this point; with
        // the framework constructors it is still null, so loadImage returns at once.
        ThreadUtils.execute(new InterstitialLoadTask(this));

    }



    final void loadImage(){
        if (mImageUrl == null || mImageUrl.equals(""))
            return;
        // Issued from the thread that ran InterstitialLoadTask. The callback hands the bitmap to
        // messageHandler rather than touching views directly.
        HttpRequester.request("GET",mImageUrl, 0, null, null, new InterstitialImageCallback(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hide();
    }

    public void hide() {
        if(mDialog!=null&&mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    /**
     * Reports the dialog's state, not this view's visibility. mDialog is assigned by initView in
     * every constructor.
     */
    @Override
    public boolean isShown(){
        return mDialog.isShowing();
    }

    public boolean isLoaded(){
        return isLoaded;
    }

    public void adBeClicked() {
        if(isShown()){
            hide();
        }
    }
    public interface InterstitialCloseCallback{
        public void onImageLoaded();
    }

}

package com.leo.framework.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * A screen that sets up its views, then its data.
 */
public abstract class BaseActivity extends Activity {

    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews() runs before initData(), so the data setup can use the views. The layout must
        // be set in initViews().
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    protected abstract void initViews();

    protected abstract void initData();
}

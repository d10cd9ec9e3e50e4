package com.kunyou.h5game;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * The application: it keeps itself so that initX5 can start X5 with the application's context.
 */
public class H5ApplicationHelper extends Application {
    private static final String TAG = "H5ApplicationHelper";
    private static H5ApplicationHelper app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static void initX5() {
        QbSdk.initX5Environment(app, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean loaded) {
                // false: no X5 core, the WebView falls back to the system one
                Log.d(TAG, "X5 core loaded: " + loaded);
            }
        });
    }
}

/*
 * Application startup turns on Crashlytics collection and installs a global RxJava error handler.
 * Errors that RxJava cannot deliver to any subscriber are logged with their cause and message,
 * printed and recorded in Crashlytics.
 */
package com.belsavia.tveverywhere.ui.mobile;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Mobile application.
 */
@SuppressLint("LogNotTimber")
public class App extends Application {
    public static final String TAG = App.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);


        RxJavaPlugins.setErrorHandler(throwable -> {
            Log.e(TAG, "Undeliverable exception received, not sure what to do...");
            Log.e(TAG, "Original error: " + throwable.getCause());
            Log.e(TAG, "Original error: " + throwable.getMessage());
            throwable.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(throwable);
        });
    }
}

package com.belvilix.wordictionary;

import android.app.Application;

/**
 * Keeps the application context for messages shown without an activity (ToastUtils).
 */
public class WordApplication extends Application {
    private static WordApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static WordApplication getInstance() {
        return instance;
    }
}

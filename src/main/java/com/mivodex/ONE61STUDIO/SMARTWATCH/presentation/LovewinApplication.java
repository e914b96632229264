/*
 * Keeps process-wide handles that any class reaches statically. onCreate stores the application
 * object as the context and builds the one Configuration from it, so both getters return null
 * until the platform has run onCreate.
 */
package com.mivodex.ONE61STUDIO.SMARTWATCH.presentation;

import android.app.Application;
import android.content.Context;

import com.mivodex.ONE61STUDIO.SMARTWATCH.utils.Configuration;

import timber.log.Timber;

/**
 * The application: holds its context and the configuration.
 */
public class LovewinApplication extends Application {

    private static Context sContext;

    private static Configuration sConfiguration;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        sConfiguration = new Configuration(this);
        // Timber prints nothing until a tree is planted, so the log calls elsewhere reach logcat
        // only after this.
        Timber.plant(new Timber.DebugTree());
    }

    public static Context getContext() {
        return sContext;
    }

    public static Configuration getConfiguration() {
        return sConfiguration;
    }
}

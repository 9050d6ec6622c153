/*
 * Holds process-wide application state in a lazily created singleton. init stores the application
 * context, initializes the toast and screen-size helpers and builds the shared-preferences helper.
 * Until init has run, getContext and getPreferencesHelper return null, so init must come before
 * any other use.
 */
package com.torbedex.app.application;

import android.app.Application;
import android.content.Context;

import com.torbedex.app.helper.SharedPreferencesHelper;
import com.torbedex.app.tool.AppTool;
import com.torbedex.app.utils.ToastUtils;

public class AppCache {
    private Context context;
    public SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * The holder class delays building the instance until getInstance first touches it, and JVM
     * class initialization creates it exactly once.
     */
    private static class SingletonHolder {
        private static AppCache instance = new AppCache();
    }

    public static AppCache getInstance() {
        return SingletonHolder.instance;
    }

    public SharedPreferencesHelper getPreferencesHelper() {
        return sharedPreferencesHelper;
    }

    public Context getContext() {
        return this.context;
    }

    public void init(Application application) {
        // The application context is stored rather than the Application passed in. The toast
        // helper, the screen-size lookup and the preferences helper all share that one context.
        Context applicationContext = application.getApplicationContext();
        this.context = applicationContext;
        ToastUtils.init(applicationContext);
        AppTool.getScreenSize(this.context);
        this.sharedPreferencesHelper = new SharedPreferencesHelper(this.context);
    }
}

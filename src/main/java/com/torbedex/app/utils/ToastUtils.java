/*
 * Shows short toasts through a stored application context. init must run before either show
 * method, and each call replaces the kept toast reference.
 */
package com.torbedex.app.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Context appContext;
    private static Toast toast;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void showToastResource(int resource) {
        showToast(appContext.getString(resource));
    }

    public static void showToast(String text) {
        toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
        toast.show();
    }
}

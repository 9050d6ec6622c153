/*
 * Collects helpers for formatting numbers, converting sizes, reading the app's version and
 * adjusting windows and dialogs. Most are static, and the one instance method, the grayscale
 * filter, is reached through a lazily created singleton. Version lookups read package info through
 * the context held by AppCache, and getAppVersionCode trims the result of getVersionName.
 */
package com.torbedex.app.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torbedex.app.application.AppCache;
import com.th1games.tyboi.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public final class AppTool {
    private static volatile AppTool instance;
    private static final Object lock = new Object();

    /**
     * Shared pattern: grouping separators and at most two fraction digits with no trailing zeros,
     * so 1234567.891 becomes "1,234,567.89" with default-locale symbols.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#,###.##");

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static Resources resources;

    private AppTool() {

    }

    public static String formatDouble(Double value) {
        if (null == value) return null;
        // NaN and infinities skip the formatter and return Double's own text, "NaN" or "Infinity".
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value.toString();
        }

        // Zero returns "0" directly, and -0.0 also compares equal to 0, so it never prints as
        // "-0".
        if (value == 0) return "0";
        return decimalFormat.format(value);
    }


    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive values: 10dp at density 2.75
        // gives 27.5 + 0.5, so 28.
        return (int) (dp * scale + 0.5f);
    }


    public static int[] getViewLocation(View view) {
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        return pos;
    }

    /**
     * 拼接屏幕信息
     */
    public static void logScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float xdpi = metrics.density;
        int densityDpi = metrics.densityDpi;
        // Dividing pixels by density gives dp: a 1080x2340 screen at density 2.75 is about 392.7dp
        // wide, which becomes smallestWidthDP.
        float dpiHeight = height / xdpi;
        float dpiWidth = width / xdpi;
        float smallestWidthDP = dpiWidth < dpiHeight ? dpiWidth : dpiHeight;
        String logText = "⚽⚽⚽️ width:" + width +
                " height:" + height +
                " density:" + xdpi +
                " densityDpi:" + densityDpi +
                " smallestWidthDP:" + smallestWidthDP;
    }

    public static String getAppVersionCode() {
        try {
            String versionName = getVersionName();
            // Keeps the text before the first hyphen, so "2.3.1-beta" gives "2.3.1" and a name
            // without a hyphen comes back whole. A null version name makes split throw, and the
            // catch returns null.
            String[] versions = versionName.split("-");
            if (versions != null && versions.length > 0) {
                return versions[0];
            }
        } catch (Exception e) {
            String logText = "getAppVersionCodeFromPackage Exception ->: " + e.getMessage();
            return null;
        }
        return null;

    }

    public static String getVersionName() {
        try {
            Context context = AppCache.getInstance().getContext();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            String logText = "getVersionName Exception ->: " + e.getMessage();
            return null;
        }

    }

    public static AppTool getInstance() {
        // The volatile field makes a published instance visible to all threads, and the second
        // null check inside the lock stops two racing callers from each creating one.
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new AppTool();
                }
            }
        }
        return instance;
    }

    /**
     * From Android 11 (R) storage is scoped, and no storage permission is asked for.
     */
    public static boolean isUseScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isEmpty(String inString) {
        if (inString == null || inString.length() == 0) {
            return true;
        }
        return false;
    }

    public static void setFullScreen(Activity activity, boolean isFullScreen) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (isFullScreen) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(lp);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    /**
     * 获取 屏幕的宽高
     */
    public static void getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
    }

    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog pd = new ProgressDialog(context);
        // show() comes first because the dialog installs its own layout when it is created;
        // layout_loading then replaces it, and the transparent background leaves only that layout
        // visible.
        pd.show();
        if (pd.getWindow() != null) {
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //设置窗口背景透明
        }
        pd.setContentView(R.layout.layout_loading);
        pd.setIndeterminate(true);
        // Neither a back press nor an outside touch closes it, so the caller must dismiss the
        // returned dialog.
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        return pd;
    }

    public ColorMatrixColorFilter getGrayColorFilter() {
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 maps each color to its gray level; setEnabledGray in BindingUtils uses this
        // for disabled views.
        colorMatrix.setSaturation(0);
        return new ColorMatrixColorFilter(colorMatrix);
    }
}

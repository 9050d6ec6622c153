// Stand-in for Localization (com.akexorcist.localizationactivity.core), for local runs and tests; implements only the members the app calls.
package com.akexorcist.localizationactivity.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the chosen language in SharedPreferences and applies it to the activity's context and
 * resources and as the default locale. Changing it, here or in another activity, recreates the activity.
 */
public class LocalizationActivityDelegate {
    private static final String PREFS = "localization_activity";
    private static final String KEY_LANGUAGE = "language";

    private final Activity activity;
    private final List<OnLocaleChangedListener> listeners = new ArrayList<>();
    /** The locale this activity was created with; null before attachBaseContext. */
    private Locale appliedLocale;

    public LocalizationActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public void addOnLocaleChangedListener(OnLocaleChangedListener listener) {
        listeners.add(listener);
    }

    public void onCreate() {
        appliedLocale = getLanguage(activity);
    }

    /** Recreates the activity when the language was changed while it was in the background. */
    public void onResume(Context context) {
        if (appliedLocale != null && !appliedLocale.equals(getLanguage(context))) {
            activity.recreate();
        }
    }

    public Context attachBaseContext(Context context) {
        return context.createConfigurationContext(updateConfigurationLocale(context));
    }

    /** A copy of the context's configuration with the chosen locale, which also becomes the default locale. */
    public Configuration updateConfigurationLocale(Context context) {
        Locale locale = getLanguage(context);
        appliedLocale = locale;
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        setLocale(config, locale);
        return config;
    }

    public Context getApplicationContext(Context applicationContext) {
        getResources(applicationContext.getResources());
        return applicationContext;
    }

    /** The stored language, or the device default when none was chosen. */
    public Locale getLanguage(Context context) {
        String tag = prefs(context).getString(KEY_LANGUAGE, null);
        return tag == null ? Locale.getDefault() : Locale.forLanguageTag(tag);
    }

    /** Brings the resources' locale in line with the chosen one. */
    @SuppressWarnings("deprecation")
    public Resources getResources(Resources resources) {
        Locale locale = appliedLocale;
        Configuration current = resources.getConfiguration();
        if (locale != null && !locale.equals(currentLocale(current))) {
            Configuration config = new Configuration(current);
            setLocale(config, locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    public void setLanguage(Context context, String language) {
        setLanguage(context, Locale.forLanguageTag(language.replace('_', '-')));
    }

    public void setLanguage(Context context, String language, String country) {
        setLanguage(context, new Locale(language, country));
    }

    public void setLanguage(Context context, Locale locale) {
        if (locale.equals(getLanguage(context))) {
            return;
        }
        for (OnLocaleChangedListener listener : listeners) {
            listener.onBeforeLocaleChanged();
        }
        prefs(context).edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).commit();
        Locale.setDefault(locale);
        activity.recreate();
        for (OnLocaleChangedListener listener : listeners) {
            listener.onAfterLocaleChanged();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void setLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(locale));
        }
    }

    private static Locale currentLocale(Configuration config) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }
}

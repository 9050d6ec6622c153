/*
 * Reads and writes app settings in the private KEYSTORE_SETTING preferences file: the app
 * language, the music and sound switches, the account name and the user token. A missing string
 * reads as empty and a missing switch reads as on. Writes through putString2 and putBoolean2 use
 * apply, which returns before the disk write, while the two clear methods use commit and wait for
 * it.
 */
package com.torbedex.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private SharedPreferences prefs;

    public SharedPreferencesHelper(Context context) {
        // Every helper opens the same named file, so a value written through one instance can be
        // read through any other.
        prefs = context.getSharedPreferences("KEYSTORE_SETTING", Context.MODE_PRIVATE);
    }

    // 当前使用的语系
    public String getAppLanguage() {
        return getString("applanguage", "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }


    public boolean isMusicEnabled() {
        return getBoolean("MusicFlag", true);
    }

    public boolean isSoundEnabled() {
        return getBoolean("SoundFlag", true);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    // 用户名
    public String getAccount() {
        return getString("PREF_KEY_ACCOUNT", "");
    }

    public String getUserToken() {
        return getString("userToken", "");
    }

    public void clearAccount() {
        prefs.edit().remove("PREF_KEY_ACCOUNT").commit();
    }

    public void clearUserToken() {
        prefs.edit().remove("userToken").commit();
    }


    public void setAppLanguage(String languageCode) {
        putString2("applanguage", languageCode);
    }


    public void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }


    // 游戏音乐开关
    public void setMusicEnabled(boolean enabled) {
        putBoolean2("MusicFlag", enabled);
    }


    // 音效开关
    public void setSoundEnabled(boolean enabled) {
        putBoolean2("SoundFlag", enabled);
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }


    public void setAccount(String value) {
        putString2("PREF_KEY_ACCOUNT", value);
    }

    public void setUserToken(String value) {
        putString2("userToken", value);
    }
}

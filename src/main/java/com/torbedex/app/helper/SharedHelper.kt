/*
 * Persists user session and attribution values as strings in one private SharedPreferences file.
 * Every property and setter goes through getPreferenceValue and saveValue, so the keys are the
 * only link between writes and reads. The getters replace a missing key with a default such as
 * "official" or "pwa".
 */
package com.torbedex.app.helper

import android.content.Context
import android.content.SharedPreferences
import com.torbedex.app.base.BaseApplication

object SharedHelper {

    /**
     * Opened once on the first access of SharedHelper, which needs BaseApplication.context to be
     * ready by then.
     */
    private val preferences: SharedPreferences =
        BaseApplication.context.getSharedPreferences("com.th1games.tyboiKEYSTORE_SETTING", Context.MODE_PRIVATE)

    fun setUserToken(value: String) {
        saveValue("userToken", value)
    }

    fun setRefreshToken(value: String?) {
        saveValue("refreshToken", value)
    }

    /**
     * Unlike the other properties, account has no default and reads null when it is unset.
     */
    var account: String?
        get() = getPreferenceValue("PREF_KEY_ACCOUNT", null)
        set(value) {
            saveValue("PREF_KEY_ACCOUNT", value)
        }

    /**
     * Defaults apply only to an absent key; a stored empty string is returned as it is.
     */
    var referralCode: String
        get() = getPreferenceValue("com.th1games.tyboireferralCode", null) ?: ""
        set(value) {
            saveValue("com.th1games.tyboireferralCode", value)
        }

    var channel: String
        get() = getPreferenceValue("com.th1games.tyboiCHANNEL", null) ?: "official"
        set(value) {
            saveValue("com.th1games.tyboiCHANNEL", value)
        }

    var friendCode: String
        get() = getPreferenceValue("com.th1games.tyboifriendCode", null) ?: ""
        set(value) {
            saveValue("com.th1games.tyboifriendCode", value)
        }
    var subChannel: String
        get() = getPreferenceValue("com.th1games.tyboiSUBCHANNEL", null) ?: "pwa"
        set(value) {
            saveValue("com.th1games.tyboiSUBCHANNEL", value)
        }

    // pixel ID
    var pixelId: String
        get() = getPreferenceValue("com.th1games.tyboipixelId", null) ?: ""
        set(value) {
            saveValue("com.th1games.tyboipixelId", value)
        }
    var kPixelId: String
        get() = getPreferenceValue("com.th1games.tyboikpixelId", null) ?: ""
        set(value) {
            saveValue("com.th1games.tyboikpixelId", value)
        }

    /**
     * เก็บเอา Version PWA
     */
    var pwaVersion: String
        get() = getPreferenceValue("com.th1games.tyboi_PWAVERSION", null) ?: ""
        set(value) {
            saveValue("com.th1games.tyboi_PWAVERSION", value)
        }
    /**
     * Fetches string value from sharedPreference with given key name.
     * returns String as preferenceValue
     */
    fun getPreferenceValue(key: String?, defValue: String?): String? {
        // Throws ClassCastException if the key holds a value that is not a string.
        return preferences.getString(key, defValue)
    }

    /**
     * saves preference values in sharedPreferences
     * takes String as param and save with given keys as preferenceName, Value
     */
    fun saveValue(key: String?, value: String?) {
        // apply updates memory at once and writes to disk asynchronously; a null value removes the
        // key, so the getter's default returns.
        val editor = preferences.edit()
        editor.putString(key, value).apply()
    }
}

package com.torbedex.jetthailibrary.ibrahimsn

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

/**
 * Phone input helper: the attached field starts with "+<country code> " of the selected country,
 * its start icon opens a country list, and numbers are parsed and validated with libphonenumber.
 */
class PhoneNumberKit(private val context: Context) {

    private val phoneUtil: PhoneNumberUtil by lazy { PhoneNumberUtil.createInstance(context) }

    private var input: TextInputLayout? = null

    /** The selected country, null until attachToInput. */
    var selectedCountry: Country? = null
        private set

    /** True when the attached field holds a valid number of the selected country. */
    val isValid: Boolean
        get() {
            val number = input?.editText?.text?.toString() ?: return false
            return try {
                phoneUtil.isValidNumber(phoneUtil.parse(number, selectedCountry?.iso2?.uppercase(Locale.ROOT) ?: ""))
            } catch (e: NumberParseException) {
                false
            }
        }

    fun attachToInput(input: TextInputLayout, defaultCountry: Int) {
        this.input = input
        Countries.loadCountries()
        setCountry(Countries.countries.firstOrNull { it.countryCode == defaultCountry } ?: Countries.countries.first())
    }

    /**
     * A tap on the field's start icon opens the country list. With autoDetectCountry the
     * network's country is selected when it is in the list.
     */
    fun setupCountryPicker(activity: Activity, searchEnabled: Boolean = false, autoDetectCountry: Boolean = false) {
        if (autoDetectCountry) {
            val iso = (activity.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkCountryIso
            Countries.countries.firstOrNull { it.iso2.equals(iso, ignoreCase = true) }?.let { setCountry(it) }
        }
        input?.setStartIconOnClickListener {
            val countries = Countries.countries
            AlertDialog.Builder(activity)
                .setItems(countries.map { "${it.name} +${it.countryCode}" }.toTypedArray()) { _, which -> setCountry(countries[which]) }
                .show()
        }
    }

    /**
     * Null when the number does not parse; defaultRegion is the ISO code used for numbers without
     * a "+" prefix.
     */
    fun parsePhoneNumber(number: String?, defaultRegion: String?): Phone? {
        return try {
            val phone = phoneUtil.parse(number, defaultRegion?.uppercase(Locale.ROOT) ?: "")
            Phone(phone.nationalNumber, phone.countryCode, number, phone.numberOfLeadingZeros)
        } catch (e: NumberParseException) {
            null
        }
    }

    private fun setCountry(country: Country) {
        val old = selectedCountry
        selectedCountry = country
        input?.editText?.let { editText ->
            val text = editText.text.toString()
            val rest = if (old != null && text.startsWith("+${old.countryCode}")) text.removePrefix("+${old.countryCode}").trim() else text
            editText.setText("+${country.countryCode} $rest")
            editText.setSelection(editText.text.length)
        }
    }
}

package com.torbedex.app.utils

import android.widget.EditText

/**
 * validator returns true when the field is valid; errorText is shown when it returns false.
 */
open class Validator(val errorText: String, val validator: EditText.() -> Boolean)

/*
 * Attaches a Validator to an EditText so that its check runs after every text change. A false
 * result shows errorText as the field's error, and a true one clears it. The check does not run
 * before the first edit.
 */
@file:JvmName("ValidatorKt")

package com.torbedex.app.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.setValidator(validator: Validator) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if(!validator.validator(this@setValidator)) {
                this@setValidator.error = validator.errorText
            } else {
                this@setValidator.error = null
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}

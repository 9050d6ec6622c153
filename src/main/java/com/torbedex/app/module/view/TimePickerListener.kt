/*
 * Callback that receives the picked time as a string.
 */
package com.torbedex.app.module.view

interface TimePickerListener {
    fun onTimePicked(time: String)
}

/*
 * Shows a dialog with three wheels (yesterday or today, hour and minute) and, on confirm, passes
 * the chosen moment to the listener as text. When the view is created, onContentViewReady fills
 * the wheels and builds dateLabels from calendar. The labels must stay in the same order as the
 * date wheel's entries, because the wheel's index picks the label. The confirm handler reads the
 * three wheel values, joins them as date, hour and minute, and then dismisses the dialog.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.RelativeLayout
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.common.setDebouncedClickListener
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class DateTimePickerFragment(
    val listener: TimePickerListener? = null
) : BasicDialogFragment() {

    /**
     * Starts at the moment the fragment is constructed. It is stepped back a day and forward again
     * to build the labels, then read for the default hour and minute.
     */
    private var calendar: Calendar = Calendar.getInstance()
    private val dateLabels = mutableListOf<String>()

    private fun onContentViewReady(view: View) {
        addCloseButton(requireView().findViewById<RelativeLayout>(R.id.rl_dialog))

        requireView().findViewById<Button>(R.id.btnConfirm).setDebouncedClickListener {
            // With the date wheel on index 1, hour 7 and minute 5, this gives today's label
            // followed by 07:05.
            val selectedTime = String.format(
                "%s %s:%s",
                dateLabels[requireView().findViewById<NumberPicker>(R.id.date_picker).value],
                formatTwoDigits(requireView().findViewById<NumberPicker>(R.id.hour_picker).value),
                formatTwoDigits(requireView().findViewById<NumberPicker>(R.id.minute_picker).value)
            )
            listener?.onTimePicked(selectedTime)
            dismiss()
        }


        val dateDisplay = arrayOf(
            getString(com.th1games.tyboi.R.string.date_yesterday),
            getString(com.th1games.tyboi.R.string.date_today)
        )
        requireView().findViewById<NumberPicker>(R.id.date_picker).apply {
            minValue = 0
            maxValue = dateDisplay.size - 1
            wrapSelectorWheel = true
            displayedValues = dateDisplay
            // Index 1 is today, so today is preselected.
            value = 1
        }

        // Formatted dates for yesterday and today, matching the picker's entries
        calendar.add(Calendar.DATE, -1)
        dateLabels.add(dateFormat.format(calendar.time))
        // Adding the day back returns calendar to the current moment before the hour and minute
        // wheels read it below.
        calendar.add(Calendar.DATE, 1)
        dateLabels.add(dateFormat.format(calendar.time))

        val hours = Array(24) { formatTwoDigits(it) }
        requireView().findViewById<NumberPicker>(R.id.hour_picker).apply {
            minValue = 0
            maxValue = hours.size - 1
            wrapSelectorWheel = true
            displayedValues = hours
            value = calendar.get(Calendar.HOUR_OF_DAY)
        }

        val minutes = Array(60) { formatTwoDigits(it) }
        requireView().findViewById<NumberPicker>(R.id.minute_picker).apply {
            minValue = 0
            maxValue = minutes.size - 1
            wrapSelectorWheel = true
            displayedValues = minutes
            value = calendar.get(Calendar.MINUTE)
        }
    }

    /**
     * Pads one-digit values with a leading zero, so 7 becomes 07 while 42 stays 42.
     */
    fun formatTwoDigits(num: Int): String {
        return if (num < 10) "0$num" else "$num"
    }

    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }

    override fun getDialogSize(): Size
        = Size.small

    override fun getLayoutId(): Int
        = com.th1games.tyboi.R.layout.fragment_datetime_picker

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

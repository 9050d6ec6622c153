package com.torbedex.app.utils

/**
 * Event names passed to DataReportUtils.logEvent as name.
 */
enum class LogEventType {
    ssl_certificate_error,
    share_dialog
}

/**
 * One parameter of such an event.
 */
data class LogEventData(val key: String, val value: String?)

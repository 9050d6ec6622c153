package com.torbedex.app.utils

/**
 * Analytics events of the web version; the name is the event name.
 */
enum class LogEventType {
    ssl_certificate_error,
    share_dialog
}

/**
 * One parameter of a logged event.
 */
data class LogEventData(val key: String, val value: String)

package com.torbedex.app.module.payment.view

import timber.log.Timber

/**
 * Logs the message at debug level, tagged with the caller's class name.
 */
inline fun Any.debug(message: () -> String) {
    Timber.tag(javaClass.simpleName).d(message())
}

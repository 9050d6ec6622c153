package com.torbedex.app.common.utils

import timber.log.Timber

/**
 * Debug log of this string; with an argument, this string is the tag and [msg] the message.
 */
fun String.logText() = Timber.d(this)

fun String.logText(msg: String) = Timber.tag(this).d(msg)

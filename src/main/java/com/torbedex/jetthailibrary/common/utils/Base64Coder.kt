package com.torbedex.jetthailibrary.common.utils

import android.util.Base64

/**
 * Standard Base64 (the server's config payload is Base64 of UTF-8 JSON).
 */
object Base64Coder {
    fun decode(text: String): String = String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)
}

package com.torbedex.app.base

/**
 * Dialog sizes; BasicDialogFragment maps each to a window size.
 */
enum class Size {
    none, ssmall, small, medium, fcMedium, full, large
}

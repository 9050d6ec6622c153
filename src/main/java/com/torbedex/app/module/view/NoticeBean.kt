package com.torbedex.app.module.view

/**
 * Holds a notice's title and message, either of which may be null.
 */
data class NoticeBean(
    val title: String?,
    val message: String?
)

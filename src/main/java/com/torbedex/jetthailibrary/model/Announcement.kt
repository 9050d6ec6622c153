/*
 * Immutable announcement record whose startTime and endTime are plain Int fields; images holds
 * ImageData entries next to title, content, excerpts and slug, and every field is non-null.
 */
package com.torbedex.jetthailibrary.model

data class Announcement(
    val broadcast: Int,
    val category: Int,
    val content: String,
    val endTime: Int,
    val excerpts: String,
    val id: String,
    val images: List<ImageData>,
    val seq: Int,
    val site: String,
    val slug: String,
    val startTime: Int,
    val status: Int,
    val title: String,
    val type: Int
)

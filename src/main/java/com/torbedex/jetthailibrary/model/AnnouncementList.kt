/*
 * Wraps a nullable Announcement list with a count stored apart from it, so readers must handle a
 * null list.
 */
package com.torbedex.jetthailibrary.model

data class AnnouncementList(
    val announcements: List<Announcement>?,
    val count: Int
)

/*
 * Holds feed data whose announcement, broadcast and mailbox parts may each be absent, and gives
 * helpers that treat missing mail counts as zero.
 */
package com.torbedex.jetthailibrary.model

data class FeedData(
    val announcementList: AnnouncementList?,
    val broadcastList: BroadcastList?,
    val mailBoxInfo: MailBoxInfo?
) {
    fun getBroadcast(): BroadcastData? {
        // Returns the last broadcast whose type is "1", so a later match wins over an earlier one;
        // it is null when there is no match or no list.
        return broadcastList?.broadcasts?.lastOrNull { it.type == "1" }
    }

    fun hasUnReadSystem() : Boolean{
        return (mailBoxInfo?.detailRows?.SYSTEM ?: 0) > 0
    }

    fun mailBadgeCount() = mailBoxInfo?.rows ?: 0
    fun mailSystemCount() = mailBoxInfo?.detailRows?.SYSTEM ?: 0
}

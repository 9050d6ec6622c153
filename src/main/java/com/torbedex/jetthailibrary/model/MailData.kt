/*
 * Models one mailbox row, formats its send time as text and flags unread system mail; isRead,
 * isSelected and isExpand stay mutable.
 */
package com.torbedex.jetthailibrary.model

import com.torbedex.jetthailibrary.constants.GlobalConstant

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The mail type of system mail (type is compared upper-cased). */
const val systemType = "SYSTEM"

/**
 * Bean class of MailBox:row data
 */
data class MailData(
        val category: String,
        val content: String,
        val deadline: String,
        val from: String,
        val groupId: String,
        val image: String,
        val isDelete: Boolean,
        var isRead: Boolean,
        val amount: Double,
        val receiveNo: Int,
        val receiveStatus: Int,
        val sendTime: Long,
        val site: String,
        val subId: Long,
        val title: String,
        val to: String,
        val type: String,
        var isSelected: Boolean,
        var isExpand: Boolean
) {

    /**
     * Treats sendTime as epoch milliseconds, as Date(Long) expects, and formats it with
     * GlobalConstant.dateFormat in the default locale.
     */
    fun getDate(): String {
        try {
            val long = sendTime
            val date = Date(long)
            val instance = SimpleDateFormat(GlobalConstant.dateFormat)
            return instance.format(date)
        } catch (e: Exception) {
            // Any failure, such as an invalid pattern, yields an empty string instead of throwing.
            e.printStackTrace()
            return ""
        }
    }

    val systemUnRead: Boolean
        get() {
            // Locale.ROOT upper-casing lets "system" or "System" match, avoiding locale-specific
            // case rules.
            return type.toUpperCase(Locale.ROOT) == systemType && !isRead
        }
}

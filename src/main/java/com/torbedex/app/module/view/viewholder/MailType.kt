/*
 * Lists each mail category with its normal icon, unread icon and title string. Lookup goes by the
 * entry name. getUnRead pulls that category's unread count from a MailBoxInfo.
 */
package com.torbedex.app.module.view.viewholder

import com.torbedex.jetthailibrary.model.MailBoxInfo
import com.th1games.tyboi.R

enum class MailType(val type:String,
                    val icon: Int,
                    val unreadicon: Int,
                    val title: Int) {
    /**
     * NONE reuses the bulletin icons and title.
     */
    NONE("NONE",R.drawable.mailbox_bulletin, R.drawable.mailbox_bulletin_unread, R.string.mail_type_bulletin),
    BULLETIN("BULLETIN", R.drawable.mailbox_bulletin, R.drawable.mailbox_bulletin_unread, R.string.mail_type_bulletin),
    REWARD("REWARD", R.drawable.mailbox_reward, R.drawable.mailbox_reward_unread, R.string.mail_type_reward),
    SYSTEM("SYSTEM", R.drawable.mailbox_system, R.drawable.mailbox_system_unread, R.string.mail_type_system);

    companion object {
        /**
         * Matches on the enum name, not on the type field; for every entry these strings are
         * equal. The match is case-sensitive, and a null or unknown string gives null.
         */
        fun findByType(type: String?): MailType? {
            for (entry in values()) {
                if (entry.name == type) {
                    return entry
                }
            }
            return null
        }
    }

    /**
     * Returns 0 when there is no info or no detailRows, and always returns 0 for NONE.
     */
    fun getUnRead(mailBoxInfo: MailBoxInfo?):Int{
        var unRead =  0;
            var detailRows = mailBoxInfo?.detailRows
        if (detailRows != null) {
            when(this) {
                BULLETIN -> {
                    unRead = detailRows.BULLETIN
                }
                REWARD -> {
                    unRead = detailRows.REWARD
                }
                SYSTEM -> {
                    unRead = detailRows.SYSTEM
                }
                else -> {}
            }
        }
        return unRead
    }
}

package com.torbedex.app.module.mailbox

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.th1games.tyboi.R
import com.torbedex.app.module.view.viewholder.MailType
import com.torbedex.app.module.view.viewholder.MailViewHolder
import com.torbedex.jetthailibrary.model.DetailRows
import com.torbedex.jetthailibrary.model.MailBoxInfo
import com.torbedex.jetthailibrary.model.MailData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The rules under job 35 that need no lobby: unread counts per type, and a mail row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MailTypeTest {

    /** Each type reads its own count of feeds' detailRows; NONE and a missing mailbox count 0; an unknown type is no MailType. */
    @Test
    fun unreadCountsPerType() {
        val info = MailBoxInfo(DetailRows(BULLETIN = 2, REWARD = 0, SYSTEM = 1), 3, true)
        assertEquals(listOf(0, 2, 0, 1), MailType.values().map { it.getUnRead(info) })
        assertEquals(0, MailType.SYSTEM.getUnRead(null))
        assertEquals(MailType.REWARD, MailType.findByType("REWARD"))
        assertNull(MailType.findByType("PROMO"))
    }

    /** A collapsed row shows the title, the sender and the send date; an opened list shows only titles. */
    @Test
    fun mailRow() {
        val context = RuntimeEnvironment.getApplication()
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val holder = MailViewHolder(FrameLayout(context))
        val mail = MailData("SYSTEM", "Body", "", "system", "G1", "", false, false, 0.0, 0, 0, 0L, "TYBOI", 1L,
            "Welcome", "", "SYSTEM", false, false)
        holder.bind(mail, 0)
        fun text(id: Int) = holder.rootView.findViewById<TextView>(id)
        assertEquals("Welcome", text(R.id.tvMailContent).text.toString())
        assertEquals(context.getString(R.string.mail_system), text(R.id.tvMailSender).text.toString())
        assertEquals(mail.getDate(), text(R.id.tvMailDate).text.toString())
        mail.isExpand = true
        holder.bind(mail, 0)
        assertEquals(listOf(true, false, false, false),
            listOf(R.id.tvMailTitle, R.id.tvMailContent, R.id.tvMailSender, R.id.tvMailDate).map { text(it).visibility == View.VISIBLE })
    }
}

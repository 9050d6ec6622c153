/*
 * Binds one MailData to a MailViewHolder built on a bare FrameLayout, with no lobby or server. It
 * checks which text views show in the collapsed state and which in the expanded state, rebinding
 * the same holder after flipping isExpand.
 */
package com.torbedex.app.module.mailbox

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.th1games.tyboi.R
import com.torbedex.app.module.view.viewholder.MailViewHolder
import com.torbedex.jetthailibrary.model.MailData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A mail rule that needs no lobby: how a mail row shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MailTypeTest {

    /** A collapsed row shows the title, the sender and the send date; an opened list shows only titles. */
    @Test
    fun mailRow() {
        val context = RuntimeEnvironment.getApplication()
        // The plain Application from @Config has no app theme, so an AppCompat theme is set before
        // the holder creates its views.
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val holder = MailViewHolder(FrameLayout(context))
        val mail = MailData("SYSTEM", "Body", "", "system", "G1", "", false, false, 0.0, 0, 0, 0L, "TYBOI", 1L,
            "Welcome", "", "SYSTEM", false, false)
        holder.bind(mail, 0)
        fun text(id: Int) = holder.rootView.findViewById<TextView>(id)
        assertEquals("Welcome", text(R.id.tvMailContent).text.toString())
        // The sender is not the mail's raw "system" field but the mail_system string resource.
        assertEquals(context.getString(R.string.mail_system), text(R.id.tvMailSender).text.toString())
        // The expected date comes from the mail's own getDate, so the test does not depend on how
        // the date is formatted.
        assertEquals(mail.getDate(), text(R.id.tvMailDate).text.toString())
        mail.isExpand = true
        holder.bind(mail, 0)
        // After isExpand is set and the mail rebound, only tvMailTitle stays visible. The list
        // order matches the ids above.
        assertEquals(listOf(true, false, false, false),
            listOf(R.id.tvMailTitle, R.id.tvMailContent, R.id.tvMailSender, R.id.tvMailDate).map { text(it).visibility == View.VISIBLE })
    }
}

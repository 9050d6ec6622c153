/*
 * Large dialog that embeds one child fragment, picked by the CustomType given at construction.
 * onViewCreated calls onContentViewReady, which adds the close button and hides the title. It then
 * swaps in the matching fragment through switchContent, and the statement type also fills the note
 * text. Child fragments are created lazily, so only the one for the chosen type is built.
 */
package com.torbedex.app.module.view

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.torbedex.app.R
import com.torbedex.app.base.BasicDialogFragment
import com.torbedex.app.base.Size
import com.torbedex.app.module.account.view.LevelDescriptionFragment
import com.torbedex.app.module.account.view.UserInfoFragment
import com.torbedex.app.module.statement.StatementGameFragment

class CustomDialog() : BasicDialogFragment() {

    constructor(type: CustomType) : this() {
        customType = type
    }

    private val userInfoFragment by lazy { UserInfoFragment(this@CustomDialog) }
    private val statementFragment by lazy { StatementGameFragment() }
    private val levelDescriptionFragment by lazy { LevelDescriptionFragment() }

    private var customType: CustomType? = null

    override fun getDialogSize() = Size.large

    /**
     * Puts the type in the tag, so dialogs of different types get distinct tags. For example, the
     * statement type gives "CustomDialogstatement", and a null type gives "CustomDialognull".
     */
    override val dialogTag: String get() = "CustomDialog$customType"

    override fun getLayoutId(): Int {
        return com.th1games.tyboi.R.layout.dialog_common_big
    }

    private fun onContentViewReady(view: View) {

        val rlDialog = requireView().findViewById<RelativeLayout>(R.id.rl_dialog)
        addCloseButton(rlDialog)

        val dialogTitle = requireView().findViewById<TextView>(R.id.dialogTitle)
        // INVISIBLE rather than GONE keeps the title's space in the layout.
        dialogTitle.visibility = View.INVISIBLE

        when (customType) {
            CustomType.userInfo -> {
                switchContent(userInfoFragment)
            }

            CustomType.statement -> {
                switchContent(statementFragment)

                val description = requireView().findViewById<TextView>(R.id.dialogNote)
                description.text = getString(com.th1games.tyboi.R.string.delayDescription)
            }

            CustomType.levelDescription -> {
                switchContent(levelDescriptionFragment)
            }

            else -> {
                print("")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewReady(view)
    }
}

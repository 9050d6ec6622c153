/*
 * UserState used while logged out; its handlers start IndexActivity on login and LoginActivity on
 * logout, the same targets LoginState uses, from the supplied context.
 */
package com.torbedex.app.common.state

import android.content.Context
import android.content.Intent
import com.torbedex.app.module.account.view.LoginActivity
import com.torbedex.app.module.index.view.IndexActivity
import com.torbedex.jetthailibrary.common.state.UserState

class LogoutState : UserState {
    override fun onLogin(context: Context) {
        context.startActivity(Intent(context, IndexActivity::class.java))
    }

    override fun onLogout(context: Context) {
        context.startActivity(Intent(context, LoginActivity::class.java))
    }

}

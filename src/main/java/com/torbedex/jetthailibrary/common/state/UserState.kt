/*
 * Hooks an implementer supplies for entering login and for logout, each given a Context.
 */
package com.torbedex.jetthailibrary.common.state

import android.content.Context

interface UserState {
    //    進入登入
    fun onLogin(context: Context)

    //    登出時
    fun onLogout(context: Context)

}

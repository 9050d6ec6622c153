/*
 * Two withdrawal-blocking reasons, each holding its label string resource.
 */
package com.torbedex.app.module.view

import com.th1games.tyboi.R

enum class WithdrawUnavailable(val value: Int) {
    turnover(R.string.withdraw_turnover),  // 流水
    coin(R.string.withdraw_coin) // 积分
}

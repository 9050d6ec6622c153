package com.torbedex.jetthailibrary.common.state

import com.torbedex.jetthailibrary.model.ErrorBean

/**
 * 指定View狀態
 */
data class State(
    val code: StateType,
    val message: String = "",
    val error: ErrorBean? = null
)

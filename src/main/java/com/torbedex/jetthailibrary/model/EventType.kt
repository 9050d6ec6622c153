package com.torbedex.jetthailibrary.model

/**
 * Constant names are lowercase with underscores, so name yields them as written.
 */
enum class EventType {
    none,
    game_click,
    deposit,
    deposit_channel,// Deposit Category
    time_deposit_loading,// Deposit Page Loading Time
    time_lobby_to_game,//game loading time
    time_login_to_lobby,// Login Page Loading Time
    frontend_flow,// Page Flow
    activity_click,
    activity_detail,
    game_load_error
}

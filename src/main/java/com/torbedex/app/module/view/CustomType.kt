/*
 * Selects the child content for CustomDialog and CustomSmallDialog.
 */
package com.torbedex.app.module.view

enum class CustomType {
    userInfo,
    mission,
    exchange,
    statement,
    levelDescription,
    affiliate
}

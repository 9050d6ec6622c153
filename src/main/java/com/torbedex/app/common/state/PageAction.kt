/*
 * Names the page the app is on; UserInfo stores one as currentPage.
 */
package com.torbedex.app.common.state

enum class PageAction {
    Index, Game, Lobby
}

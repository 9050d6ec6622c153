/*
 * Declares the fixed set of bridge call names as enum constants.
 */
package com.torbedex.app.common

enum class BridgeName {
    getAuth,
    saveAuth,
    lockPortrait,
    resetAuth,
    clearCache,
    openUrl,
    pushEvents,
    sentTags,
    uidSite,
    badgeNumber,
    updateAppStorage

}

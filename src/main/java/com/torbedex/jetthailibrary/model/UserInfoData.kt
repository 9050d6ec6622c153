/*
 * Holds a user's email, ids, name and optional picture, and the no-argument constructor leaves
 * picture null.
 */
package com.torbedex.jetthailibrary.model

data class UserInfoData(
    var email: String,
    var id: String,
    var name: String,
    var userID: String,
    var picture: Picture?,
) {
    constructor() : this("", "", "", "", null)
}

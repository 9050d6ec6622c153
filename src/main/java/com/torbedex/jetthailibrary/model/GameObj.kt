/*
 * Declares mutable display state shared by game items, such as tags, favorite flag and status.
 */
package com.torbedex.jetthailibrary.model

interface GameObj {
    var g: String
    var hotNo: Int
    var status: String
    var isBig: Boolean
    var isFavorite: Boolean
    var isHotTag: Boolean
    var isNewTag: Boolean
}

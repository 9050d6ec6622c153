/*
 * Lighter announcement holder with an Int imageUrl; action and type default to 0, content and
 * images to null, and only content can be reassigned.
 */
package com.torbedex.jetthailibrary.model

data class AnnouncementBean(
    val imageUrl:Int,
    val action:Int?=0,
    val type:Int?=0,
    var content:String?=null,
    val images:List<Image>?=null,
)

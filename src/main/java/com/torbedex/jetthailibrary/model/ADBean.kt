/*
 * Ad item: init copies the constructor's image resource, category and template into mutable
 * fields, and imageUrl starts null.
 */
package com.torbedex.jetthailibrary.model

class ADBean(imageRes: Int,category: Int?, template: String?) {

    var imageRes:Int = 0
    var imageUrl:String? = null
    var category:Int? = null
    var template:String? = null

    init {
        this.imageRes = imageRes
        this.category = category
        this.template = template
    }
}

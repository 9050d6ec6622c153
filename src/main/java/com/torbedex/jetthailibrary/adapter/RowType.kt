/*
 * Row kinds. CommonHeaderAdapter uses their ordinals as view types, with the header as 0.
 */
package com.torbedex.jetthailibrary.adapter

enum class RowType {
    HEADER, ROW
}

/*
 * Pairs a category name with its identifier, both required strings.
 */
package com.torbedex.jetthailibrary.model

data class Category(
    val category: String,
    val categoryId: String,
)

/*
 * Holds the last diamond count written by DiamondShopDialog.updateDiamondCount.
 */
@file:JvmName("DiamondShopDialogKt")

package com.torbedex.app.module.diamondshop

var points: Int = 0

/*
 * Declares a top-level constant holding the system type label.
 */
package com.torbedex.jetthailibrary.model

val SystemType = "SYSTEM"

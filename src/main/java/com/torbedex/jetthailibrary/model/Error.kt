/*
 * Lets any implementing type expose an ErrorBean through one read-only property.
 */
package com.torbedex.jetthailibrary.model

interface Error {
    val errorBean: ErrorBean
}

/*
 * Selects which message CommonDialog shows; each constant has a branch there.
 */
package com.torbedex.app.module.view

enum class CommonType {
    bindAccountSuccess,
    withdrawSuccess,
    affiliateSuccess,
}

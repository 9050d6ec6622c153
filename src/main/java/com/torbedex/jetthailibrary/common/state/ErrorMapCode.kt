/*
 * Maps error-name strings to entries, each carrying an integer errorCode of 0, 1 or 2. fromName
 * compares names exactly, case included, and returns ERR_UNKNOW for null or unmatched input.
 */
package com.torbedex.jetthailibrary.common.state

enum class ErrorMapCode(var errorCode: Int) {
    ERR_UNKNOW(0),
    ERR_999(0),
    ERR_A101(1),
    ERR_A103(1),
    ERR_A104(1),
    ERR_A108(1),
    ERR_A201(1),
    ERR_A204(1),
    ERR_F108(1),
    ERR_G106(2),
    ERR_G112(0),
    ERR_P113(0);

    companion object {
        fun fromName(whichName: String?): ErrorMapCode {
            for (type in values()) {
                if (type.name == whichName) {
                    return type
                }
            }
            return ERR_UNKNOW
        }
    }


}

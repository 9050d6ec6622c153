/*
 * Mailbox listing: detail rows with a row count and status flag.
 */
package com.torbedex.jetthailibrary.model

data class MailBoxInfo(
        val detailRows: DetailRows,
        val rows: Int,
        val status: Boolean
)

/*
 * Shows BankItem entries in a spinner as text with the icon chosen by bankCode.
 */
package com.torbedex.app.module.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.torbedex.app.common.extension.setBankIcon
import com.torbedex.jetthailibrary.model.BankItem
import com.th1games.tyboi.R

class CustomBankAdapter(context: Context, resource: Int, private val bankItems: List<BankItem>) : ArrayAdapter<BankItem>(context, resource, bankItems) {

    /**
     * Reuses convertView when given, else inflates spinner_item, which must have a TextView as its
     * root because of the cast.
     */
    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView as TextView? ?: LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false) as TextView
        bankItems[position]?.let { item ->
            view.text = item.bankName
            view.setBankIcon(item.bankCode)
        }
        return view
    }

    override fun getItem(position: Int): BankItem {
        return this.bankItems[position]
    }

    override fun getCount(): Int {
        return this.bankItems.size
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createItemView(position, convertView, parent)
    }

    /**
     * Builds the closed-spinner view from ArrayAdapter's own drop-down view, inflated from the
     * resource passed to the constructor, then overwrites its text and icon the same way as the
     * drop-down rows.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        bankItems[position]?.let { item ->
            view.text = item.bankName
            view.setBankIcon(item.bankCode)
        }
        return view
    }
}

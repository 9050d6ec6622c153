/*
 * Shows Bank entries in a spinner, labelling each row with its bank name and picking its icon from
 * that name too.
 */
package com.torbedex.app.module.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.torbedex.app.common.extension.setBankIcon
import com.torbedex.jetthailibrary.model.Bank
import com.th1games.tyboi.R

class CustomSpinnerAdapter(context: Context, resource: Int, private val banks: List<Bank>) : ArrayAdapter<Bank>(context, resource, banks) {

    /**
     * Reuses convertView when given, else inflates spinner_item; the cast requires its root to be
     * a TextView.
     */
    private fun createSpinnerView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView as TextView? ?: LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false) as TextView
        banks[position]?.let { bank ->
            view.text = bank.bankName
            view.setBankIcon(bank.bankName)
        }
        return view
    }

    override fun getItem(position: Int): Bank {
        return this.banks[position]
    }

    override fun getCount(): Int {
        return this.banks.size
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return createSpinnerView(position, convertView, parent)
    }

    /**
     * Starts from ArrayAdapter's base drop-down view, inflated from the constructor's resource,
     * then replaces its text and icon exactly as createSpinnerView does.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        banks[position]?.let { bank ->
            view.text = bank.bankName
            view.setBankIcon(bank.bankName)
        }
        return view
    }
}

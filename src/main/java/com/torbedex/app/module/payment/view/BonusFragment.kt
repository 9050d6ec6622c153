/*
 * Two radio buttons toggle a bonus setting. bindViewModel can swap in a shared PayViewModel before
 * initView runs. initView registers the observer, wires both buttons and then requests payment
 * info; each mPaymentInfo value checks radioOn when bonus is 1 and radioOff otherwise. A click
 * sends updateSetting with 0 or 1 only for the button that ends up checked.
 */
package com.torbedex.app.module.payment.view

import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.Observer
import com.torbedex.app.base.BaseLifeCycleFragment
import com.torbedex.app.common.setDebouncedClickListener
import com.torbedex.app.module.payment.viewModel.PayViewModel
import com.torbedex.jetthailibrary.ext.setPressScaleEffect
import com.th1games.tyboi.R

class BonusFragment : BaseLifeCycleFragment<PayViewModel>() {

    override fun getLayoutId() = R.layout.fragment_bonus

    override fun initData() {
        super.initData()
    }

    fun bindViewModel(customViewModel: PayViewModel) {
        // This replaces the base class's model; a call after initView leaves the observer and
        // click handlers using the earlier model.
        viewModel = customViewModel
    }

    override fun initView() {
        showLoading()
        // The observer is registered before getPaymentInfo is requested below.
        initData3()
        requireView().findViewById<RadioButton>(R.id.radioOff).setDebouncedClickListener(200) {
            onRadioChecked(it)
        }

        requireView().findViewById<RadioButton>(R.id.radioOn).setDebouncedClickListener(200) {
            onRadioChecked(it)
        }

        requireView().findViewById<RadioButton>(R.id.radioOff).setPressScaleEffect()
        requireView().findViewById<RadioButton>(R.id.radioOn).setPressScaleEffect()

        viewModel.getPaymentInfo()

        showSuccess()
    }

    override fun initData3() {
        viewModel.mPaymentInfo.observe(this, Observer { data ->
            if (data != null) {

                debug { "bonus ${data.bonus}" }

                // Any bonus other than 1, such as 0 or 2, checks radioOff.
                val isChecked = (data.bonus == 1)
                requireView().findViewById<RadioButton>(R.id.radioOff).isChecked = !isChecked
                requireView().findViewById<RadioButton>(R.id.radioOn).isChecked = isChecked
            }
        })
    }

    fun onRadioChecked(view: View) {
        // The state is read after the click, and a radio button stays checked when tapped again,
        // so tapping the already checked button sends the same value once more.
        val isChecked = (view as RadioButton).isChecked
        when (view.id) {
            R.id.radioOff -> if (isChecked) {
                viewModel.updateSetting(0)
            }

            R.id.radioOn -> if (isChecked) {
                viewModel.updateSetting(1)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

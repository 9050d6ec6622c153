/*
 * Base for the manual-payment transaction screen binding. It keeps the primary and secondary text
 * views as public fields and does not store the keyboard image or the three price texts its
 * constructor receives. Binding a ManualPayViewModel is left to a subclass, through the abstract
 * setter and the protected bindable field.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.torbedex.app.module.payment.viewModel.ManualPayViewModel;

public abstract class FragmentTransactionBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvPrimary;
    @NonNull
    public final TextView tvSecondary;

    @Bindable
    protected ManualPayViewModel manualPayViewModel;

    protected FragmentTransactionBinding(Object bindingComponent, View root, int localFieldCount, TextView tvPrimary, TextView tvSecondary, ImageView tvKeyboard, TextView tvPrice1, TextView tvPrice2, TextView tvPrice3) {
        super(bindingComponent, root, localFieldCount);
        this.tvPrimary = tvPrimary;
        this.tvSecondary = tvSecondary;
    }

    public abstract void setManualPayViewModel(@Nullable ManualPayViewModel viewModel);

}

/*
 * Abstract binding base for the manual payment layout. It exposes the two bank-step include
 * bindings and the content layout, and holds the manual pay and pay view models for the subclass
 * to set.
 */
package com.torbedex.app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torbedex.app.module.payment.viewModel.ManualPayViewModel;
import com.torbedex.app.module.payment.viewModel.PayViewModel;

public abstract class FragmentManualpayBinding extends ViewDataBinding {
    public final IncludeBankStep1Binding clStep1;
    public final IncludeBankStep2Binding clStep2;
    public final ConstraintLayout contentLayout;
    protected ManualPayViewModel manualPayViewModel;
    protected PayViewModel payViewModel;
    protected FragmentManualpayBinding(Object _bindingComponent, View _root, int _localFieldCount,final IncludeBankStep1Binding clStep1, final IncludeBankStep2Binding clStep2, final ConstraintLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.clStep1 = clStep1;
        // Each include is marked as contained in this binding, so its rebind requests go through
        // this one.
        setContainedBinding(this.clStep1);
        this.clStep2 = clStep2;
        setContainedBinding(this.clStep2);
        this.contentLayout = contentLayout;
    }


}

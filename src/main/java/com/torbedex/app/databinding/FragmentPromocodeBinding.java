/*
 * Abstract binding base for the promo code layout that holds only a protected PromoCodeModel for a
 * subclass to set, with no view fields.
 */
package com.torbedex.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torbedex.app.module.promocode.viewModel.PromoCodeModel;

public abstract class FragmentPromocodeBinding extends ViewDataBinding {
    protected PromoCodeModel promoCodeModel;

    protected FragmentPromocodeBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }


}

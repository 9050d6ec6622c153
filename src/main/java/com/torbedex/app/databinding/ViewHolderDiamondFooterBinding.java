/*
 * Abstract binding for a footer row: it passes the binding component, root view and observed-field
 * count to ViewDataBinding and exposes the root RelativeLayout as rootLayout.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ViewHolderDiamondFooterBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    protected ViewHolderDiamondFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button luckyGachaButton
        , RelativeLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}

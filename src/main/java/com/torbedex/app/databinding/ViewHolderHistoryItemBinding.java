/*
 * Abstract binding for a history list row: the constructor passes the binding component, root view
 * and observed-field count to ViewDataBinding and declares no view fields of its own.
 */
package com.torbedex.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewHolderHistoryItemBinding extends ViewDataBinding {

    protected ViewHolderHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView applyid
        , android.widget.TextView bank
        , android.widget.TextView depositAmonut
        , android.widget.ImageView status
        , android.widget.TextView time
        , android.widget.TextView withdrawmonut
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

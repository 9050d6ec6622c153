/*
 * Abstract binding for a history table header: the constructor passes the binding component, root
 * view and observed-field count to ViewDataBinding and declares no view fields of its own.
 */
package com.torbedex.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewHolderHistoryHeaderBinding extends ViewDataBinding {

    protected ViewHolderHistoryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView amonut
        , android.widget.TextView applyid
        , android.widget.TextView bank
        , android.widget.TextView status
        , android.widget.TextView time
        , android.widget.TextView type
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

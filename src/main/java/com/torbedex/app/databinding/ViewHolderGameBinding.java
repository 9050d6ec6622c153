/*
 * Abstract binding for a game tile: it passes the binding component, root view and observed-field
 * count to ViewDataBinding and exposes the root RelativeLayout as rootLayout.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ViewHolderGameBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    protected ViewHolderGameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView gameIcon
        , RelativeLayout rootLayout
        , android.widget.TextView gameName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}

/*
 * Abstract binding for a game item row holding three icons: the constructor passes the binding
 * component, root view and observed-field count to ViewDataBinding and keeps the three icon
 * ImageViews and the root ConstraintLayout as public fields, so callers can reach each icon
 * directly.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewHolderGameItemBinding extends ViewDataBinding {
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ConstraintLayout rootLayout;

    protected ViewHolderGameItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView firstIcon
        , android.widget.ImageView secondIcon
        , android.widget.TextView gameName
        , android.widget.ImageView thirdIcon
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.rootLayout = rootLayout;
    }
}

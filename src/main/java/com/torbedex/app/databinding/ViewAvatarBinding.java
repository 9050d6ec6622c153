/*
 * Abstract binding for the avatar layout: its constructor passes the binding component, root view
 * and observed-field count to ViewDataBinding and keeps the root RelativeLayout as the public
 * rootLayout field.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ViewAvatarBinding extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    protected ViewAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivAvatar
        , android.widget.ImageView ivAvatarBg
        , android.widget.ImageView ivLevel
        , RelativeLayout rootLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}

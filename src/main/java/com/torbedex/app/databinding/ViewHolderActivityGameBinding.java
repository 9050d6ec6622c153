/*
 * Abstract binding for a game entry row: the constructor passes the binding component, root view
 * and observed-field count to ViewDataBinding and exposes only the game icon ImageView, as
 * gameIcon, to callers.
 */
package com.torbedex.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.torbedex.app.utils.widget.ProgressView;

public abstract class ViewHolderActivityGameBinding extends ViewDataBinding {
    public final android.widget.ImageView gameIcon;

    protected ViewHolderActivityGameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView checkIcon
        , android.widget.ImageView gameIcon
        , android.widget.TextView gameName
        , ProgressView gameProgress
        , android.widget.TextView gameProgressText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameIcon = gameIcon;
    }
}

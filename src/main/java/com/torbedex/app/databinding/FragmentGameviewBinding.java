/*
 * Abstract binding base for the game view layout, whose constructor forwards the binding
 * component, root view and observed-field count to ViewDataBinding.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentGameviewBinding extends ViewDataBinding {
    protected FragmentGameviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView gemeInfoBtn, ImageView gemeLoadingview, RelativeLayout llWebView, RelativeLayout llWebViewBox) {
        super(_bindingComponent, _root, _localFieldCount);


    }



}

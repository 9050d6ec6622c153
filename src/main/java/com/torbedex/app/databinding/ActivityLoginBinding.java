/*
 * Abstract binding base for a layout of three buttons, an image, a linear layout and two text
 * views; its only constructor hands the binding component, root view and observed-field count up
 * to ViewDataBinding.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btFacebook, Button btPhone, Button btZalo, ImageView imageView7,
      LinearLayout linearLayout, TextView tvTOS, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

/*
 * Keeps a reference to the lucky-draw container only; the button and text view passed to the
 * constructor are accepted but not stored.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewHolderLuckyBinding extends ViewDataBinding {

  public final LinearLayout layoutLucky;

  protected ViewHolderLuckyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btLuckyDrawPoints, LinearLayout layoutLucky, TextView tvLuckyDrawPoints) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutLucky = layoutLucky;
  }
}

package com.torbedex.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_pwa; webContainer is the parent the fragment puts its web view in.
 */
public abstract class FragmentPwaBinding extends ViewDataBinding {

  public final FrameLayout webContainer;

  protected FragmentPwaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout webContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webContainer = webContainer;
  }
}

package com.torbedex.app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the web version's activity_index; its fragment container is the only view it keeps.
 */
public abstract class ActivityIndexBinding extends ViewDataBinding {

  public final FrameLayout container;

  protected ActivityIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}

/*
 * Abstract binding base for a layout with an image and a button; the constructor forwards only the
 * component, root and observed-field count to ViewDataBinding.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentActivityBaseBinding extends ViewDataBinding {
  protected FragmentActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView acBgImage, Button btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

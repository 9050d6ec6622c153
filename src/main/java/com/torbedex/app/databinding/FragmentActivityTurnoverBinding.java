/*
 * Abstract binding base for a layout with an image and a confirm button; it exposes the button as
 * a public field and holds the ActivitiesViewModel the subclass reads during binding.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel;

public abstract class FragmentActivityTurnoverBinding extends ViewDataBinding {
  protected ActivitiesViewModel mViewModel;

  public final Button confirmButton;

  protected FragmentActivityTurnoverBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView acBgImage, Button confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
  }
}

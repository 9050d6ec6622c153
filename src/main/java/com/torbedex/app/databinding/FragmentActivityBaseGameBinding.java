/*
 * Abstract binding base for a layout, exposing the confirm button, content layout and two
 * StrokeTextView views as public fields and holding the ActivitiesViewModel that the subclass
 * binds from.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torbedex.app.common.view.StrokeTextView;
import com.torbedex.app.module.activities.viewModel.ActivitiesViewModel;

public abstract class FragmentActivityBaseGameBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel and read once at the start of each binding pass.
   */
  protected ActivitiesViewModel mViewModel;

  public final Button confirmButton;

  public final LinearLayout contentLayout;

  public final StrokeTextView titleView;

  public final StrokeTextView descriptionView;

  /**
   * Keeps four of the view arguments in public final fields for callers; the subclass clears their
   * tags right after this runs.
   */
  protected FragmentActivityBaseGameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView acBgImage, Button confirmButton, RelativeLayout gameBox,
      LinearLayout contentLayout, RecyclerView rvData, StrokeTextView titleView,
      StrokeTextView descriptionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
  }
}

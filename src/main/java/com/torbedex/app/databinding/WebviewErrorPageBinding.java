/*
 * Keeps only the retry button of the web view error page; the error message text view is passed in
 * but not stored.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WebviewErrorPageBinding extends ViewDataBinding {

  public final Button btnRetry;

  protected WebviewErrorPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRetry, TextView tvErrorMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
  }
}

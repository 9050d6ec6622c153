/*
 * Exposes the mailbox row's container view to callers; the four mail text views are passed to the
 * constructor but not kept as fields.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewHolderMailboxBinding extends ViewDataBinding {

  /**
   * The row's root container, which gets the press-scale effect when the row is bound.
   */
  public final ConstraintLayout layoutMailbox;

  protected ViewHolderMailboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutMailbox, TextView tvMailContent, TextView tvMailDate,
      TextView tvMailSender, TextView tvMailTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMailbox = layoutMailbox;
  }
}

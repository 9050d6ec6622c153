/*
 * Declares the views and the two view-model references for the bonus detail layout, and leaves
 * both model setters abstract. IncludeBonusDetailBindingImpl passes the views in, implements the
 * setters and writes data into the views.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torbedex.app.module.payment.viewModel.PayViewModel;
import com.torbedex.app.module.payment.viewModel.QRCodeViewModel;

public abstract class IncludeBonusDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView bonusText;

  @NonNull
  public final TextView bonusTitleText;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final ConstraintLayout llBonus;

  @NonNull
  public final LinearLayout reloadLayout;

  @NonNull
  public final ConstraintLayout returnPointWeb;

  @NonNull
  public final ImageView selectBonusIcon;

  @NonNull
  public final TextView totalCreditText;

  @NonNull
  public final TextView withdrawTotalCreditText;

  /**
   * Current models, read by the subclass during binding and at click time; each stays null until
   * its setter stores a value.
   */
  protected PayViewModel mPayViewModel;

  protected QRCodeViewModel mQrCodeViewModel;

  /**
   * Arguments bind by position, so the subclass's cast order must match this list exactly. Ten of
   * the fourteen views become public fields; _localFieldCount is the number of LiveData sources
   * the subclass observes.
   */
  protected IncludeBonusDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView totalCreditText, TextView bonusText, TextView bonusDetailTile, TextView bonusTitleText,
      Button leftButton, Button rightButton, ConstraintLayout llBonus, LinearLayout reloadLayout,
      LinearLayout bonusInnerLayout, ConstraintLayout returnPointWeb, ImageView selectBonusIcon,
      ImageView reloadIcon, TextView withdrawTotalCreditText, TextView withdrawlimitTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.totalCreditText = totalCreditText;
    this.bonusText = bonusText;
    this.bonusTitleText = bonusTitleText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.llBonus = llBonus;
    this.reloadLayout = reloadLayout;
    this.returnPointWeb = returnPointWeb;
    this.selectBonusIcon = selectBonusIcon;
    this.withdrawTotalCreditText = withdrawTotalCreditText;
  }

  /**
   * IncludeBonusDetailBindingImpl stores the model, marks it dirty and requests a rebind; null is
   * accepted, and clicks that need the model then do nothing.
   */
  public abstract void setPayViewModel(@Nullable PayViewModel payViewModel);

  public abstract void setQrCodeViewModel(@Nullable QRCodeViewModel qrCodeViewModel);
}

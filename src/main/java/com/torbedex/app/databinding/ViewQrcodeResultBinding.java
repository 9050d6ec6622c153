/*
 * Gives typed access to the views of the QR payment result screen that get bound values or
 * listeners, together with the view model they read. The constructor receives fifteen views but
 * stores only nine: the deposit-amount text, the divider, two labels and two containers are
 * accepted and dropped. Assigning the view model is left to the subclass, which also triggers
 * rebinding.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torbedex.app.module.payment.viewModel.QRCodeViewModel;

public abstract class ViewQrcodeResultBinding extends ViewDataBinding {

  public final Button btnCopy;

  public final TextView tvBonus;

  public final TextView tvCountdown;

  public final TextView tvFee;

  public final TextView tvFinalAmount;

  public final TextView tvMinutes;

  public final TextView tvPromotion;

  public final TextView tvRemark;

  public final ImageView ivQRCode;

  /**
   * Source of the bonus, pay-result and credit LiveData values; when it is null, every value read
   * in a pass is null and a click on the copy button does nothing.
   */
  protected QRCodeViewModel viewModel;

  protected ViewQrcodeResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPromotion, Button btnCopy, TextView tvDepositAmount, View divider,
      TextView tvFeeLabel, TextView tvFinalAmountLabel, ImageView ivQRCode,
      ConstraintLayout linearLayout4, LinearLayout llRemark, TextView tvMinutes, TextView tvBonus,
      TextView tvCountdown, TextView tvFee, TextView tvFinalAmount, TextView tvRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPromotion = tvPromotion;
    this.btnCopy = btnCopy;
    this.ivQRCode = ivQRCode;
    this.tvMinutes = tvMinutes;
    this.tvBonus = tvBonus;
    this.tvCountdown = tvCountdown;
    this.tvFee = tvFee;
    this.tvFinalAmount = tvFinalAmount;
    this.tvRemark = tvRemark;
  }

  public abstract void setViewModel(QRCodeViewModel viewModel);
}

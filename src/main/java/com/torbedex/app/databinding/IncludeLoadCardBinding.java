/*
 * Declares the views of a card-loading form, namely card code and serial inputs plus deposit
 * amount, fee, final amount and card type texts, together with a QRCodeViewModel reference whose
 * setter is left for a subclass to implement.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.andreabaccega.widget.FormEditText;
import com.torbedex.app.module.payment.viewModel.QRCodeViewModel;

public abstract class IncludeLoadCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPointTitle;

  @NonNull
  public final Button btnLoadCard;

  @NonNull
  public final FormEditText cardCode;

  @NonNull
  public final TextView tvDepositAmount;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvFinalAmount;

  @NonNull
  public final FormEditText cardSeri;

  @NonNull
  public final TextView tvCardType;

  /**
   * Defaults to null; the abstract setQrCodeViewModel is the only declared way to supply a model.
   */
  protected QRCodeViewModel mQRCodeViewModel;

  /**
   * The card code and serial inputs are kept as fields. Arguments bind by position, so
   * reordering this list silently puts views into the wrong fields.
   */
  protected IncludeLoadCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPointTitle, Button btnLoadCard, FormEditText cardCode, FormEditText cardSeri,
      TextView ibanLabel, View lineOne, TextView limitText, TextView titleText,
      ConstraintLayout topLayout, ConstraintLayout contentLayout, LinearLayout bonusLayout,
      LinearLayout feeLayout, LinearLayout footerLayout, TextView headerLabel, TextView tvCardType,
      TextView tvDepositAmount, TextView tvFee, TextView tvFinalAmount, TextView limitTextView) {
    // Eight of the nineteen views become fields; the rest are accepted only to keep the positional
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPointTitle = tvPointTitle;
    this.btnLoadCard = btnLoadCard;
    this.cardCode = cardCode;
    this.tvDepositAmount = tvDepositAmount;
    this.tvFee = tvFee;
    this.tvFinalAmount = tvFinalAmount;
    this.cardSeri = cardSeri;
    this.tvCardType = tvCardType;
  }

  /**
   * Left abstract so the concrete binding decides how a new model is stored and when the views are
   * rebound.
   */
  public abstract void setQrCodeViewModel(@Nullable QRCodeViewModel qrCodeViewModel);
}

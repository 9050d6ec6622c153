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

/**
 * Holds the deposit form views and the QR code view model that the binding reads. Each view field
 * is set once in the constructor.
 */
public abstract class IncludeLoadCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final Button depositButton;

  @NonNull
  public final FormEditText amountEdit;

  @NonNull
  public final TextView bonusLabel;

  @NonNull
  public final TextView feeLabel;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final FormEditText nameEdit;

  @NonNull
  public final TextView totalLabel;

  protected QRCodeViewModel mQrCodeViewModel;

  /**
   * depositInput is stored as amountEdit and ibanInput as nameEdit. Arguments bind by position, so
   * reordering this list silently puts views into the wrong fields.
   */
  protected IncludeLoadCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountLabel, Button depositButton, FormEditText depositInput, FormEditText ibanInput,
      TextView ibanLabel, View lineOne, TextView limitText, TextView titleText,
      ConstraintLayout topLayout, ConstraintLayout contentLayout, LinearLayout bonusLayout,
      LinearLayout feeLayout, LinearLayout footerLayout, TextView headerLabel, TextView totalLabel,
      TextView bonusLabel, TextView feeLabel, TextView hintText, TextView limitTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountLabel = amountLabel;
    this.depositButton = depositButton;
    this.amountEdit = depositInput;
    this.bonusLabel = bonusLabel;
    this.feeLabel = feeLabel;
    this.hintText = hintText;
    this.nameEdit = ibanInput;
    this.totalLabel = totalLabel;
  }

  public abstract void setQrCodeViewModel(@Nullable QRCodeViewModel qrCodeViewModel);
}

/*
 * Holds references to the views of the second bank-transfer step layout and the two view-model
 * slots that its bindings read. An implementation passes the views to the constructor in its own
 * slot order and implements both setters.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.andreabaccega.widget.FormEditText;
import com.torbedex.app.module.payment.viewModel.ManualPayViewModel;
import com.torbedex.app.module.payment.viewModel.PayViewModel;

public abstract class IncludeBankStep2Binding extends ViewDataBinding {
  /**
   * Assigned by setPayViewModel and null until then.
   */
  protected PayViewModel mPayViewModel;

  /**
   * Assigned by setManualPayViewModel and null until then.
   */
  protected ManualPayViewModel mManualPayViewModel;

  public final Spinner bankSpinner2;

  public final TextView bankNameText;

  public final Button submitButton;

  public final ConstraintLayout bankFormLayout;

  public final EditText etDepositAmonut;

  public final TextView accountNumberLabel;

  public final ImageView bankIconImage;

  public final Spinner playerBankSpinner;

  public final TextView tvAnnountNumber;

  public final TextView branchLabelText;

  public final TextView tvDepositTime;

  public final TextView accountHolderLabelText;

  public final TextView noteText;

  /**
   * These two inputs are typed as FormEditText rather than plain EditText, so that widget's own
   * API is reachable without a cast.
   */
  public final FormEditText tvPlayerAccount;

  public final FormEditText tvPlayerName;

  public final TextView uploadPhoto;

  public final ConstraintLayout optionLayout;

  public final ImageView uploadPhotoIcon;

  public final ImageView uploadPhotoPreview;

  /**
   * Takes every view of the layout in the order the implementation maps them; _localFieldCount is
   * the number of LiveData slots the implementation observes, and only the nineteen views declared
   * as fields are kept.
   */
  protected IncludeBankStep2Binding(Object _bindingComponent,
      View _root, int _localFieldCount, ConstraintLayout accountFormLayout, Spinner bankSpinner2,
      ConstraintLayout bankOptionLayout, TextView bankLabelText, TextView bankNameText,
      Button submitButton, ConstraintLayout bankFormLayout, ConstraintLayout accountInfoLayout,
      View dividerView, EditText etDepositAmonut, TextView accountLabelView,
      TextView branchLabelView, Guideline guideline, ConstraintLayout provinceLayout,
      TextView accountNumberLabel, ImageView bankIconImage, ConstraintLayout branchLayout,
      Spinner playerBankSpinner, TextView accountSubLabelText, TextView noteLabelText,
      TextView tvAnnountNumber, TextView branchLabelText, TextView tvDepositTime,
      TextView accountHolderLabelText, TextView noteText, FormEditText tvPlayerAccount,
      FormEditText tvPlayerName, TextView uploadPhoto, ConstraintLayout optionLayout,
      ImageView uploadPhotoIcon, ImageView uploadPhotoPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankSpinner2 = bankSpinner2;
    this.bankNameText = bankNameText;
    this.submitButton = submitButton;
    this.bankFormLayout = bankFormLayout;
    this.etDepositAmonut = etDepositAmonut;
    this.accountNumberLabel = accountNumberLabel;
    this.bankIconImage = bankIconImage;
    this.playerBankSpinner = playerBankSpinner;
    this.tvAnnountNumber = tvAnnountNumber;
    this.branchLabelText = branchLabelText;
    this.tvDepositTime = tvDepositTime;
    this.accountHolderLabelText = accountHolderLabelText;
    this.noteText = noteText;
    this.tvPlayerAccount = tvPlayerAccount;
    this.tvPlayerName = tvPlayerName;
    this.uploadPhoto = uploadPhoto;
    this.optionLayout = optionLayout;
    this.uploadPhotoIcon = uploadPhotoIcon;
    this.uploadPhotoPreview = uploadPhotoPreview;
  }

  /**
   * Abstract so the implementation decides which dirty bit and property id a new model sets; the
   * argument may be null.
   */
  public abstract void setPayViewModel(PayViewModel payViewModel);

  public abstract void setManualPayViewModel(ManualPayViewModel manualPayViewModel);
}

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

/**
 * Holds the views of the second bank step and its two view models. Subclasses decide how setting
 * either one marks the binding for rebinding.
 */
public abstract class IncludeBankStep2Binding extends ViewDataBinding {
  protected PayViewModel mPayViewModel;

  protected ManualPayViewModel mManualPayViewModel;

  public final Spinner bankSpinner;

  public final TextView bankNameText;

  public final Button submitButton;

  public final ConstraintLayout bankFormLayout;

  public final EditText accountNumberEdit;

  public final TextView accountNumberLabel;

  public final ImageView bankIconImage;

  public final Spinner provinceSpinner;

  public final TextView provinceLabelText;

  public final TextView branchLabelText;

  public final TextView accountNameLabelText;

  public final TextView accountHolderLabelText;

  public final TextView noteText;

  /**
   * The account name and branch name fields are FormEditText, while the account number field is a
   * plain EditText.
   */
  public final FormEditText accountNameEdit;

  public final FormEditText branchNameEdit;

  public final TextView errorText;

  public final ConstraintLayout optionLayout;

  public final ImageView checkIconImage;

  public final ImageView arrowIconImage;

  /**
   * Arguments are positional, so their order must match the implementing constructor's casts.
   * Layouts, labels, the divider and the guideline passed here are not kept as fields.
   */
  protected IncludeBankStep2Binding(Object _bindingComponent,
      View _root, int _localFieldCount, ConstraintLayout accountFormLayout, Spinner bankSpinner,
      ConstraintLayout bankOptionLayout, TextView bankLabelText, TextView bankNameText,
      Button submitButton, ConstraintLayout bankFormLayout, ConstraintLayout accountInfoLayout,
      View dividerView, EditText accountNumberEdit, TextView accountLabelView,
      TextView branchLabelView, Guideline guideline, ConstraintLayout provinceLayout,
      TextView accountNumberLabel, ImageView bankIconImage, ConstraintLayout branchLayout,
      Spinner provinceSpinner, TextView accountSubLabelText, TextView noteLabelText,
      TextView provinceLabelText, TextView branchLabelText, TextView accountNameLabelText,
      TextView accountHolderLabelText, TextView noteText, FormEditText accountNameEdit,
      FormEditText branchNameEdit, TextView errorText, ConstraintLayout optionLayout,
      ImageView checkIconImage, ImageView arrowIconImage) {
    // _localFieldCount sets how many observable slots the subclass can register.
    super(_bindingComponent, _root, _localFieldCount);
    this.bankSpinner = bankSpinner;
    this.bankNameText = bankNameText;
    this.submitButton = submitButton;
    this.bankFormLayout = bankFormLayout;
    this.accountNumberEdit = accountNumberEdit;
    this.accountNumberLabel = accountNumberLabel;
    this.bankIconImage = bankIconImage;
    this.provinceSpinner = provinceSpinner;
    this.provinceLabelText = provinceLabelText;
    this.branchLabelText = branchLabelText;
    this.accountNameLabelText = accountNameLabelText;
    this.accountHolderLabelText = accountHolderLabelText;
    this.noteText = noteText;
    this.accountNameEdit = accountNameEdit;
    this.branchNameEdit = branchNameEdit;
    this.errorText = errorText;
    this.optionLayout = optionLayout;
    this.checkIconImage = checkIconImage;
    this.arrowIconImage = arrowIconImage;
  }

  /**
   * Both setters are left to the subclass, which decides which dirty bits each one sets.
   */
  public abstract void setPayViewModel(PayViewModel payViewModel);

  public abstract void setManualPayViewModel(ManualPayViewModel manualPayViewModel);
}

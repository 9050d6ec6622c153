/*
 * Declares the view fields and the two view-model slots used by bindings of the first
 * bank-transfer step layout. An implementation passes every view to the constructor in its own
 * slot order and implements the two setters. In the implementation given here, each setter stores
 * the model and schedules a rebind.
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

import com.torbedex.app.module.payment.viewModel.ManualPayViewModel;
import com.torbedex.app.module.payment.viewModel.PayViewModel;

public abstract class IncludeBankStep1Binding extends ViewDataBinding {
  /**
   * Assigned by setPayViewModel and may be null until then; it is read while binding and when the
   * bonus-detail button is clicked.
   */
  protected PayViewModel mPayViewModel;

  /**
   * Assigned by setManualPayViewModel; while it is null, the bound views receive null or default
   * values.
   */
  protected ManualPayViewModel mManualPayViewModel;

  public final TextView accountNameText;

  public final TextView accountNumberText;

  public final TextView bankBranchText;

  public final Spinner bankSpinner;

  public final TextView bonusText;

  public final Button confirmButton;

  public final ConstraintLayout withdrawLayout;

  public final EditText etDepositAmonut;

  public final ImageView bonusDetailButton;

  public final TextView bonusAmountText;

  public final TextView bankStatusText;

  public final TextView withdrawLimitText;

  /**
   * Receives every view of the layout in a fixed order chosen by the implementation;
   * _localFieldCount tells the base class how many LiveData slots that implementation observes,
   * and only the twelve views declared as fields are kept.
   */
  protected IncludeBankStep1Binding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView accountNameText, TextView accountNumberText,
      ConstraintLayout alLeftLayout, ConstraintLayout alRightLayout, TextView bankBranchText,
      Spinner bankSpinner, ConstraintLayout bonusDetailLayout, TextView bonusLabelText,
      TextView bonusText, Button confirmButton, ConstraintLayout withdrawLayout,
      EditText etDepositAmonut, Guideline guideline, ImageView bonusDetailButton,
      TextView textLabel1, TextView textLabel2, TextView textLabel3, TextView textLabel4,
      TextView bonusAmountText, TextView bankStatusText, TextView withdrawLimitText,
      TextView withdrawLimitTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNameText = accountNameText;
    this.accountNumberText = accountNumberText;
    this.bankBranchText = bankBranchText;
    this.bankSpinner = bankSpinner;
    this.bonusText = bonusText;
    this.confirmButton = confirmButton;
    this.withdrawLayout = withdrawLayout;
    this.etDepositAmonut = etDepositAmonut;
    this.bonusDetailButton = bonusDetailButton;
    this.bonusAmountText = bonusAmountText;
    this.bankStatusText = bankStatusText;
    this.withdrawLimitText = withdrawLimitText;
  }

  /**
   * Abstract so the implementation decides which dirty bit and property id a new model sets; the
   * argument may be null.
   */
  public abstract void setPayViewModel(PayViewModel payViewModel);

  public abstract void setManualPayViewModel(ManualPayViewModel manualPayViewModel);
}

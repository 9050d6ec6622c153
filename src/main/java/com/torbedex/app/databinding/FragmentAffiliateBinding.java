/*
 * Abstract binding for the fragment_affiliate layout that keeps the submit button and email
 * FormEditText as public fields and a protected AffiliateViewModel; static bind methods attach it
 * to a view already inflated from that layout.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.andreabaccega.widget.FormEditText;
import com.torbedex.app.module.affiliate.viewModel.AffiliateViewModel;
import com.th1games.tyboi.R;

public abstract class FragmentAffiliateBinding extends ViewDataBinding {
  protected AffiliateViewModel viewModel;

  public final Button submitButton;

  public final FormEditText emailInput;

  protected FragmentAffiliateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, FormEditText email, LinearLayout formLayout, LinearLayout contentLayout,
      TextView msgBody, TextView msgTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.emailInput = email;
  }

  /**
   * Uses the app-wide default DataBindingComponent from DataBindingUtil.
   */
  public static FragmentAffiliateBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAffiliateBinding bind(View view, Object component) {
    return (FragmentAffiliateBinding)bind(component, view, R.layout.fragment_affiliate);
  }

  /**
   * getViewModel returns the protected viewModel field, so it reflects whatever the implementation
   * of this method stores there.
   */
  public abstract void setViewModel(AffiliateViewModel viewModel);

  public AffiliateViewModel getViewModel() {
    return viewModel;
  }
}

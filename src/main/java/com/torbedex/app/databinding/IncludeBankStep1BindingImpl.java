/*
 * Binds the first bank-transfer step to two view models. A PayViewModel supplies payment info,
 * whose bonus value sets the selected state of the bonus-detail button. A ManualPayViewModel
 * supplies the current bank account, bonus details and a bank title, each through LiveData.
 * Setters and LiveData callbacks only OR bits into mDirtyFlags; executeBindings copies and clears
 * those bits, re-reads just the chains whose bits are set, re-registers their LiveData slots and
 * writes the matching views. The three click listeners share onItemClick, which routes by source
 * id once the needed view model is present.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torbedex.app.common.view.BindingAdaptersKt;
import com.torbedex.app.generated.callback.OnClickListener;
import com.torbedex.app.module.payment.viewModel.ManualPayViewModel;
import com.torbedex.app.module.payment.viewModel.PayViewModel;
import com.torbedex.app.utils.BindingUtils;
import com.torbedex.jetthailibrary.model.Bank;
import com.torbedex.jetthailibrary.model.BonusData;
import com.torbedex.jetthailibrary.model.PaymentInfo;
import com.th1games.tyboi.R;

public class IncludeBankStep1BindingImpl extends IncludeBankStep1Binding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the twelve id-only views to slots 11 to 22 of the mapBindings array; slot 0 is the root
     * and slots 1 to 10 hold the ten views that carry bindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.al_left, 11);
        sViewsWithIds.put(R.id.bankSpinner, 12);
        sViewsWithIds.put(R.id.textView10, 13);
        sViewsWithIds.put(R.id.textView6, 14);
        sViewsWithIds.put(R.id.textView2, 15);
        sViewsWithIds.put(R.id.al_right, 16);
        sViewsWithIds.put(R.id.textView7, 17);
        sViewsWithIds.put(R.id.etDepositAmonut, 18);
        sViewsWithIds.put(R.id.bonusText, 19);
        sViewsWithIds.put(R.id.bonusDetailData, 20);
        sViewsWithIds.put(R.id.withdrawlimitTitle, 21);
        sViewsWithIds.put(R.id.guideline, 22);
    }
    private final ConstraintLayout mRootLayout;
    /**
     * Pending-work bits: 0x1 bonus detail, 0x2 current bank, 0x4 payment info and 0x8 bank title
     * mean that LiveData changed; 0x10 and 0x20 mean a new PayViewModel or ManualPayViewModel;
     * 0x40 means a full invalidation. The starting value of -1 keeps everything dirty until
     * invalidateAll sets 0x40.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mConfirmClickListener;
    private final View.OnClickListener mDetailClickListener;
    private final View.OnClickListener mWithdrawClickListener;

    public IncludeBankStep1BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 23 slots cover the root, the ten bound views and the twelve views in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private IncludeBankStep1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed LiveData slots: 0 bonus detail, 1 current bank, 2
        // payment info and 3 bank title, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[16]
            , (TextView) bindings[2]
            , (Spinner) bindings[12]
            , (ConstraintLayout) bindings[20]
            , (TextView) bindings[19]
            , (TextView) bindings[6]
            , (Button) bindings[9]
            , (ConstraintLayout) bindings[10]
            , (EditText) bindings[18]
            , (Guideline) bindings[22]
            , (ImageView) bindings[5]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[21]
            );
        this.accountNameText.setTag(null);
        this.accountNumberText.setTag(null);
        this.bankBranchText.setTag(null);
        this.bonusText.setTag(null);
        this.confirmButton.setTag(null);
        this.withdrawLayout.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.bonusDetailButton.setTag(null);
        this.bonusAmountText.setTag(null);
        this.bankStatusText.setTag(null);
        this.withdrawLimitText.setTag(null);
        setRootTag(root);
        // listeners
        mConfirmClickListener = new OnClickListener(this, 2);
        mDetailClickListener = new OnClickListener(this, 1);
        mWithdrawClickListener = new OnClickListener(this, 3);
        // The first full bind fills every view and attaches the handlers even when no view model
        // is set.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, since 0x40 is part of every mask in executeBindings and
            // therefore refreshes every view and reinstalls the handlers.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the PayViewModel and id 2 the ManualPayViewModel; other ids return false, and a
        // value of the wrong type fails the cast.
        if (1 == variableId) {
            setPayViewModel((PayViewModel) variable);
        }
        else if (2 == variableId) {
            setManualPayViewModel((ManualPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPayViewModel(PayViewModel PayViewModel) {
        this.mPayViewModel = PayViewModel;
        synchronized(this) {
            // Bit 0x10 belongs only to mask 0x54, so just the payment-info chain is re-read.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setManualPayViewModel(ManualPayViewModel ManualPayViewModel) {
        this.mManualPayViewModel = ManualPayViewModel;
        synchronized(this) {
            // Bit 0x20 appears in masks 0x61, 0x62 and 0x68, so all three ManualPayViewModel
            // chains are re-read.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the slot passed to updateLiveDataRegistration; each handler sets the
        // dirty bit for its slot, and unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeBonusData((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeBank((MutableLiveData) object, fieldId);
            case 2 :
                return onChangePaymentInfo((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeBankStatus((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBonusData(MutableLiveData<BonusData> BonusData, int fieldId) {
        // Only field id 0, a change of the LiveData's whole value, marks the binding dirty; the
        // other three handlers follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBank(MutableLiveData<Bank> Bank, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePaymentInfo(MutableLiveData<PaymentInfo> PaymentInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBankStatus(MutableLiveData<java.lang.String> BankStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and cleared under the lock, a change that arrives while
            // views are being written sets new bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<PaymentInfo> payViewModelMPaymentInfo = null;
        com.torbedex.jetthailibrary.model.PaymentInfo payViewModelMPaymentInfoGetValue = null;
        int payViewModelMPaymentInfoBonus = 0;
        java.lang.String manualPayViewModelBonusDetailGetPromotionsName = null;
        androidx.lifecycle.LiveData<Bank> manualPayViewModelCurrentBank = null;
        androidx.lifecycle.LiveData<BonusData> manualPayViewModelBonusDetailObject = null;
        java.lang.String manualPayViewModelBonusDetailGetWithdrawLimit = null;
        com.torbedex.app.module.payment.viewModel.ManualPayViewModel manualPayViewModel = this.mManualPayViewModel;
        java.lang.String manualPayViewModelBankTitleGetValue = null;
        boolean hasBonus = false;
        com.torbedex.jetthailibrary.model.Bank manualPayViewModelCurrentBankGetValue = null;
        com.torbedex.app.module.payment.viewModel.PayViewModel payViewModel = this.mPayViewModel;
        com.torbedex.jetthailibrary.model.BonusData manualPayViewModelBonusDetailGetValue = null;
        java.lang.String manualPayViewModelCurrentBankGetValueBranch = null;
        java.lang.String manualPayViewModelCurrentBankGetValueAccountName = null;
        java.lang.String manualPayViewModelCurrentBankGetValueAccountNumber = null;
        java.lang.String manualPayViewModelBonusDetailGetWithdrawLimitBonusFormat = null;
        java.lang.String manualPayViewModelBankTitle = null;
        int manualPayViewModelHasBonusAmountWithdrawlayoutAndroidViewVisibilityInvisibleWithdrawlayoutAndroidViewVisibilityVisible1 = 0;
        androidx.lifecycle.LiveData<java.lang.String> manualPayViewModelBankTitleObject = null;

        // Mask 0x54 means payment info, a new PayViewModel or a full invalidation; with no model
        // or no value, the bonus stays 0.
        if ((dirtyFlags & 0x54L) != 0) {



                if (payViewModel != null) {
                    // read payViewModel.mPaymentInfo
                    payViewModelMPaymentInfo = payViewModel.getMPaymentInfo();
                }
                // Re-registering slot 2 on each pass moves the observer to the current model's
                // LiveData, or drops it when the model is null.
                this.updateLiveDataRegistration(2, payViewModelMPaymentInfo);


                if (payViewModelMPaymentInfo != null) {
                    // read payViewModel.mPaymentInfo.getValue()
                    payViewModelMPaymentInfoGetValue = payViewModelMPaymentInfo.getValue();
                }


                if (payViewModelMPaymentInfoGetValue != null) {
                    // read payViewModel.mPaymentInfo.getValue().getBonus()
                    payViewModelMPaymentInfoBonus = payViewModelMPaymentInfoGetValue.getBonus();
                }
            }
        // Mask 0x6b is the union of bits 0x1, 0x2, 0x8, 0x20 and 0x40. For example, if only the
        // current-bank LiveData fires, the flags are 0x2; this block runs, the 0x61 and 0x68
        // branches are skipped, and only the three account texts are rewritten.
        if ((dirtyFlags & 0x6bL) != 0) {


            // Mask 0x61 means bonus detail, a new ManualPayViewModel or a full invalidation.
            if ((dirtyFlags & 0x61L) != 0) {


                    if (manualPayViewModel != null) {
                        // read manualPayViewModel.bonusDetail
                        manualPayViewModelBonusDetailObject = manualPayViewModel.getBonusDetail();
                    }
                    this.updateLiveDataRegistration(0, manualPayViewModelBonusDetailObject);


                    if (manualPayViewModelBonusDetailObject != null) {
                        // read manualPayViewModel.bonusDetail.getValue()
                        manualPayViewModelBonusDetailGetValue = manualPayViewModelBonusDetailObject.getValue();
                    }


                    if (manualPayViewModelBonusDetailGetValue != null) {
                        // read manualPayViewModel.bonusDetail.getValue().getPromotionsName()
                        manualPayViewModelBonusDetailGetPromotionsName = manualPayViewModelBonusDetailGetValue.getPromotionsName();
                        // read manualPayViewModel.bonusDetail.getValue().getWithdrawLimit()
                        manualPayViewModelBonusDetailGetWithdrawLimit = manualPayViewModelBonusDetailGetValue.getWithdrawLimit();
                        // read manualPayViewModel.bonusDetail.getValue().bonusFormat()
                        manualPayViewModelBonusDetailGetWithdrawLimitBonusFormat = manualPayViewModelBonusDetailGetValue.bonusFormat();
                    }


                    // hasBonusAmount is called even when the bonus value is null; without a
                    // ManualPayViewModel, hasBonus stays false.
                    if (manualPayViewModel != null) {
                        // read hasBonus = manualPayViewModel.hasBonusAmount(manualPayViewModel.bonusDetail.getValue())
                        hasBonus = manualPayViewModel.hasBonusAmount(manualPayViewModelBonusDetailGetValue);
                    }

                // Bits 0x100 and 0x80 record in the local copy only which branch the visibility
                // choice took; mDirtyFlags is untouched.
                if((dirtyFlags & 0x61L) != 0) {
                    if(hasBonus) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read manualPayViewModel.hasBonusAmount(manualPayViewModel.bonusDetail.getValue()) ? View.INVISIBLE : View.VISIBLE
                    manualPayViewModelHasBonusAmountWithdrawlayoutAndroidViewVisibilityInvisibleWithdrawlayoutAndroidViewVisibilityVisible1 = ((hasBonus) ? (View.INVISIBLE) : (View.VISIBLE));
                }
            // Mask 0x62 means current bank; when the bank value is null, all three account strings
            // stay null and the texts are cleared.
            if ((dirtyFlags & 0x62L) != 0) {


                    if (manualPayViewModel != null) {
                        // read manualPayViewModel.currentBank
                        manualPayViewModelCurrentBank = manualPayViewModel.getCurrentBank();
                    }
                    this.updateLiveDataRegistration(1, manualPayViewModelCurrentBank);


                    if (manualPayViewModelCurrentBank != null) {
                        // read manualPayViewModel.currentBank.getValue()
                        manualPayViewModelCurrentBankGetValue = manualPayViewModelCurrentBank.getValue();
                    }


                    if (manualPayViewModelCurrentBankGetValue != null) {
                        // read manualPayViewModel.currentBank.getValue().getBranch()
                        manualPayViewModelCurrentBankGetValueBranch = manualPayViewModelCurrentBankGetValue.getBranch();
                        // read manualPayViewModel.currentBank.getValue().getAccountName()
                        manualPayViewModelCurrentBankGetValueAccountName = manualPayViewModelCurrentBankGetValue.getAccountName();
                        // read manualPayViewModel.currentBank.getValue().getAccountNumber()
                        manualPayViewModelCurrentBankGetValueAccountNumber = manualPayViewModelCurrentBankGetValue.getAccountNumber();
                    }
                }
            // Mask 0x68 means bank title, a plain String LiveData whose value goes straight into
            // the status text.
            if ((dirtyFlags & 0x68L) != 0) {


                    if (manualPayViewModel != null) {
                        // read manualPayViewModel.bankTitle
                        manualPayViewModelBankTitleObject = manualPayViewModel.getBankTitle();
                    }
                    this.updateLiveDataRegistration(3, manualPayViewModelBankTitleObject);


                    if (manualPayViewModelBankTitleObject != null) {
                        // read manualPayViewModel.bankTitle.getValue()
                        manualPayViewModelBankTitleGetValue = manualPayViewModelBankTitleObject.getValue();
                    }
                manualPayViewModelBankTitle = manualPayViewModelBankTitleGetValue;
                }
            }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.accountNameText, manualPayViewModelCurrentBankGetValueAccountName);
            TextViewBindingAdapter.setText(this.accountNumberText, manualPayViewModelCurrentBankGetValueAccountNumber);
            TextViewBindingAdapter.setText(this.bankBranchText, manualPayViewModelCurrentBankGetValueBranch);
        }
        // These handlers depend on no data, so they are installed once per invalidateAll rather
        // than on every change.
        if ((dirtyFlags & 0x40L) != 0) {

            BindingAdaptersKt.setCopyOnClick(this.accountNameText, R.string.copyAccountName);
            BindingAdaptersKt.setCopyOnClick(this.accountNumberText, R.string.copyAccountNumber);
            BindingAdaptersKt.setCopyOnClick(this.bankBranchText, R.string.copyBankBrunch);
            this.confirmButton.setOnClickListener(mConfirmClickListener);
            BindingUtils.setPressEffect(this.confirmButton, true);
            this.withdrawLayout.setOnClickListener(mWithdrawClickListener);
            this.bonusDetailButton.setOnClickListener(mDetailClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The four bonus views are updated together because they all come from the same
            // bonus-detail value read under mask 0x61.
            BindingAdaptersKt.showTips(this.bonusText, manualPayViewModelBonusDetailGetPromotionsName);
            this.withdrawLayout.setVisibility(manualPayViewModelHasBonusAmountWithdrawlayoutAndroidViewVisibilityInvisibleWithdrawlayoutAndroidViewVisibilityVisible1);
            TextViewBindingAdapter.setText(this.bonusAmountText, manualPayViewModelBonusDetailGetWithdrawLimitBonusFormat);
            BindingAdaptersKt.setMoneyText(this.withdrawLimitText, manualPayViewModelBonusDetailGetWithdrawLimit);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            // The int bonus from payment info sets the button's selected state; 0 is passed when
            // there is no model or no value.
            BindingAdaptersKt.setSelectedState(this.bonusDetailButton, payViewModelMPaymentInfoBonus);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.bankStatusText, manualPayViewModelBankTitle);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // payViewModel
        com.torbedex.app.module.payment.viewModel.PayViewModel payViewModel = mPayViewModel;
        // payViewModel != null
        boolean payViewModelJavaLangObjectNull = false;
        // manualPayViewModel
        com.torbedex.app.module.payment.viewModel.ManualPayViewModel manualPayViewModel = mManualPayViewModel;
        // manualPayViewModel != null
        boolean manualPayViewModelJavaLangObjectNull = false;



        // Routes a click by the id given when its listener was made: 1 toggles the bonus on the
        // PayViewModel, 2 shows the ManualPayViewModel dialog and 3 calls goBack; a click before
        // the needed model is set does nothing, and unknown ids are ignored.
        switch(sourceId) {
            case 1: {
                // payViewModel != null
                payViewModelJavaLangObjectNull = (payViewModel) != (null);
                if (payViewModelJavaLangObjectNull) {



                    payViewModel.toggleBonus();
                }
                break;
            }
            case 2: {
                // manualPayViewModel != null
                manualPayViewModelJavaLangObjectNull = (manualPayViewModel) != (null);
                if (manualPayViewModelJavaLangObjectNull) {



                    manualPayViewModel.showDialog();
                }
                break;
            }
            case 3: {
                // manualPayViewModel != null
                manualPayViewModelJavaLangObjectNull = (manualPayViewModel) != (null);
                if (manualPayViewModelJavaLangObjectNull) {



                    manualPayViewModel.goBack();
                }
                break;
            }
        }
    }
}

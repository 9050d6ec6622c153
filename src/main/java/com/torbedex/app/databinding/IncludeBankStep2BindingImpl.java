/*
 * Binds the second bank-deposit step layout to two view models: PayViewModel supplies payment info
 * whose bonus value drives the selected state of bankIconImage, and ManualPayViewModel supplies
 * bonus detail, a bank title and a total credit, each held in a LiveData. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits, reads just the sources whose bits are set, re-registers their LiveData and
 * writes the affected views. Five click listeners are attached on each full invalidation and look
 * up the current view model at click time, so replacing a view model needs no new listeners.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torbedex.app.generated.callback.OnClickListener;
import com.torbedex.app.module.payment.viewModel.ManualPayViewModel;
import com.torbedex.app.module.payment.viewModel.PayViewModel;
import com.torbedex.jetthailibrary.model.BonusData;
import com.torbedex.jetthailibrary.model.PaymentInfo;
import com.th1games.tyboi.R;

public class IncludeBankStep2BindingImpl extends IncludeBankStep2Binding implements OnClickListener.Listener {

    /**
     * No other layouts are included, so there are no nested bindings to map or rebind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the IDs of views without binding expressions to their slots in the 32-entry bindings
     * array, slots 12 to 31; slot 0 is the root and slots 1 to 11 hold views reached through
     * layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Root view from slot 0 of the bindings array, assigned only after the base constructor has
     * received the other views.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Each listener wraps this binding with a fixed source id from 1 to 5, equal to its field
     * suffix, and onItemClick switches on that id.
     */
    @NonNull
    private final android.view.View.OnClickListener callbackListener3;
    @NonNull
    private final android.view.View.OnClickListener callbackListener2;
    @NonNull
    private final android.view.View.OnClickListener callbackListener5;
    @NonNull
    private final android.view.View.OnClickListener callbackListener1;
    @NonNull
    private final android.view.View.OnClickListener callbackListener4;
    /**
     * One bit per input: 0x1 bonusDetail, 0x2 payment info, 0x4 bank title, 0x8 total credit, 0x10
     * payViewModel, 0x20 manualPayViewModel and 0x40 full rebind. It starts with every bit set, is
     * replaced by 0x40 in the constructor's invalidateAll call, and every method below reads or
     * writes it under the lock on this.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.merchantBank, 12);
        sViewsWithIds.put(R.id.bankSpinner2, 13);
        sViewsWithIds.put(R.id.tv_annountNumber, 14);
        sViewsWithIds.put(R.id.playerBank, 15);
        sViewsWithIds.put(R.id.playerBankTitle, 16);
        sViewsWithIds.put(R.id.playerBankSpinner, 17);
        sViewsWithIds.put(R.id.tvPlayerAccount, 18);
        sViewsWithIds.put(R.id.tvPlayerName, 19);
        sViewsWithIds.put(R.id.constraintLayout2, 20);
        sViewsWithIds.put(R.id.uploadPhotoIcon, 21);
        sViewsWithIds.put(R.id.uploadPhoto, 22);
        sViewsWithIds.put(R.id.uploadPhotoPreview, 23);
        sViewsWithIds.put(R.id.al_right, 24);
        sViewsWithIds.put(R.id.textView7, 25);
        sViewsWithIds.put(R.id.bonusText, 26);
        sViewsWithIds.put(R.id.bonusDetailData, 27);
        sViewsWithIds.put(R.id.feeTitle, 28);
        sViewsWithIds.put(R.id.divider, 29);
        sViewsWithIds.put(R.id.finalAmountTitle, 30);
        sViewsWithIds.put(R.id.guideline, 31);
    }

    /**
     * mapBindings walks root and fills a 32-slot view array using sViewsWithIds and layout tags,
     * then hands that array to the private constructor.
     */
    public IncludeBankStep2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private IncludeBankStep2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields, matching LiveData ids 0 to 3 in
        // onFieldChange and updateLiveDataRegistration. The view arguments bind by position, so
        // each cast index must stay paired with the base constructor parameter it fills.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.Spinner) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.view.View) bindings[29]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (com.andreabaccega.widget.FormEditText) bindings[18]
            , (com.andreabaccega.widget.FormEditText) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            );
        // Views located through layout tags have their tags cleared once mapped, leaving each tag
        // null for later use.
        this.bankNameText.setTag(null);
        this.submitButton.setTag(null);
        this.bankFormLayout.setTag(null);
        this.etDepositAmonut.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accountNumberLabel.setTag(null);
        this.bankIconImage.setTag(null);
        this.branchLabelText.setTag(null);
        this.tvDepositTime.setTag(null);
        this.accountHolderLabelText.setTag(null);
        this.noteText.setTag(null);
        this.optionLayout.setTag(null);
        // Links this binding to its root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        this.callbackListener3 = new OnClickListener(this, 3);
        this.callbackListener2 = new OnClickListener(this, 2);
        this.callbackListener5 = new OnClickListener(this, 5);
        this.callbackListener1 = new OnClickListener(this, 1);
        this.callbackListener4 = new OnClickListener(this, 4);
        // Runs last, after every listener field is assigned, because the rebind it requests
        // attaches those listeners under bit 0x40.
        invalidateAll();
    }
    /**
     * Routes a LiveData change by the local field id it was registered under in executeBindings: 0
     * bonusDetail, 1 payment info, 2 bank title, 3 total credit. Any other id returns false and
     * marks nothing dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBonusData((MutableLiveData<BonusData>) object, fieldId);
            case 1 :
                return onChangePaymentInfo((MutableLiveData<PaymentInfo>) object, fieldId);
            case 2 :
                return onChangeStatusText((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeBonusAmount((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change: it sets bit 0x1 and returns true, so the bonus block of
     * executeBindings runs on the next pass. Any other fieldId returns false and leaves the flags
     * untouched. The next three handlers follow the same rule with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeBonusData(MutableLiveData<BonusData> BonusData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePaymentInfo(MutableLiveData<PaymentInfo> PaymentInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Despite its name, this handler serves local field 2, which executeBindings registers to the
     * bank title LiveData.
     */
    private boolean onChangeStatusText(MutableLiveData<String> StatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Serves local field 3, which executeBindings registers to the total credit LiveData; its bit
     * 0x8 falls inside masks 0x6d and 0x68.
     */
    private boolean onChangeBonusAmount(MutableLiveData<Integer> BonusAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the model, sets bit 0x10, notifies observers of variable id 1 and requests a rebind.
     * Of the masks in executeBindings, only 0x52, the payment-info block, contains that bit.
     */
    @Override
    public void setPayViewModel(@Nullable PayViewModel PayViewModel) {

        this.mPayViewModel = PayViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Same pattern with bit 0x20 and variable id 2. Masks 0x61, 0x64 and 0x68 all contain 0x20, so
     * bonus detail, bank title and total credit are all read again from the new model.
     */
    @Override
    public void setManualPayViewModel(@Nullable ManualPayViewModel ManualPayViewModel) {

        this.mManualPayViewModel = ManualPayViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Dispatches by variable id: 1 for PayViewModel and 2 for ManualPayViewModel. Any other id
     * returns false without changing state, and a value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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



    /**
     * Each case runs for one listener's source id: 1 openDetail, 2 openTransfer, 4 closeScreen and
     * 5 goBack on manualPayViewModel, and 3 toggleBonus on payViewModel. Every case copies the
     * field into a local once, so the null check and the call use the same reference even if a
     * setter runs meanwhile; a null model makes the click do nothing.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // manualPayViewModel
                ManualPayViewModel manualPayViewModel = mManualPayViewModel;
                // manualPayViewModel != null
                boolean manualPayViewModelJavaLangObjectNull = false;



                manualPayViewModelJavaLangObjectNull = (manualPayViewModel) != (null);
                if (manualPayViewModelJavaLangObjectNull) {




                    manualPayViewModel.openDetail();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // manualPayViewModel
                ManualPayViewModel manualPayViewModel = mManualPayViewModel;
                // manualPayViewModel != null
                boolean manualPayViewModelJavaLangObjectNull = false;



                manualPayViewModelJavaLangObjectNull = (manualPayViewModel) != (null);
                if (manualPayViewModelJavaLangObjectNull) {




                    manualPayViewModel.openTransfer();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // payViewModel
                PayViewModel payViewModel = mPayViewModel;
                // payViewModel != null
                boolean payViewModelJavaLangObjectNull = false;



                payViewModelJavaLangObjectNull = (payViewModel) != (null);
                if (payViewModelJavaLangObjectNull) {




                    payViewModel.toggleBonus();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // manualPayViewModel
                ManualPayViewModel manualPayViewModel = mManualPayViewModel;
                // manualPayViewModel != null
                boolean manualPayViewModelJavaLangObjectNull = false;



                manualPayViewModelJavaLangObjectNull = (manualPayViewModel) != (null);
                if (manualPayViewModelJavaLangObjectNull) {




                    manualPayViewModel.closeScreen();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // manualPayViewModel
                ManualPayViewModel manualPayViewModel = mManualPayViewModel;
                // manualPayViewModel != null
                boolean manualPayViewModelJavaLangObjectNull = false;



                manualPayViewModelJavaLangObjectNull = (manualPayViewModel) != (null);
                if (manualPayViewModelJavaLangObjectNull) {




                    manualPayViewModel.goBack();
                }
                break;
            }
        }
    }

    /**
     * Copies and clears the dirty bits inside the lock, so a change arriving while views are
     * written sets fresh bits for the next pass rather than being lost. Each block below runs only
     * when its mask meets that copy. Example: a new bonusDetail value sets only 0x1; 0x1 & 0x52 is
     * 0, so payment info is skipped; 0x1 meets 0x6d and 0x61, so bonus detail is read; 0x64 and
     * 0x68 miss, so only the writes under 0x61 happen.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when a view model, its LiveData or the held value is null: bonus 0,
        // hasAmount false (which later yields VISIBLE) and null for every text.
        int paymentInfoGetBonus = 0;
        boolean bonusDetailHasAmount = false;
        java.lang.Integer totalCreditValue = null;
        java.lang.String totalCreditValueToString = null;
        java.lang.String bonusDetailFeeFormat = null;
        int bonusDetailHasAmountViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.String> bankTitle = null;
        androidx.lifecycle.LiveData<com.torbedex.jetthailibrary.model.PaymentInfo> mPaymentInfo = null;
        com.torbedex.app.module.payment.viewModel.PayViewModel payViewModel = mPayViewModel;
        java.lang.String bankTitleValue = null;
        androidx.lifecycle.LiveData<com.torbedex.jetthailibrary.model.BonusData> bonusDetail = null;
        java.lang.String bonusDetailPromotionsName = null;
        java.lang.String bonusDetailFinalAmountFormat = null;
        androidx.lifecycle.LiveData<java.lang.Integer> totalCredit = null;
        com.torbedex.jetthailibrary.model.BonusData bonusDetailValue = null;
        com.torbedex.jetthailibrary.model.PaymentInfo mPaymentInfoValue = null;
        com.torbedex.app.module.payment.viewModel.ManualPayViewModel manualPayViewModel = mManualPayViewModel;
        java.lang.String bonusDetailBonusFormat = null;

        // Mask 0x52 combines payViewModel (0x10), its payment-info LiveData (0x2) and a full
        // rebind (0x40).
        if ((dirtyFlags & 0x52L) != 0) {



                if (payViewModel != null) {
                    // read payViewModel.mPaymentInfo
                    mPaymentInfo = payViewModel.getMPaymentInfo();
                }
                // Registration runs on every pass of this block, so local field 1 follows the
                // LiveData of the current payViewModel after a replacement; later value changes
                // return through onFieldChange as bit 0x2.
                updateLiveDataRegistration(1, mPaymentInfo);


                if (mPaymentInfo != null) {
                    // read payViewModel.mPaymentInfo.value
                    mPaymentInfoValue = mPaymentInfo.getValue();
                }


                if (mPaymentInfoValue != null) {
                    // read payViewModel.mPaymentInfo.value.bonus
                    paymentInfoGetBonus = mPaymentInfoValue.getBonus();
                }
        }
        // Mask 0x6d covers every ManualPayViewModel input, bits 0x1, 0x4, 0x8, 0x20 and 0x40; the
        // three inner masks then select only the sources that changed.
        if ((dirtyFlags & 0x6dL) != 0) {



                if ((dirtyFlags & 0x61L) != 0) {



                        if (manualPayViewModel != null) {
                            // read manualPayViewModel.bonusDetail
                            bonusDetail = manualPayViewModel.getBonusDetail();
                        }
                        updateLiveDataRegistration(0, bonusDetail);


                        if (bonusDetail != null) {
                            // read manualPayViewModel.bonusDetail.value
                            bonusDetailValue = bonusDetail.getValue();
                        }


                        // All five BonusData reads depend on one null check, so a missing value
                        // leaves every bonus text null and hasAmount false.
                        if (bonusDetailValue != null) {
                            // read manualPayViewModel.bonusDetail.value.feeFormat()
                            bonusDetailFeeFormat = bonusDetailValue.feeFormat();
                            // read manualPayViewModel.bonusDetail.value.promotionsName
                            bonusDetailPromotionsName = bonusDetailValue.getPromotionsName();
                            // read manualPayViewModel.bonusDetail.value.hasAmount()
                            bonusDetailHasAmount = bonusDetailValue.hasAmount();
                            // read manualPayViewModel.bonusDetail.value.finalAmountFormat()
                            bonusDetailFinalAmountFormat = bonusDetailValue.finalAmountFormat();
                            // read manualPayViewModel.bonusDetail.value.bonusFormat()
                            bonusDetailBonusFormat = bonusDetailValue.bonusFormat();
                        }
                        if((dirtyFlags & 0x61L) != 0) {
                            if(bonusDetailHasAmount) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }


                        // read bonusDetail.hasAmount() ? View.INVISIBLE : View.VISIBLE
                        bonusDetailHasAmountViewINVISIBLEViewVISIBLE = ((bonusDetailHasAmount) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                }

                if ((dirtyFlags & 0x64L) != 0) {



                        if (manualPayViewModel != null) {
                            // read manualPayViewModel.bankTitle
                            bankTitle = manualPayViewModel.getBankTitle();
                        }
                        // Local field 2 now tracks bankTitle, so a later title change sets only
                        // bit 0x4 and refreshes accountNumberLabel alone.
                        updateLiveDataRegistration(2, bankTitle);


                        if (bankTitle != null) {
                            // read manualPayViewModel.bankTitle.value
                            bankTitleValue = bankTitle.getValue();
                        }
                }
                if ((dirtyFlags & 0x68L) != 0) {



                        if (manualPayViewModel != null) {
                            // read manualPayViewModel.totalCredit
                            totalCredit = manualPayViewModel.getTotalCredit();
                        }
                        updateLiveDataRegistration(3, totalCredit);


                        if (totalCredit != null) {
                            // read manualPayViewModel.totalCredit.value
                            totalCreditValue = totalCredit.getValue();
                        }


                        // Integer.toString gives the decimal text, for example 1500 becomes
                        // "1500"; a null total leaves etDepositAmonut with null text.
                        if (totalCreditValue != null) {
                            // read manualPayViewModel.totalCredit.value.toString()
                            totalCreditValueToString = totalCreditValue.toString();
                        }
                }
        }
        // Mask 0x61 is bonus detail, manualPayViewModel or a full rebind, and the five views
        // written here depend only on BonusData.
        if ((dirtyFlags & 0x61L) != 0) {

            com.torbedex.app.common.view.BindingAdaptersKt.showTips(this.bankNameText, bonusDetailPromotionsName);
            // bankFormLayout is INVISIBLE, still taking layout space, when hasAmount is true, and
            // VISIBLE otherwise, including when no bonus detail exists.
            this.bankFormLayout.setVisibility(bonusDetailHasAmountViewINVISIBLEViewVISIBLE);
            TextViewBindingAdapter.setText(this.branchLabelText, bonusDetailBonusFormat);
            TextViewBindingAdapter.setText(this.accountHolderLabelText, bonusDetailFeeFormat);
            TextViewBindingAdapter.setText(this.noteText, bonusDetailFinalAmountFormat);
        }
        // Bit 0x40 is set by invalidateAll, so listeners and the press effect are attached on the
        // first pass and after each full invalidation, never on ordinary data changes.
        if ((dirtyFlags & 0x40L) != 0) {

            this.submitButton.setOnClickListener(callbackListener4);
            com.torbedex.app.utils.BindingUtils.setPressEffect(this.submitButton, true);
            this.bankFormLayout.setOnClickListener(callbackListener5);
            this.bankIconImage.setOnClickListener(callbackListener3);
            this.tvDepositTime.setOnClickListener(callbackListener2);
            this.optionLayout.setOnClickListener(callbackListener1);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.etDepositAmonut, totalCreditValueToString);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.accountNumberLabel, bankTitleValue);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            // The payment-info bonus value, 0 when any link is null, sets bankIconImage's selected
            // state through setSelectedState.
            com.torbedex.app.common.view.BindingAdaptersKt.setSelectedState(this.bankIconImage, paymentInfoGetBonus);
        }
    }

    /**
     * True whenever any dirty bit is set; with no included layouts there are no child bindings to
     * ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the flags with 0x40 instead of OR-ing it in. Every mask in executeBindings
     * contains 0x40, so the next pass still re-reads every source and rewrites every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }
}

/*
 * Binds the bonus detail layout to PayViewModel and QRCodeViewModel. Payment info from
 * PayViewModel sets the selected state of selectBonusIcon. QRCodeViewModel supplies bonus detail
 * and a total credit, from which the bonus texts, their status colors, the withdraw limit and the
 * swap between llBonus and returnPointWeb are derived. Setters and LiveData callbacks only set
 * bits in mDirtyFlags; executeBindings takes and clears those bits, re-reads the matching sources,
 * re-registers their LiveData and updates the affected views. Four click listeners, attached on
 * full invalidation, look up the current model at click time.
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
import com.torbedex.app.module.payment.viewModel.PayViewModel;
import com.torbedex.app.module.payment.viewModel.QRCodeViewModel;
import com.torbedex.jetthailibrary.model.BonusData;
import com.torbedex.jetthailibrary.model.PaymentInfo;
import com.th1games.tyboi.R;

public class IncludeBonusDetailBindingImpl extends IncludeBonusDetailBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so there are no child bindings to map or rebind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns view IDs to slots 11 to 14 of the 15 that mapBindings fills; slot 0 is the root and
     * slots 1 to 10 come from layout tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Each listener carries a fixed source id from 1 to 4, equal to its field suffix, and
     * onItemClick switches on it.
     */
    @NonNull
    private final android.view.View.OnClickListener callbackListener3;
    @NonNull
    private final android.view.View.OnClickListener callbackListener1;
    @NonNull
    private final android.view.View.OnClickListener callbackListener2;
    @NonNull
    private final android.view.View.OnClickListener callbackListener4;
    /**
     * Bits: 0x1 bonusDetail, 0x2 payment info, 0x4 total credit, 0x8 payViewModel, 0x10
     * qrCodeViewModel, 0x20 full rebind. The field starts fully set, is replaced by 0x20 in the
     * constructor's invalidateAll, and every method here accesses it under the lock on this.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.llBonus, 11);
        sViewsWithIds.put(R.id.withdrawlimitTitle, 12);
        sViewsWithIds.put(R.id.bonusDetailTile, 13);
        sViewsWithIds.put(R.id.reloadIcon, 14);
    }

    public IncludeBonusDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private IncludeBonusDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching LiveData ids 0 to 2. The casts
        // bind by position to the base constructor's parameters, so each index must stay paired
        // with its parameter.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        // Views located through layout tags have their tags cleared once mapped.
        this.totalCreditText.setTag(null);
        this.bonusText.setTag(null);
        this.bonusTitleText.setTag(null);
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.llBonus.setTag(null);
        this.reloadLayout.setTag(null);
        this.returnPointWeb.setTag(null);
        // Root view from slot 0, taken after the base constructor has received the other views.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectBonusIcon.setTag(null);
        this.withdrawTotalCreditText.setTag(null);
        setRootTag(root);
        this.callbackListener3 = new OnClickListener(this, 3);
        this.callbackListener1 = new OnClickListener(this, 1);
        this.callbackListener2 = new OnClickListener(this, 2);
        this.callbackListener4 = new OnClickListener(this, 4);
        // Runs last so the listener fields already exist when the first pass attaches them under
        // bit 0x20.
        invalidateAll();
    }
    /**
     * Routes a LiveData change by its registration id: 0 bonusDetail, 1 payment info, 2 total
     * credit. Other ids return false and mark nothing dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBonusData((MutableLiveData<BonusData>) object, fieldId);
            case 1 :
                return onChangePaymentInfo((MutableLiveData<PaymentInfo>) object, fieldId);
            case 2 :
                return onChangeBonusAmount((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit, here 0x1, and returns true; any other fieldId returns false.
     * The next two handlers follow the same rule with 0x2 and 0x4.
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
     * Despite its name, this handler serves local field 2, which executeBindings registers to
     * totalCredit, so bit 0x4 refreshes totalCreditText alone.
     */
    private boolean onChangeBonusAmount(MutableLiveData<Integer> BonusAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x8, notifies observers of variable id 1 and requests a rebind; only the
     * payment-info block, mask 0x2a, contains that bit.
     */
    @Override
    public void setPayViewModel(@Nullable PayViewModel PayViewModel) {

        this.mPayViewModel = PayViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets bit 0x10 and notifies variable id 2. Masks 0x31 and 0x34 both contain it, so bonus
     * detail and total credit are read again from the new model.
     */
    @Override
    public void setQrCodeViewModel(@Nullable QRCodeViewModel QrCodeViewModel) {

        this.mQrCodeViewModel = QrCodeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Id 1 takes a PayViewModel and id 2 a QRCodeViewModel; any other id returns false without
     * changing state, and a wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setPayViewModel((PayViewModel) variable);
        }
        else if (2 == variableId) {
            setQrCodeViewModel((QRCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }



    /**
     * Source ids map to actions: 1 toggleBonus on payViewModel from selectBonusIcon; 2
     * navigateByType from rightButton, 3 goBack from reloadLayout and 4 navigateToDeposit from
     * leftButton, all on qrCodeViewModel. Each case reads the field once into a local, so the null
     * check and the call see the same model; a null model makes the click do nothing.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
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
            case 2: {
                // localize variables for thread safety
                // qrCodeViewModel
                QRCodeViewModel qrCodeViewModel = mQrCodeViewModel;
                // qrCodeViewModel != null
                boolean qrCodeViewModelJavaLangObjectNull = false;



                qrCodeViewModelJavaLangObjectNull = (qrCodeViewModel) != (null);
                if (qrCodeViewModelJavaLangObjectNull) {




                    qrCodeViewModel.navigateByType();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // qrCodeViewModel
                QRCodeViewModel qrCodeViewModel = mQrCodeViewModel;
                // qrCodeViewModel != null
                boolean qrCodeViewModelJavaLangObjectNull = false;



                qrCodeViewModelJavaLangObjectNull = (qrCodeViewModel) != (null);
                if (qrCodeViewModelJavaLangObjectNull) {




                    qrCodeViewModel.goBack();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // qrCodeViewModel
                QRCodeViewModel qrCodeViewModel = mQrCodeViewModel;
                // qrCodeViewModel != null
                boolean qrCodeViewModelJavaLangObjectNull = false;



                qrCodeViewModelJavaLangObjectNull = (qrCodeViewModel) != (null);
                if (qrCodeViewModelJavaLangObjectNull) {




                    qrCodeViewModel.navigateToDeposit();
                }
                break;
            }
        }
    }

    /**
     * Copies and clears the dirty bits under the lock, so changes arriving mid-pass set fresh bits
     * for the next one. Example: a new totalCredit value sets only 0x4; 0x4 & 0x2a is 0, so
     * payment info is skipped; 0x4 meets 0x35 and 0x34 but not 0x31, so only totalCredit is read
     * and only totalCreditText is written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when a model, LiveData or value is null: bonus 0, hasBonusAmount
        // false, both colors 0 and null for every text.
        int paymentInfoGetBonus = 0;
        boolean qrCodeViewModelHasBonusAmount = false;
        java.lang.Integer totalCreditValue = null;
        java.lang.String totalCreditValueToString = null;
        int qrCodeViewModelGetStatusColorBonusDetailWithdrawLimit = 0;
        androidx.lifecycle.LiveData<com.torbedex.jetthailibrary.model.PaymentInfo> mPaymentInfo = null;
        com.torbedex.app.module.payment.viewModel.PayViewModel payViewModel = mPayViewModel;
        java.lang.String bonusDetailWithdrawLimit = null;
        int bonusDetailHasAmountViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<com.torbedex.jetthailibrary.model.BonusData> bonusDetail = null;
        int bonusDetailHasAmountViewVISIBLEViewINVISIBLE = 0;
        java.lang.String bonusDetailPromotionsName = null;
        com.torbedex.app.module.payment.viewModel.QRCodeViewModel qrCodeViewModel = mQrCodeViewModel;
        int qrCodeViewModelGetStatusColorBonusDetailBonus = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> totalCredit = null;
        com.torbedex.jetthailibrary.model.BonusData bonusDetailValue = null;
        com.torbedex.jetthailibrary.model.PaymentInfo mPaymentInfoValue = null;
        java.lang.String bonusDetailBonus = null;
        java.lang.String bonusDetailBonusFormat = null;

        // Mask 0x2a combines payViewModel (0x8), its payment-info LiveData (0x2) and a full rebind
        // (0x20).
        if ((dirtyFlags & 0x2aL) != 0) {



                if (payViewModel != null) {
                    // read payViewModel.mPaymentInfo
                    mPaymentInfo = payViewModel.getMPaymentInfo();
                }
                // Re-registering on every pass of this block keeps local field 1 on the LiveData
                // of the current payViewModel, so its changes return as bit 0x2.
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
        if ((dirtyFlags & 0x35L) != 0) {



                if ((dirtyFlags & 0x31L) != 0) {



                        if (qrCodeViewModel != null) {
                            // read qrCodeViewModel.bonusDetail
                            bonusDetail = qrCodeViewModel.getBonusDetail();
                        }
                        // Local field 0 follows the bonusDetail LiveData of the current
                        // qrCodeViewModel, so its changes return as bit 0x1.
                        updateLiveDataRegistration(0, bonusDetail);


                        if (bonusDetail != null) {
                            // read qrCodeViewModel.bonusDetail.value
                            bonusDetailValue = bonusDetail.getValue();
                        }


                        // The four reads share one null check, so a missing value leaves all four
                        // strings null.
                        if (bonusDetailValue != null) {
                            // read qrCodeViewModel.bonusDetail.value.promotionsName
                            bonusDetailPromotionsName = bonusDetailValue.getPromotionsName();
                            // read qrCodeViewModel.bonusDetail.value.bonus
                            bonusDetailBonus = bonusDetailValue.getBonus();
                            // read qrCodeViewModel.bonusDetail.value.withdrawLimit
                            bonusDetailWithdrawLimit = bonusDetailValue.getWithdrawLimit();
                            // read qrCodeViewModel.bonusDetail.value.bonusFormat()
                            bonusDetailBonusFormat = bonusDetailValue.bonusFormat();
                        }


                        // hasBonusAmount is asked whenever the model exists, even if
                        // bonusDetailValue is null; without a model the flag stays false.
                        if (qrCodeViewModel != null) {
                            // read qrCodeViewModel.hasBonusAmount(qrCodeViewModel.bonusDetail.value)
                            qrCodeViewModelHasBonusAmount = qrCodeViewModel.hasBonusAmount(bonusDetailValue);
                        }
                        if((dirtyFlags & 0x31L) != 0) {
                            if(qrCodeViewModelHasBonusAmount) {
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x100L;
                            }
                        }


                        // Colors come from the raw bonus and withdraw-limit strings, not the
                        // formatted text. Without a model both stay 0, which setTextColor treats
                        // as fully transparent.
                        if (qrCodeViewModel != null) {
                            // read qrCodeViewModel.getStatusColor(bonusDetail.bonus)
                            qrCodeViewModelGetStatusColorBonusDetailBonus = qrCodeViewModel.getStatusColor(bonusDetailBonus);
                            // read qrCodeViewModel.getStatusColor(bonusDetail.withdrawLimit)
                            qrCodeViewModelGetStatusColorBonusDetailWithdrawLimit = qrCodeViewModel.getStatusColor(bonusDetailWithdrawLimit);
                        }
                        // read qrCodeViewModel.hasBonusAmount(qrCodeViewModel.bonusDetail.value) ? View.INVISIBLE : View.VISIBLE
                        bonusDetailHasAmountViewINVISIBLEViewVISIBLE = ((qrCodeViewModelHasBonusAmount) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                        // read qrCodeViewModel.hasBonusAmount(qrCodeViewModel.bonusDetail.value) ? View.VISIBLE : View.INVISIBLE
                        bonusDetailHasAmountViewVISIBLEViewINVISIBLE = ((qrCodeViewModelHasBonusAmount) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // Mask 0x34 is the total credit LiveData, qrCodeViewModel or a full rebind.
                if ((dirtyFlags & 0x34L) != 0) {



                        if (qrCodeViewModel != null) {
                            // read qrCodeViewModel.totalCredit
                            totalCredit = qrCodeViewModel.getTotalCredit();
                        }
                        updateLiveDataRegistration(2, totalCredit);


                        if (totalCredit != null) {
                            // read qrCodeViewModel.totalCredit.value
                            totalCreditValue = totalCredit.getValue();
                        }


                        // Integer.toString gives the decimal text, for example 250 becomes "250";
                        // a null total passes null on to setMoneyText.
                        if (totalCreditValue != null) {
                            // read qrCodeViewModel.totalCredit.value.toString()
                            totalCreditValueToString = totalCreditValue.toString();
                        }
                }
        }
        // Mask 0x31 is bonus detail, qrCodeViewModel or a full rebind; every view written here
        // depends on BonusData or the derived flag and colors.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.bonusText, bonusDetailBonusFormat);
            this.bonusText.setTextColor(qrCodeViewModelGetStatusColorBonusDetailBonus);
            com.torbedex.app.common.view.BindingAdaptersKt.showTips(this.bonusTitleText, bonusDetailPromotionsName);
            // llBonus and returnPointWeb are always set to opposite visibilities: hasBonusAmount
            // true makes llBonus INVISIBLE, still taking space, and returnPointWeb VISIBLE; false,
            // including the no-model case, does the reverse.
            this.llBonus.setVisibility(bonusDetailHasAmountViewINVISIBLEViewVISIBLE);
            this.returnPointWeb.setVisibility(bonusDetailHasAmountViewVISIBLEViewINVISIBLE);
            this.withdrawTotalCreditText.setTextColor(qrCodeViewModelGetStatusColorBonusDetailWithdrawLimit);
            com.torbedex.app.common.view.BindingAdaptersKt.setMoneyText(this.withdrawTotalCreditText, bonusDetailWithdrawLimit);
        }
        // Bit 0x20 comes from invalidateAll, so listeners and press effects are attached on the
        // first pass and after each full invalidation, never on ordinary data changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.leftButton.setOnClickListener(callbackListener4);
            com.torbedex.app.utils.BindingUtils.setPressEffect(this.leftButton, true);
            this.rightButton.setOnClickListener(callbackListener2);
            com.torbedex.app.utils.BindingUtils.setPressEffect(this.rightButton, true);
            this.reloadLayout.setOnClickListener(callbackListener3);
            this.selectBonusIcon.setOnClickListener(callbackListener1);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.torbedex.app.common.view.BindingAdaptersKt.setMoneyText(this.totalCreditText, totalCreditValueToString);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The payment-info bonus value, 0 when any link is null, sets selectBonusIcon's
            // selected state.
            com.torbedex.app.common.view.BindingAdaptersKt.setSelectedState(this.selectBonusIcon, paymentInfoGetBonus);
        }
    }

    /**
     * True whenever any dirty bit is set; there are no child bindings to ask.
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
     * Overwrites the flags with 0x20; every mask in executeBindings contains 0x20, so the next
     * pass re-reads all sources and rewrites all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
}

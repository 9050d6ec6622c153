/*
 * Binds a card-loading form to a QRCodeViewModel. When setQrCodeViewModel or invalidateAll sets
 * dirty bits, executeBindings reads the view model's bonus LiveData and total-credit LiveData,
 * observes both, and pushes their formatted strings into the TextViews. A later change to either
 * LiveData comes in through onFieldChange, which sets only that source's bit, so the next pass
 * rebinds only the views that depend on it. A four-bit mask in mDirtyFlags, guarded by
 * synchronized(this), is the state all these methods share. A tap on btnLoadCard goes through
 * mCallback37 to onItemClick, which calls closeScreen on the current view model.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.th1games.tyboi.R;
import com.torbedex.app.common.view.BindingAdaptersKt;
import com.torbedex.app.module.payment.viewModel.QRCodeViewModel;
import com.torbedex.app.utils.BindingUtils;
import com.torbedex.jetthailibrary.model.BonusData;

public class IncludeLoadCardBindingImpl extends IncludeLoadCardBinding implements com.torbedex.app.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 19 come from this id table; slot 0 is the root and slots 1 to 6 are not listed,
     * so mapBindings fills them from the layout itself.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(com.th1games.tyboi.R.id.linearLayout2, 8);
        sViewsWithIds.put(com.th1games.tyboi.R.id.llCardCode, 9);
        sViewsWithIds.put(com.th1games.tyboi.R.id.cardCode, 10);
        sViewsWithIds.put(com.th1games.tyboi.R.id.llCardSeri, 11);
        sViewsWithIds.put(com.th1games.tyboi.R.id.tv_point_title, 12);
        sViewsWithIds.put(com.th1games.tyboi.R.id.cardSeri, 13);
        sViewsWithIds.put(com.th1games.tyboi.R.id.linearLayout4, 14);
        sViewsWithIds.put(com.th1games.tyboi.R.id.llRemark, 15);
        sViewsWithIds.put(com.th1games.tyboi.R.id.depositAmount, 16);
        sViewsWithIds.put(com.th1games.tyboi.R.id.fee, 17);
        sViewsWithIds.put(com.th1games.tyboi.R.id.divider, 18);
        sViewsWithIds.put(com.th1games.tyboi.R.id.finalAmount, 19);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback37;

    public IncludeLoadCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 20 slots, one for each index 0 to 19, so this count must stay above the
        // largest index used.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private IncludeLoadCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching LiveData slots 0 and 1 in
        // executeBindings; the casts follow IncludeLoadCardBinding's parameter order, so the first
        // TextView is bindings[3] and the Button is bindings[6].
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[6]
            , (com.andreabaccega.widget.FormEditText) bindings[10]
            , (com.andreabaccega.widget.FormEditText) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            );
        this.btnLoadCard.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCardType.setTag(null);
        this.tvDepositAmount.setTag(null);
        this.tvPointTitle.setTag(null);
        this.tvFee.setTag(null);
        this.tvFinalAmount.setTag(null);
        setRootTag(root);
        // listeners
        mCallback37 = new com.torbedex.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing replaces both the all-ones initial value and any partial
            // bits; 0x8 alone still passes both the 0xd and 0xe checks, so every view is rebound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers are the ones given to updateLiveDataRegistration: 0 for the bonus
        // LiveData and 1 for the total-credit LiveData; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBonusData((MutableLiveData<BonusData>) object, fieldId);
            case 1 :
                return onChangeViewModelCount((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBonusData(MutableLiveData<BonusData> ViewModelBonusData, int fieldId) {
        // Only fieldId 0 sets bit 0x1; returning true tells the caller a rebind is needed, and 0x1
        // passes only the 0xd check, so only the four bonus views are refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(MutableLiveData<Integer> ViewModelCount, int fieldId) {
        // Bit 0x2 passes only the 0xe check in executeBindings, so only tvPointTitle is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id of the QR code view model
        if (2 == variableId) {
            // A value of another type under id 2 throws ClassCastException; any other id returns
            // false to show that this binding has no such variable.
            setQrCodeViewModel((QRCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQrCodeViewModel(QRCodeViewModel QRCodeViewModel) {
        this.mQRCodeViewModel = QRCodeViewModel;
        // Bit 0x4 passes both the 0xd and 0xe checks, so both LiveData registrations are remade
        // against the new model and all texts are refreshed.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String qrCodeViewModelBonusDataBonusFormat = null;
        java.lang.String qrCodeViewModelBonusDataFeeFormat = null;
        com.torbedex.app.module.payment.viewModel.QRCodeViewModel qrCodeViewModel = mQRCodeViewModel;
        java.lang.String qrCodeViewModelTotalCredit = null;
        java.lang.String qrCodeViewModelBonusDataPromotionsName = null;
        LiveData<BonusData> qrCodeViewModelBonusData = null;
        LiveData<Integer> qrCodeViewModelTotalCredit1 = null;
        java.lang.String qrCodeViewModelBonusDataFinalAmountFormat = null;
        Integer qrCodeViewModelTotalCreditGetValue = null;
        com.torbedex.jetthailibrary.model.BonusData qrCodeViewModelBonusDataGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is bits 0x1, 0x4 and 0x8. For example, a total-credit change alone leaves 0x2,
            // and 0x2 & 0xd is 0, so the bonus values are not re-read.
            if ((dirtyFlags & 0xdL) != 0) {

                if (qrCodeViewModel != null) {
                    // read qrCodeViewModel.bonusData
                    qrCodeViewModelBonusData = qrCodeViewModel.getBonusDetail();
                }
                // Registering again on each pass keeps slot 0 on whatever LiveData the current
                // model returns; a null model passes null.
                updateLiveDataRegistration(0, qrCodeViewModelBonusData);


                if (qrCodeViewModelBonusData != null) {
                    // read qrCodeViewModel.bonusData.getValue()
                    qrCodeViewModelBonusDataGetValue = qrCodeViewModelBonusData.getValue();
                }


                // If the model, its LiveData or the current value is null, the four strings stay
                // null and are passed on to the views as null.
                if (qrCodeViewModelBonusDataGetValue != null) {
                    // read qrCodeViewModel.bonusData.feeFormat()
                    qrCodeViewModelBonusDataFeeFormat = qrCodeViewModelBonusDataGetValue.feeFormat();
                    // read qrCodeViewModel.bonusData.promotionsName
                    qrCodeViewModelBonusDataPromotionsName = qrCodeViewModelBonusDataGetValue.getPromotionsName();
                    // read qrCodeViewModel.bonusData.finalAmountFormat()
                    qrCodeViewModelBonusDataFinalAmountFormat = qrCodeViewModelBonusDataGetValue.finalAmountFormat();
                    // read qrCodeViewModel.bonusData.bonusFormat()
                    qrCodeViewModelBonusDataBonusFormat = qrCodeViewModelBonusDataGetValue.bonusFormat();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (qrCodeViewModel != null) {
                    // read qrCodeViewModel.totalCredit
                    qrCodeViewModelTotalCredit1 = qrCodeViewModel.getTotalCredit();
                }
                updateLiveDataRegistration(1, qrCodeViewModelTotalCredit1);


                if (qrCodeViewModelTotalCredit1 != null) {
                    // read qrCodeViewModel.totalCredit.getValue()
                    qrCodeViewModelTotalCreditGetValue = qrCodeViewModelTotalCredit1.getValue();
                }


                // An Integer of 1500 becomes the text "1500" for setMoneyText; a null value leaves
                // the string null.
                if (qrCodeViewModelTotalCreditGetValue != null) {
                    // read qrCodeViewModel.totalCredit.getValue().toString()
                    qrCodeViewModelTotalCredit = qrCodeViewModelTotalCreditGetValue.toString();
                }
            }
        }
        // Bit 0x8 is set only by invalidateAll, so the click listener and press effect are
        // attached on full rebinds, including the first, and not on data changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnLoadCard.setOnClickListener(mCallback37);
            BindingUtils.setPressEffect(this.btnLoadCard, true);
        }
        // This block uses the same mask as the reads, so views are written only when their strings
        // were computed in this pass and are not blanked by the null defaults.
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdaptersKt.showTips(this.tvCardType, qrCodeViewModelBonusDataPromotionsName);
            TextViewBindingAdapter.setText(this.tvDepositAmount, qrCodeViewModelBonusDataBonusFormat);
            TextViewBindingAdapter.setText(this.tvFee, qrCodeViewModelBonusDataFeeFormat);
            TextViewBindingAdapter.setText(this.tvFinalAmount, qrCodeViewModelBonusDataFinalAmountFormat);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            BindingAdaptersKt.setMoneyText(this.tvPointTitle, qrCodeViewModelTotalCredit);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        // qrCodeViewModel != null
        boolean qrCodeViewModelJavaLangObjectNull = false;
        // qrCodeViewModel
        com.torbedex.app.module.payment.viewModel.QRCodeViewModel qrCodeViewModel = mQRCodeViewModel;



        // Reading the field once means the null check and the call see the same model; with no
        // model set, a tap does nothing.
        qrCodeViewModelJavaLangObjectNull = (qrCodeViewModel) != (null);
        if (qrCodeViewModelJavaLangObjectNull) {


            qrCodeViewModel.closeScreen();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): qrCodeViewModel.bonusData
        flag 1 (0x2L): qrCodeViewModel.totalCredit
        flag 2 (0x4L): qrCodeViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Binds a QRCodeViewModel to the QR payment result view. The view model exposes three LiveData
 * values (bonus detail, pay result and total credit), and each is registered in its own observed
 * slot. A change to one of them sets its dirty bit through onFieldChange, and executeBindings
 * later reads only the groups whose bits are set and pushes their fields into the views. The copy
 * button is wired to a click callback that calls showResult on the current view model. Replacing
 * the view model marks all three groups dirty, which also re-registers the three LiveData slots.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torbedex.app.module.payment.viewModel.QRCodeViewModel;
import com.th1games.tyboi.R;

@SuppressWarnings("unchecked")
public class ViewQrcodeResultBindingImpl extends ViewQrcodeResultBinding implements com.torbedex.app.generated.callback.OnClickListener.Listener {

    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slots 10 to 15 are found by resource id; slots 1 to 9 come from binding tags, and slot 0
        // is the root.
        viewsWithIds.put(R.id.linearLayout4, 10);
        viewsWithIds.put(R.id.llRemark, 11);
        viewsWithIds.put(R.id.depositAmount, 12);
        viewsWithIds.put(R.id.fee, 13);
        viewsWithIds.put(R.id.divider, 14);
        viewsWithIds.put(R.id.finalAmount, 15);
    }
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener callbackListener;

    public ViewQrcodeResultBindingImpl(DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }
    private ViewQrcodeResultBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Three local fields: slot 0 is bonusDetail, slot 1 payResult and slot 2 totalCredit,
        // matching the cases in onFieldChange and the indices passed to
        // updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (TextView) bindings[7]
            , (Button) bindings[3]
            , (TextView) bindings[12]
            , (View) bindings[14]
            , (TextView) bindings[13]
            , (TextView) bindings[15]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            );
        this.tvPromotion.setTag(null);
        this.btnCopy.setTag(null);
        this.ivQRCode.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMinutes.setTag(null);
        this.tvBonus.setTag(null);
        this.tvCountdown.setTag(null);
        this.tvFee.setTag(null);
        this.tvFinalAmount.setTag(null);
        this.tvRemark.setTag(null);
        setRootTag(root);
        // listeners
        callbackListener = new com.torbedex.app.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x10 means full invalidation; it is part of every mask in executeBindings, so
            // one call rereads and reapplies everything.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the only accepted variable; any other id returns false and leaves the state
        // unchanged.
        if (2 == variableId) {
            setViewModel((QRCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(QRCodeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the masks of all three LiveData groups, so a new view model makes each
            // of them be read and registered again.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData in a slot changes; returning true leads to a rebind,
        // and false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeBonusData((MutableLiveData<com.torbedex.jetthailibrary.model.BonusData>) object, fieldId);
            case 1 :
                return onChangePayResult((MutableLiveData<com.torbedex.jetthailibrary.model.payResult>) object, fieldId);
            case 2 :
                return onChangeIntegerValue((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBonusData(MutableLiveData<com.torbedex.jetthailibrary.model.BonusData> BonusData, int fieldId) {
        // Field id 0 stands for a change of the whole LiveData value; only then is bit 0x1 set.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePayResult(MutableLiveData<com.torbedex.jetthailibrary.model.payResult> PayResult, int fieldId) {
        // Same rule as for the bonus data, but this sets bit 0x2 for the pay result.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIntegerValue(MutableLiveData<Integer> IntegerValue, int fieldId) {
        // Same rule again, setting bit 0x4 for the total credit.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock lets changes that land during this pass
        // set new bits and schedule another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelBonusDetailGetValueFeeFormat = null;
        java.lang.String viewModelBonusDetailGetValuePromotionsName = null;
        com.torbedex.jetthailibrary.model.BonusData viewModelBonusDetailGetValue = null;
        java.lang.String viewModelTotalCreditToString = null;
        java.lang.String viewModelPayResultGetValueQrcode = null;
        com.torbedex.jetthailibrary.model.payResult viewModelPayResultGetValue = null;
        com.torbedex.app.module.payment.viewModel.QRCodeViewModel viewModel = this.viewModel;
        java.lang.String viewModelBonusDetailGetValueFinalAmountFormat = null;
        java.lang.String viewModelBonusDetailGetValueBonusFormat = null;
        java.lang.Integer viewModelTotalCreditGetValue = null;
        LiveData<Integer> viewModelTotalCredit = null;
        java.lang.String viewModelPayResultGetValueMinutes = null;
        java.lang.String viewModelPayResultGetValueRemarks = null;
        LiveData<com.torbedex.jetthailibrary.model.payResult> viewModelPayResult = null;
        LiveData<com.torbedex.jetthailibrary.model.BonusData> viewModelBonusDetail = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is bonusDetail (0x1), the view model (0x8) and full invalidation (0x10);
            // for example, a pay-result change alone sets 0x2, and 0x2 & 0x19 is 0, so this group
            // is skipped.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.bonusDetail
                        viewModelBonusDetail = viewModel.getBonusDetail();
                    }
                    // Registers this LiveData in slot 0 in place of any earlier one; when the view
                    // model is null it passes null, which drops the observation.
                    updateLiveDataRegistration(0, viewModelBonusDetail);


                    if (viewModelBonusDetail != null) {
                        // read viewModel.bonusDetail.getValue()
                        viewModelBonusDetailGetValue = viewModelBonusDetail.getValue();
                    }


                    // With no current value, every bonus string stays null, and the write block
                    // below still runs and puts those nulls into the views.
                    if (viewModelBonusDetailGetValue != null) {
                        // read viewModel.bonusDetail.getValue().feeFormat()
                        viewModelBonusDetailGetValueFeeFormat = viewModelBonusDetailGetValue.feeFormat();
                        // read viewModel.bonusDetail.getValue().promotionsName
                        viewModelBonusDetailGetValuePromotionsName = viewModelBonusDetailGetValue.getPromotionsName();
                        // read viewModel.bonusDetail.getValue().finalAmountFormat()
                        viewModelBonusDetailGetValueFinalAmountFormat = viewModelBonusDetailGetValue.finalAmountFormat();
                        // read viewModel.bonusDetail.getValue().bonusFormat()
                        viewModelBonusDetailGetValueBonusFormat = viewModelBonusDetailGetValue.bonusFormat();
                    }
            }
            // Mask 0x1a is the pay result (0x2), the view model and full invalidation; qrcode,
            // remarks and minutes stay null unless a value exists.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.payResult
                        viewModelPayResult = viewModel.getPayResult();
                    }
                    updateLiveDataRegistration(1, viewModelPayResult);


                    if (viewModelPayResult != null) {
                        // read viewModel.payResult.getValue()
                        viewModelPayResultGetValue = viewModelPayResult.getValue();
                    }


                    if (viewModelPayResultGetValue != null) {
                        // read viewModel.payResult.getValue().qrcode
                        viewModelPayResultGetValueQrcode = viewModelPayResultGetValue.getQrcode();
                        // read viewModel.payResult.getValue().remarks
                        viewModelPayResultGetValueRemarks = viewModelPayResultGetValue.getRemarks();
                        // read viewModel.payResult.getValue().minutes
                        viewModelPayResultGetValueMinutes = viewModelPayResultGetValue.getMinutes();
                    }
            }
            // Mask 0x1c is the total credit (0x4), the view model and full invalidation; the
            // Integer is turned into a string for display, so 150 becomes "150" and null stays
            // null.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.totalCredit
                        viewModelTotalCredit = viewModel.getTotalCredit();
                    }
                    updateLiveDataRegistration(2, viewModelTotalCredit);


                    if (viewModelTotalCredit != null) {
                        // read viewModel.totalCredit.getValue()
                        viewModelTotalCreditGetValue = viewModelTotalCredit.getValue();
                    }


                    if (viewModelTotalCreditGetValue != null) {
                        // read viewModel.totalCredit.getValue().toString()
                        viewModelTotalCreditToString = viewModelTotalCreditGetValue.toString();
                    }
            }
        }
        // Writes the bonus group only when its mask matched, so these views keep their old text
        // when only the pay result or the credit changed.
        if ((dirtyFlags & 0x19L) != 0) {

            com.torbedex.app.common.view.BindingAdaptersKt.showTips(this.tvPromotion, viewModelBonusDetailGetValuePromotionsName);
            TextViewBindingAdapter.setText(this.tvBonus, viewModelBonusDetailGetValueBonusFormat);
            TextViewBindingAdapter.setText(this.tvFee, viewModelBonusDetailGetValueFeeFormat);
            TextViewBindingAdapter.setText(this.tvFinalAmount, viewModelBonusDetailGetValueFinalAmountFormat);
        }
        // Only full invalidation sets 0x10, so the listener, the press effect and the remark's
        // copy-on-click are set on invalidateAll and not on data changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnCopy.setOnClickListener(this.callbackListener);
            com.torbedex.app.utils.BindingUtils.setPressEffect(this.btnCopy, true);
            com.torbedex.app.common.view.BindingAdaptersKt.setCopyOnClick(this.tvRemark, R.string.copy_remark);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The qrcode string goes to loadImageFromData, and minutes and remarks fill the title
            // and remark texts; all three are null when no pay result exists.
            com.torbedex.app.common.view.BindingAdaptersKt.loadImageFromData(this.ivQRCode, viewModelPayResultGetValueQrcode);
            com.torbedex.app.common.view.BindingAdaptersKt.setQrcodeTitle(this.tvMinutes, viewModelPayResultGetValueMinutes);
            TextViewBindingAdapter.setText(this.tvRemark, viewModelPayResultGetValueRemarks);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The credit string goes into tvCountdown; no separate credit view is bound.
            com.torbedex.app.common.view.BindingAdaptersKt.setMoneyText(this.tvCountdown, viewModelTotalCreditToString);
        }
    }
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        com.torbedex.app.module.payment.viewModel.QRCodeViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.showResult();
        }
    }
    /**
     * All bits are set at construction; invalidateAll in the constructor narrows this to 0x10
     * before the first pass.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
}

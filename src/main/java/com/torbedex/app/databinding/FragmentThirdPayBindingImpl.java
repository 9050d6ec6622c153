/*
 * Binds the third-party payment screen to a QRCodeViewModel and a PayViewModel. The QR model's
 * current-type LiveData decides what shows: type 0 shows the warning block, type 2 hides the
 * provider list, type 3 shows the QR-result include, and the bonus-detail include is hidden when
 * total credit is zero or the type is 3. The setters, the LiveData callbacks and invalidateAll set
 * bits in one synchronized dirty long, which executeBindings snapshots and clears. Bit 2 is
 * current type, 4 total credit, 8 the pay model, 16 the QR model and 32 a full invalidation.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.torbedex.app.generated.callback.OnClickListener;
import com.torbedex.app.module.payment.viewModel.PayViewModel;
import com.torbedex.app.module.payment.viewModel.QRCodeViewModel;
import com.th1games.tyboi.R;

public class FragmentThirdPayBindingImpl extends FragmentThirdPayBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final IncludeBonusDetailBinding includeBonusDetail;
    @NonNull
    private final ConstraintLayout llWarn;
    @NonNull
    private final View.OnClickListener clickListener;
    private long dirtyFlags;

    static {
        // The root at index 0 contains two includes, inflated from the two named layouts into
        // slots 4 and 5 of the 12-slot array.
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(0
            , new String[] {"include_bonus_detail", "view_qrcode_result"}
            , new int[] {4, 5}
            , new int[] {R.layout.include_bonus_detail, R.layout.view_qrcode_result});
        // Views with ids fill slots 6 to 11. Slots 1 to 3 (provider list, warning block, confirm
        // button) have no id entry here, and the constructor clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlRight, 6);
        sViewsWithIds.put(R.id.rvCredit, 7);
        sViewsWithIds.put(R.id.llwarn, 8);
        sViewsWithIds.put(R.id.ivWarm, 9);
        sViewsWithIds.put(R.id.noteTitle, 10);
        sViewsWithIds.put(R.id.note, 11);
    }

    public FragmentThirdPayBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int variableId, Object object, int bindingId) {
        // Field 1 is the current-type LiveData and field 2 the total-credit LiveData, both
        // registered in executeBindings; field 0 maps to bit 1.
        switch (variableId) {
        case 0 :
            return onQrCodeResultChanged((ViewQrcodeResultBinding) object, bindingId);
        case 1 :
            return onChangeRechargeStatus((MutableLiveData) object, bindingId);
        case 2 :
            return onChangeQrStatus((MutableLiveData) object, bindingId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeBonusDetail.setLifecycleOwner(lifecycleOwner);
        rvResult.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean flag = true;
        // Id 1 is the pay model and id 2 the QR model; any other id is rejected with false.
        if (1 == variableId) {
            setPayViewModel((PayViewModel) value);
        } else if (2 == variableId) {
            setQrCodeViewModel((QRCodeViewModel) value);
        } else {
            flag = false;
        }
        return flag;
    }

    public void setPayViewModel(@Nullable PayViewModel value) {
        this.payViewModel = value;
        synchronized (this) {
            dirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setQrCodeViewModel(@Nullable QRCodeViewModel value) {
        this.qrCodeViewModel = value;
        synchronized (this) {
            // Bit 16 makes the next pass re-read both LiveData and push the QR model into both
            // includes, through masks 54, 50 and 48.
            dirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg1) {
        // Called by the confirm button's listener; with no QR model bound, the click does nothing.
        QRCodeViewModel model = (qrCodeViewModel);
        if (model != null) {
            model.navigateToPayment();
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            dirtyFlags = 0;
        }
        PayViewModel pay = (payViewModel);
        QRCodeViewModel qrCode = (qrCodeViewModel);
        MutableLiveData<Integer> qrCodeCurrentType = null;
        Integer qrCodeCurrentTypeValue;
        boolean qrCodeCurrentTypeValueBoolean3;
        boolean totalCreditValueBoolean0;
        int llWarnVISIBLEViewVISIBLE;
        int recyclerListVISIBLEViewVISIBLE;
        int qrCodeResultBindingVISIBLEViewVISIBLE;
        // Mask 54 matches any of current type, total credit, QR model or full invalidation. Mask
        // 50 leaves out total credit, because the type-driven visibilities change only when the
        // type or the model changes.
        if ((flags & 54) != 0) {
            long innerDataFlag = flags & 50;
            if (innerDataFlag != 0) {
                if (qrCode != null) {
                    qrCodeCurrentType = qrCode.getCurrentType();
                }
                // Moves observation to the current model's type LiveData, so a replaced model
                // stops triggering rebinds.
                updateLiveDataRegistration(1, qrCodeCurrentType);
                if (qrCodeCurrentType != null) {
                    qrCodeCurrentTypeValue = qrCodeCurrentType.getValue();
                } else {
                    qrCodeCurrentTypeValue = null;
                }
                // A null type unboxes to 0, so with no model or no value the warning block shows,
                // the QR result is hidden and the provider list shows.
                int currentTypeCode = safeUnbox(qrCodeCurrentTypeValue);
                boolean qrCodeCurrentTypeValueBoolean0 = currentTypeCode == 0;
                qrCodeCurrentTypeValueBoolean3 = currentTypeCode == 3;
                boolean qrCodeCurrentTypeValueBoolean2 = currentTypeCode == 2;
                if (innerDataFlag != 0) {
                    if (qrCodeCurrentTypeValueBoolean0) {
                        flags |= 512;
                    } else {
                        flags |= 256;
                    }
                }
                if ((flags & 50) != 0) {
                    if (qrCodeCurrentTypeValueBoolean3) {
                        flags |= 2048;
                    } else {
                        flags |= 1024;
                    }
                }
                if ((flags & 50) != 0) {
                    if (qrCodeCurrentTypeValueBoolean2) {
                        flags |= 32768;
                    } else {
                        flags |= 16384;
                    }
                }
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden parts keep their layout
                // space.
                llWarnVISIBLEViewVISIBLE = qrCodeCurrentTypeValueBoolean0 ? 0 : 4;
                qrCodeResultBindingVISIBLEViewVISIBLE = qrCodeCurrentTypeValueBoolean3 ? 0 : 4;
                // This one is inverted: type 2 hides the provider list and every other type shows
                // it. Worked example: type 2 gives 4 for the warning block, the result and the
                // provider list, so all three are hidden.
                recyclerListVISIBLEViewVISIBLE = qrCodeCurrentTypeValueBoolean2 ? 4 : 0;
            } else {
                qrCodeCurrentTypeValue = null;
                qrCodeCurrentTypeValueBoolean3 = false;
                llWarnVISIBLEViewVISIBLE = 0;
                recyclerListVISIBLEViewVISIBLE = 0;
                qrCodeResultBindingVISIBLEViewVISIBLE = 0;
            }
            LiveData<Integer> totalCredit = null;
            if (qrCode != null) {
                totalCredit = qrCode.getTotalCredit();
            }
            // Field 2 is refreshed whenever mask 54 matches, so a change to total credit alone
            // still reaches the bonus rule.
            updateLiveDataRegistration(2, totalCredit);
            Integer totalCreditValue = null;
            if (totalCredit != null) {
                totalCreditValue = totalCredit.getValue();
            }
            totalCreditValueBoolean0 = safeUnbox(totalCreditValue) == 0 ;
            if ((flags & 54) != 0) {
                if (totalCreditValueBoolean0) {
                    flags |= 128;
                } else {
                    flags |= 64;
                }
            }
        } else {
            qrCodeCurrentTypeValue = null;
            qrCodeCurrentTypeValueBoolean3 = false;
            totalCreditValueBoolean0 = false;
            llWarnVISIBLEViewVISIBLE = 0;
            recyclerListVISIBLEViewVISIBLE = 0;
            qrCodeResultBindingVISIBLEViewVISIBLE = 0;
        }
        boolean bonusDetailHidden = true;
        // Bit 64 means total credit is non-zero, so the bonus rule needs the type. If only total
        // credit changed (flags 4), the block above skipped the type and left its flag false, so
        // it is read here. Example: credit goes from 0 to 5 while type 3 is already set; this step
        // reads 3, and the bonus detail is hidden.
        if ((flags & 64) != 0) {
            LiveData<Integer> qrCodeCurrentTypeData = qrCode != null ? qrCode.getCurrentType() : qrCodeCurrentType;
            updateLiveDataRegistration(1, qrCodeCurrentTypeData);
            qrCodeCurrentTypeValueBoolean3 = safeUnbox(qrCodeCurrentTypeData != null ? qrCodeCurrentTypeData.getValue() : qrCodeCurrentTypeValue) == 3 ;
            if ((flags & 50) != 0) {
                if (qrCodeCurrentTypeValueBoolean3) {
                    flags |= 2048;
                } else {
                    flags |= 1024;
                }
            }
        }
        long coreBuffer = flags & 54;
        int includeBonusDetailVISIBLEViewINVISIBLE;
        if (coreBuffer != 0) {
            // the bonus detail is hidden when the total credit is zero or the current type is 3
            if (!totalCreditValueBoolean0) {
                // Reached only for non-zero credit; for zero credit the initial true stands.
                bonusDetailHidden = qrCodeCurrentTypeValueBoolean3;
            }
            if (coreBuffer != 0) {
                if (bonusDetailHidden) {
                    flags |= 8192;
                } else {
                    flags |= 4096;
                }
            }
            includeBonusDetailVISIBLEViewINVISIBLE = bonusDetailHidden ? 4 : 0;
        } else {
            includeBonusDetailVISIBLEViewINVISIBLE = 0;
        }
        if ((flags & 54) != 0) {
            this.includeBonusDetail.getRoot().setVisibility(includeBonusDetailVISIBLEViewINVISIBLE);
        }
        if ((flags & 40) != 0) {
            this.includeBonusDetail.setPayViewModel(pay);
        }
        if ((flags & 48) != 0) {
            this.includeBonusDetail.setQrCodeViewModel(qrCode);
            this.rvResult.setViewModel(qrCode);
        }
        // These three visibilities depend on the type alone, which is why mask 50 is used rather
        // than 54.
        if ((flags & 50) != 0) {
            this.llWarn.setVisibility(llWarnVISIBLEViewVISIBLE);
            this.rvProvider.setVisibility(recyclerListVISIBLEViewVISIBLE);
            this.rvResult.getRoot().setVisibility(qrCodeResultBindingVISIBLEViewVISIBLE);
        }
        if ((flags & 32) != 0) {
            this.btnConfirm.setOnClickListener(clickListener);
        }
        // Each include runs its own pending changes now, after receiving the models above, so the
        // screen is rendered with the current models in a single pass.
        ViewDataBinding.executeBindingsOn(this.includeBonusDetail);
        ViewDataBinding.executeBindingsOn(this.rvResult);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for this screen, because this binding's
        // pass is what runs it.
        if (includeBonusDetail.hasPendingBindings()) {
            return true;
        }
        if (rvResult.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 alone matches every mask tested in executeBindings (54, 50, 48, 40 and 32).
            // The includes are invalidated as well, so they fully rebind in the same pass.
            dirtyFlags = 32;
        }
        includeBonusDetail.invalidateAll();
        rvResult.invalidateAll();
        requestRebind();
    }

    private boolean onQrCodeResultChanged(ViewQrcodeResultBinding state, int variableId) {
        // Each of the three handlers sets one bit: 1 for field 0, 2 for current type and 4 for
        // total credit. Only change id 0 counts, and a true result makes the base class schedule a
        // rebind.
        if (variableId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRechargeStatus(MutableLiveData<Integer> state, int variableId) {
        if (variableId == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeQrStatus(MutableLiveData<Integer> state, int variableId) {
        if (variableId == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private FragmentThirdPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local-field count of 3 matches field ids 0 to 2 in onFieldChange; slot 1 becomes
        // rvProvider and slot 7 becomes rvCredit.
        super(bindingComponent, root, 3
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[9]
            , (LinearLayoutCompat) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (Button) bindings[3]
            , (RelativeLayout) bindings[6]
            , (RecyclerView) bindings[7]
            , (RecyclerView) bindings[1]
            , (ViewQrcodeResultBinding) bindings[5]
            );
        dirtyFlags = -1;
        rootLayout.setTag(null);
        includeBonusDetail = ((IncludeBonusDetailBinding) bindings[4]);
        // Registering the bonus-detail include as nested, as the base class does for rvResult,
        // sends its rebind requests through this binding.
        setContainedBinding(includeBonusDetail);
        llWarn = ((ConstraintLayout) bindings[2]);
        llWarn.setTag(null);
        btnConfirm.setTag(null);
        rvProvider.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // invalidate all
        invalidateAll();
    }

}

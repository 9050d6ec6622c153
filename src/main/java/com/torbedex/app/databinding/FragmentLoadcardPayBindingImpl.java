/*
 * Drives the load-card payment screen from a QRCodeViewModel and a PayViewModel. The QR code view
 * model's current type decides which of the QR code layout, the load-card panel and the two
 * recycler lists are visible. Its total credit, together with that type, decides whether the bonus
 * detail include shows. Both view models are handed to the two included bindings, whose own
 * bindings run at the end of each pass. Setters and observed LiveData set bits in dirtyFlags,
 * which executeBindings takes and clears at once; a submit click calls navigateToPayment.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class FragmentLoadcardPayBindingImpl extends FragmentLoadcardPayBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: root 0, the two lists 1 and 2, QR layout 3, submit button 4, the bonus detail
        // and load-card includes 5 and 6 (both inside slot 0), and three id-only views 7 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0
                , new String[] {"include_bonus_detail", "include_load_card"}
                , new int[] {5, 6}
                , new int[] {R.layout.include_bonus_detail, R.layout.include_load_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlRight, 7);
        sViewsWithIds.put(R.id.imageIcon, 8);
        sViewsWithIds.put(R.id.tvDepositResult, 9);
    }
    // views
    private final IncludeBonusDetailBinding includeBonusDetail;
    /**
     * Generated-callback adapter that forwards clicks to onItemClick with source id 1; it is
     * attached to the submit button on a full rebind.
     */
    private final View.OnClickListener qrCodeClickListener;

    public FragmentLoadcardPayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLoadcardPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 is the current type LiveData, 1 the included load-card
        // binding, and 2 the total credit LiveData.
        super(bindingComponent, root, 3
                , (Button) bindings[4]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[8]
                , (IncludeLoadCardBinding) bindings[6]
                , (RelativeLayout) bindings[7]
                , (RecyclerView) bindings[2]
                , (RecyclerView) bindings[1]
                , (TextView) bindings[9]
        );
        this.submitButton.setTag(null);
        this.qrCodeLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.includeBonusDetail = (IncludeBonusDetailBinding) bindings[5];
        setContainedBinding(this.includeBonusDetail);
        this.rvCredit.setTag(null);
        this.rvProvider.setTag(null);

        setRootTag(root);
        // Id 1 is passed back as sourceId to onItemClick when the submit button is clicked.
        this.qrCodeClickListener = new OnClickListener(this, 1);
        // Invalidate all, since we now have a reference to the views
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is the full-rebind bit, and every group in executeBindings tests it. Both
            // includes are invalidated as well, so their views rebind too.
            dirtyFlags = 0x20L;
        }
        includeBonusDetail.invalidateAll();
        loadcardInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include also counts, since executeBindings runs their bindings.
        if (includeBonusDetail.hasPendingBindings()) {
            return true;
        }
        if (loadcardInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner, so any LiveData they observe follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.includeBonusDetail.setLifecycleOwner(lifecycleOwner);
        this.loadcardInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 sets the pay view model and id 2 the QR code view model; any other id returns
        // false.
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

    public void setPayViewModel(PayViewModel payViewModel) {
        this.payViewModel = payViewModel;
        synchronized(this) {
            // Bit 0x8 only refreshes the bonus detail include's pay view model.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setQrCodeViewModel(QRCodeViewModel qrCodeViewModel) {
        this.qrCodeViewModel = qrCodeViewModel;
        synchronized(this) {
            // Bit 0x10 rereads both LiveData values and passes the new view model to both
            // includes.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    /**
     * Handles local field 0, the current type LiveData registered in executeBindings. A
     * whole-value change (fieldId 0) marks bit 0x1.
     */
    private boolean onChangeDepositStatus(MutableLiveData<Integer> DepositViewModelCurrentDepositStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 1, the included load-card binding, marking bit 0x2 on a whole-object
     * change.
     */
    private boolean onChangeIncludeLoadCard(IncludeLoadCardBinding IncludeLoadCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 2, the total credit LiveData. A change marks bit 0x4, which rechecks the
     * bonus detail visibility but not the type-driven visibilities.
     */
    private boolean onChangeQrCodeStatus(MutableLiveData<Integer> QRCodeViewModelCurrentTypeStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDepositStatus((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeIncludeLoadCard((IncludeLoadCardBinding) object, fieldId);
            case 2 :
                return onChangeQrCodeStatus((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes that arrive during the pass set
            // bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PayViewModel payViewModel = this.payViewModel;
        QRCodeViewModel qrCodeViewModel = this.qrCodeViewModel;
        MutableLiveData<Integer> qrCodeViewModelCurrentType = null;
        Integer qrCodeViewModelCurrentTypeGetValue = null;
        int includeLoadCardVisibility = 0;
        int qrCodeLayoutVisibility = 0;
        int payMethodsVisibility = 0;
        int bankListVisibility = 0;
        boolean creditIsZero = false;

        // 0x35 covers a type change (0x1), a credit change (0x4), a new QR view model (0x10) and a
        // full rebind (0x20): anything that can affect the bonus detail.
        if ((dirtyFlags & 0x35L) != 0) {

            // 0x31 leaves out a credit change, since only the current type feeds these four
            // visibilities.
            if ((dirtyFlags & 0x31L) != 0) {

                if (qrCodeViewModel != null) {
                    qrCodeViewModelCurrentType = qrCodeViewModel.getCurrentType();
                }
                // Moves the local field 0 observer to the current LiveData, or drops it when there
                // is none, so later type changes reach onChangeDepositStatus.
                updateLiveDataRegistration(0, qrCodeViewModelCurrentType);

                if (qrCodeViewModelCurrentType != null) {
                    qrCodeViewModelCurrentTypeGetValue = qrCodeViewModelCurrentType.getValue();
                }
                // A null view model, LiveData or value unboxes to 0, which matches none of the
                // types. That hides the QR layout and the load-card panel and leaves both lists
                // visible.
                int currentType = ViewDataBinding.safeUnbox(qrCodeViewModelCurrentTypeGetValue);
                boolean isType3 = currentType == 3;
                boolean isType4 = currentType == 4;
                boolean isType2 = currentType == 2;

                // The bits set here, above 0x20, record in the local copy which side each test
                // took; 0x40 is read further down.
                if ((dirtyFlags & 0x31L) != 0) {
                    if(isType3) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if(isType4) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if(isType2) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // Example: type 4 shows the QR layout and hides the credit list, type 2 hides the
                // provider list, and type 3 shows the load-card panel. Hidden views become
                // INVISIBLE and keep their space.
                includeLoadCardVisibility = isType3 ? View.VISIBLE : View.INVISIBLE;
                payMethodsVisibility = isType4 ? View.INVISIBLE : View.VISIBLE;
                qrCodeLayoutVisibility = isType4 ? View.VISIBLE : View.INVISIBLE;
                bankListVisibility = isType2 ? View.INVISIBLE : View.VISIBLE;
            }

            LiveData<Integer> depositViewModelTotalCredit = null;
            Integer depositStatusGetValue = null;
            if (qrCodeViewModel != null) {
                depositViewModelTotalCredit = qrCodeViewModel.getTotalCredit();
            }
            // Total credit is observed as local field 2, so credit changes reach
            // onChangeQrCodeStatus.
            updateLiveDataRegistration(2, depositViewModelTotalCredit);

            if (depositViewModelTotalCredit != null) {
                depositStatusGetValue = depositViewModelTotalCredit.getValue();
            }
            // A null credit also counts as zero.
            creditIsZero = ViewDataBinding.safeUnbox(depositStatusGetValue) == 0;

            if ((dirtyFlags & 0x35L) != 0) {
                if(creditIsZero) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // the current type is only read again when the credit check did not decide already
        boolean gt = false;
        // 0x40 is set only when credit is non-zero, so the type is read only then. With zero
        // credit, gt stays false and creditIsZero decides the result.
        if ((dirtyFlags & 0x40L) != 0) {

                if (qrCodeViewModel != null) {
                    qrCodeViewModelCurrentType = qrCodeViewModel.getCurrentType();
                }
                // Registering the LiveData here keeps field 0 observed when a credit change alone
                // started this pass and the earlier type block was skipped.
                updateLiveDataRegistration(0, qrCodeViewModelCurrentType);

                if (qrCodeViewModelCurrentType != null) {
                    qrCodeViewModelCurrentTypeGetValue = qrCodeViewModelCurrentType.getValue();
                }
            gt = ViewDataBinding.safeUnbox(qrCodeViewModelCurrentTypeGetValue) > 2;
        }
        int visibleIfNotNull2 = 0;
        if ((dirtyFlags & 0x35L) != 0) {
                if(gt || creditIsZero) {
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
            // The bonus detail shows only when credit is non-zero and the type is 2 or less. For
            // example, credit 50 with type 4 hides it, credit 50 with type 1 shows it, and credit
            // 0 hides it whatever the type.
            visibleIfNotNull2 = (gt || creditIsZero) ? View.INVISIBLE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The click listener never changes, so it is attached only on a full rebind.
            this.submitButton.setOnClickListener(qrCodeClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.qrCodeLayout.setVisibility(qrCodeLayoutVisibility);
            // The load-card panel is shown or hidden through its include's root view.
            this.loadcardInfo.getRoot().setVisibility(includeLoadCardVisibility);
            this.rvCredit.setVisibility(payMethodsVisibility);
            this.rvProvider.setVisibility(bankListVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                    // Both includes get the QR code view model whenever it is set, or on a full
                    // rebind.
                    this.loadcardInfo.setQrCodeViewModel(qrCodeViewModel);
                    this.includeBonusDetail.setQrCodeViewModel(qrCodeViewModel);
        }
        if ((dirtyFlags & 0x35L) != 0) {
            this.includeBonusDetail.getRoot().setVisibility(visibleIfNotNull2);
        }
        if ((dirtyFlags & 0x28L) != 0) {
                    // Only the bonus detail include receives the pay view model.
                    this.includeBonusDetail.setPayViewModel(payViewModel);
        }
        // Runs the includes' pending bindings after their variables are set in this pass, so they
        // bind the new values.
        ViewDataBinding.executeBindingsOn(includeBonusDetail);
        ViewDataBinding.executeBindingsOn(loadcardInfo);
    }
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        QRCodeViewModel qrCodeViewModel = null;
        boolean qrcodeviewmodelJavaLangObjectNull = false;



        qrCodeViewModel = this.qrCodeViewModel;


        qrcodeviewmodelJavaLangObjectNull = (qrCodeViewModel) != (null);
        if (qrcodeviewmodelJavaLangObjectNull) {


            qrCodeViewModel.navigateToPayment();
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a transaction row layout to a ManualPayViewModel. The view model's transaction-log
 * LiveData is observed, and its amount and apply id are written into two text views. The text view
 * bound to the apply id also gets a copy-on-click handler. Setters and LiveData callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the instance lock and refreshes the views, so the constructor, then setVariable or the setter,
 * and then the rebind are the order the code relies on.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.torbedex.app.common.view.BindingAdaptersKt;
import com.torbedex.app.module.payment.viewModel.ManualPayViewModel;
import com.torbedex.jetthailibrary.model.TransationLog;
import com.th1games.tyboi.R;

public class FragmentTransactionBindingImpl extends FragmentTransactionBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the four views that have ids but no binding expressions to slots 3 to 6 of the
     * mapBindings array; slot 0 is the root and slots 1 and 2 hold the two bound text views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageIcon, 3);
        sViewsWithIds.put(R.id.transactionNumber, 4);
        sViewsWithIds.put(R.id.transactionAmount, 5);
        sViewsWithIds.put(R.id.transactionDesc, 6);
    }
    private final ConstraintLayout mRootLayout;
    /**
     * Pending-work bits: 0x1 means the transaction-log LiveData changed, 0x2 means a new view
     * model was set, and 0x4 means a full invalidation; the starting value of -1 marks everything
     * dirty until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentTransactionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the root, the two bound text views and the four id-only views listed
        // in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTransactionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed LiveData slots; slot 0 is the transaction log that
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        // Clears the layout tags that mapBindings used to find these views.
        this.tvPrimary.setTag(null);
        this.tvSecondary.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even before any view model is
        // set.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // True while any dirty bit is still set.
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because a full rebind covers every partial bit; bit 0x4
            // also makes executeBindings install the copy-on-click handler.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the manual-pay view model; any other id returns false to show this
        // layout does not use it, and a value of the wrong type fails the cast with a
        // ClassCastException.
        if (2 == variableId) {
            setManualPayViewModel((ManualPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setManualPayViewModel(ManualPayViewModel ManualPayViewModel) {
        this.manualPayViewModel = ManualPayViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property 2 is announced first and a rebind is scheduled after it; bit 0x2 makes the next
        // pass re-read the transaction log from the new model.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the transaction-log LiveData; any other slot reports no change.
                return onChangeTransactionLog((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTransactionLog(MutableLiveData<TransationLog> TransactionLog, int fieldId) {
        // Field id 0 is a change of the LiveData's whole value; only that case marks the binding
        // dirty and returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and cleared inside the lock, a change that arrives
            // while views are being written sets fresh bits and leads to another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringTransactionLogApplyId = null;
        com.torbedex.app.module.payment.viewModel.ManualPayViewModel manualPayViewModel = this.manualPayViewModel;
        androidx.lifecycle.LiveData<TransationLog> transactionLogObject = null;
        java.lang.String javaLangStringTransactionLogAmount2 = null;
        java.lang.String javaLangStringTransactionLogApplyId2 = null;
        com.torbedex.jetthailibrary.model.TransationLog transactionLogGetValue = null;
        java.lang.String javaLangStringTransactionLogAmount = null;

        // Mask 0x7 covers all three bits, so any pending change re-reads the whole chain; with no
        // view model or a null log value, both strings stay null and both texts are cleared.
        if ((dirtyFlags & 0x7L) != 0) {



                if (manualPayViewModel != null) {
                    // read manualPayViewModel.transactionLog
                    transactionLogObject = manualPayViewModel.getTransactionLog();
                }
                // Re-registering slot 0 on every pass keeps the observer on the current model's
                // LiveData; passing null when there is no model drops the old observer.
                this.updateLiveDataRegistration(0, transactionLogObject);


                if (transactionLogObject != null) {
                    // read manualPayViewModel.transactionLog.getValue()
                    transactionLogGetValue = transactionLogObject.getValue();
                }


                if (transactionLogGetValue != null) {
                    // read manualPayViewModel.transactionLog.getValue().applyId
                    javaLangStringTransactionLogApplyId2 = transactionLogGetValue.getApplyId();
                    // read manualPayViewModel.transactionLog.getValue().amount
                    javaLangStringTransactionLogAmount2 = transactionLogGetValue.getAmount();
                }


                javaLangStringTransactionLogApplyId = javaLangStringTransactionLogApplyId2;
                javaLangStringTransactionLogAmount = javaLangStringTransactionLogAmount2;
            }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdaptersKt.setFormattedText(this.tvPrimary, javaLangStringTransactionLogAmount);
            TextViewBindingAdapter.setText(this.tvSecondary, javaLangStringTransactionLogApplyId);
        }
        // The copy handler depends on no data, so it is installed only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            BindingAdaptersKt.setCopyOnClick(this.tvSecondary, R.string.copyTransactionNumber);
        }
    }
}

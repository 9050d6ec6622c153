/*
 * Shows one of three panels of the manual payment screen, chosen by the manual pay view model's
 * selected type. Type 1 shows the first bank-step include, type 2 the second, and type 3 the
 * content layout that holds the transaction include. Both view models are passed down to the
 * includes, whose bindings run at the end of each pass. Setters and the observed selected-type
 * LiveData set bits in dirtyFlags under the lock, which executeBindings takes and clears at once.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torbedex.app.module.payment.viewModel.ManualPayViewModel;
import com.torbedex.app.module.payment.viewModel.PayViewModel;
import com.th1games.tyboi.R;

public class FragmentManualpayBindingImpl extends FragmentManualpayBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The two bank-step includes sit inside the root (slot 0) at slots 2 and 3. The
        // transaction include sits inside the content layout (slot 1) at slot 4.
        sIncludes.setIncludes(0
                , new String[] {"include_bank_step_1", "include_bank_step_2"}
                , new int[] {2, 3}
                , new int[] {R.layout.include_bank_step_1, R.layout.include_bank_step_2});
        sIncludes.setIncludes(1
                , new String[] {"fragment_transaction"}
                , new int[] {4}
                , new int[] {R.layout.fragment_transaction});
        // There are no id-only views, so every one of the five slots comes from tagged views or
        // includes.
        sViewsWithIds = null;
    }
    // views
    private final RelativeLayout rootLayout;
    private final FragmentTransactionBinding fragmentTransaction;

    public FragmentManualpayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentManualpayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 and 1 are the two step includes, and 2 is the selected
        // type LiveData.
        super(bindingComponent, root, 3
                , (IncludeBankStep1Binding) bindings[2]
                , (IncludeBankStep2Binding) bindings[3]
                , (ConstraintLayout) bindings[1]
        );
        this.contentLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fragmentTransaction = (FragmentTransactionBinding) bindings[4];
        setContainedBinding(this.fragmentTransaction);

        setRootTag(root);
        // Invalidate all, since we now have a reference to the views
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is the full-rebind bit tested by every group in executeBindings. The three
            // includes are invalidated too, so their own views rebind.
            dirtyFlags = 0x20L;
        }
        clStep1.invalidateAll();
        clStep2.invalidateAll();
        fragmentTransaction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Any include with pending work also counts, since executeBindings runs their bindings.
        if (clStep1.hasPendingBindings()) {
            return true;
        }
        if (clStep2.hasPendingBindings()) {
            return true;
        }
        if (fragmentTransaction.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to the includes so any LiveData they bind follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.clStep1.setLifecycleOwner(lifecycleOwner);
        this.clStep2.setLifecycleOwner(lifecycleOwner);
        this.fragmentTransaction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 sets the pay view model and id 2 the manual pay view model; other ids return false.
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

    public void setPayViewModel(PayViewModel payViewModel) {
        this.payViewModel = payViewModel;
        synchronized(this) {
            // Bit 0x8 only re-sends the pay view model to the two step includes.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setManualPayViewModel(ManualPayViewModel manualPayViewModel) {
        this.manualPayViewModel = manualPayViewModel;
        synchronized(this) {
            // Bit 0x10 rereads the selected type and re-sends the manual pay view model to all
            // three includes.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    /**
     * Handles local field 0, the first step include, marking bit 0x1 on a whole-object change
     * (fieldId 0).
     */
    private boolean onChangeIncludeBankStep1(IncludeBankStep1Binding IncludeBankStep1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 1, the second step include, marking bit 0x2 on a whole-object change.
     */
    private boolean onChangeIncludeBankStep2(IncludeBankStep2Binding IncludeBankStep2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 2, the selected type LiveData registered in executeBindings. A value
     * change marks bit 0x4, which reruns only the visibility group.
     */
    private boolean onChangeManualPayStatus(MutableLiveData<Integer> ManualPayViewModelSelectedTypeStatus, int fieldId) {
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
                return onChangeIncludeBankStep1((IncludeBankStep1Binding) object, fieldId);
            case 1 :
                return onChangeIncludeBankStep2((IncludeBankStep2Binding) object, fieldId);
            case 2 :
                return onChangeManualPayStatus((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets changes that arrive mid-pass set bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PayViewModel payViewModel = this.payViewModel;
        ManualPayViewModel manualPayViewModel = this.manualPayViewModel;
        int step1Visibility = 0;
        int step2Visibility = 0;
        int contentVisibility = 0;

        // 0x34 means the selected type changed (0x4), the manual pay view model was replaced
        // (0x10), or a full rebind was requested (0x20).
        if ((dirtyFlags & 0x34L) != 0) {

                LiveData<Integer> manualPayViewModelSelectedType = null;
                Integer manualPayViewModelSelectedTypeGetValue = null;

                if (manualPayViewModel != null) {
                    manualPayViewModelSelectedType = manualPayViewModel.getSelectedType();
                }
                // Moves the local field 2 observer to the current LiveData, or drops it when there
                // is none, so later selections reach onChangeManualPayStatus.
                updateLiveDataRegistration(2, manualPayViewModelSelectedType);


                if (manualPayViewModelSelectedType != null) {
                    manualPayViewModelSelectedTypeGetValue = manualPayViewModelSelectedType.getValue();
                }
            // A null view model, LiveData or value unboxes to 0, which matches none of the types,
            // so all three panels are hidden.
            int selectedType = ViewDataBinding.safeUnbox(manualPayViewModelSelectedTypeGetValue);
            boolean isType2 = selectedType == 2;
            boolean isType3 = selectedType == 3;
            boolean isType1 = selectedType == 1;

            // The extra bits record in the local copy which side each type test took; they are not
            // written back to the field.
            if ((dirtyFlags & 0x34L) != 0) {
                if(isType2) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if(isType3) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if(isType1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // Example: type 2 makes only the second step visible, while step 1 and the content
                // layout become INVISIBLE and keep their layout space.
                step2Visibility = isType2 ? View.VISIBLE : View.INVISIBLE;

                contentVisibility = isType3 ? View.VISIBLE : View.INVISIBLE;

                step1Visibility = isType1 ? View.VISIBLE : View.INVISIBLE;

        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.clStep1.getRoot().setVisibility(step1Visibility);
            this.clStep2.getRoot().setVisibility(step2Visibility);
            this.contentLayout.setVisibility(contentVisibility);
        }
        // 0x28 means the pay view model changed or a full rebind was requested.
        if ((dirtyFlags & 0x28L) != 0) {
                    this.clStep1.setPayViewModel(payViewModel);
                    this.clStep2.setPayViewModel(payViewModel);
        }
        // The transaction include only receives the manual pay view model, not the pay view model.
        if ((dirtyFlags & 0x30L) != 0) {
                    this.clStep1.setManualPayViewModel(manualPayViewModel);
                    this.clStep2.setManualPayViewModel(manualPayViewModel);
                    this.fragmentTransaction.setManualPayViewModel(manualPayViewModel);
        }
        // The include bindings run after their variables are set in this pass, so they bind the
        // new values.
        ViewDataBinding.executeBindingsOn(clStep1);
        ViewDataBinding.executeBindingsOn(clStep2);
        ViewDataBinding.executeBindingsOn(fragmentTransaction);
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}

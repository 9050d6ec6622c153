/*
 * Binds the affiliate fragment's layout to an AffiliateViewModel in both directions. The view
 * model's inputName observable supplies the email field's text and decides whether the submit
 * button shows. A text watcher writes each edit back into that observable. Changes are recorded as
 * bits in dirtyFlags under the instance lock, and executeBindings later takes and clears them in
 * one step and applies only the groups whose bits are set. The constructor maps the views, then
 * calls invalidateAll so the first pass binds everything, including the watcher.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.andreabaccega.widget.FormEditText;
import com.torbedex.app.common.view.BindingAdaptersKt;
import com.torbedex.app.module.affiliate.viewModel.AffiliateViewModel;
import com.th1games.tyboi.R;

public class FragmentAffiliateBindingImpl extends FragmentAffiliateBinding  {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout ids to binding-array slots for views that have ids but no expressions; the
     * remaining slots 0 to 2 hold the root, the email input and the submit button.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();


    static {
        sViewsWithIds.put(R.id.llUserAffiliate, 3);
        sViewsWithIds.put(R.id.userAffiliate, 4);
        sViewsWithIds.put(R.id.userAffiliateNotice, 5);
        sViewsWithIds.put(R.id.llFriendAffiliate, 6);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Reverse half of the two-way binding: when the email field's text changes, it reads the
     * current text and stores it in viewModel.getInputName(). Nothing is stored when the view
     * model or its field is null.
     */
    private InverseBindingListener affiliateTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String name = TextViewBindingAdapter.getTextString(emailInput);
            // Sync the name set on UI to ViewModel name
            AffiliateViewModel viewModel1 = viewModel;
            if(viewModel1 != null) {
                ObservableField<String> textName = viewModel1.getInputName();
                if(textName != null) {
                    textName.set(name);
                }
            }
        }
    };

    // dirty flag
    private long dirtyFlags = -1L;

    public FragmentAffiliateBindingImpl(DataBindingComponent bindingComponent,
                                        View root) {
        // Seven slots: the root, the email input, the submit button and the four id-only views
        // registered in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentAffiliateBindingImpl(DataBindingComponent bindingComponent,
                                         View root,
                                         Object[] bindings) {
        // One local field is observed: slot 0, which executeBindings points at the inputName
        // observable.
        super(bindingComponent, root, 1,
                (Button) bindings[2],
                (FormEditText) bindings[1],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5]
        );
        // mapBindings has finished reading the binding tags, so they are cleared from the bound
        // views.
        this.submitButton.setTag(null);
        this.emailInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Invalidate all, since we now have a reference to the views
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 marks a full rebind and replaces any earlier bits. It is the only bit that
            // also installs the text watcher, so it covers every branch of executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the -1 starting value, means executeBindings still has work
            // to do.
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the view model; any other id is rejected with false.
        if (2 == variableId) {
            setViewModel((AffiliateViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(AffiliateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread inputName and move the observer onto the new view
            // model's field.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }


    /**
     * fieldId 0 is the whole-object change notice that an ObservableField sends on set. It marks
     * bit 0x1 so the text and the button visibility are refreshed; other ids return false.
     */
    private boolean onChangeViewModelField(ObservableField<String> ViewModelBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed object: the inputName field registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelField((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives during binding
        // sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelFieldGet = null;
        boolean viewModelFieldLength = false;

        AffiliateViewModel viewModel = this.viewModel;

        // Any of the three bits means the text must be reread: 0x1 for a field change, 0x2 for a
        // new view model, 0x4 for a full rebind.
        if ((dirtyFlags & 0x7L) != 0) {

            ObservableField<String> viewModelBalance = null;
            if(viewModel != null) {
                viewModelBalance = viewModel.getInputName();
            }
            // Moves the local field 0 observer to the current inputName, or drops it when the view
            // model or field is null, so later set calls reach onChangeViewModelField.
            updateRegistration(0, viewModelBalance);
            if(viewModelBalance != null) {
                viewModelFieldGet = viewModelBalance.get();
            }

            // the submit button depends on the input being longer than 11 characters
            viewModelFieldLength = (viewModelFieldGet != null ? viewModelFieldGet.length() : 0) > 11;
        }

        // Example: a 12-character input gives 12 > 11, so the button is shown; an input of 11
        // characters, or null text counted as length 0, hides it.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdaptersKt.setViewVisible(this.submitButton, viewModelFieldLength);


            // Pushes the view model's text into the field; edits then flow back through
            // affiliateTextCallback.
            TextViewBindingAdapter.setText(this.emailInput, viewModelFieldGet);
        }
        // The watcher is attached only on a full rebind, so it is installed once for these views
        // rather than on every text change.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailInput,
                    null,
                    null,
                    null,
                    affiliateTextCallback);
        }

    }
}

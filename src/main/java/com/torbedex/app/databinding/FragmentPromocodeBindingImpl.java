/*
 * Binds the promo-code screen to a PromoCodeModel. executeBindings reads the model's enabled
 * LiveData to set the submit button through setEnabledGray, and on a full invalidation it loads
 * the image and attaches the editor and click listeners. Those listeners call back into
 * onEditorActionTriggered and onItemClick, which forward to whatever model is set at that moment.
 * The setters, the LiveData callback and invalidateAll share one dirty long under
 * synchronized(this): bit 1 is the enabled LiveData, bit 2 the model and bit 4 a full
 * invalidation.
 */
package com.torbedex.app.databinding;

import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torbedex.app.common.view.BindingAdaptersKt;
import com.torbedex.app.generated.callback.OnClickListener;
import com.torbedex.app.generated.callback.OnEditorActionListener;
import com.torbedex.app.module.promocode.viewModel.PromoCodeModel;
import com.torbedex.app.utils.BindingUtils;
import com.th1games.tyboi.R;

public class FragmentPromocodeBindingImpl extends FragmentPromocodeBinding implements OnEditorActionListener.Listener, OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView promoImage;
    @NonNull
    private final EditText codeInput;
    @NonNull
    private final Button submitButton;
    @NonNull
    private final TextView.OnEditorActionListener editorActionListener;
    @NonNull
    private final View.OnClickListener clickListener;
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentPromocodeBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Fills a four-slot array (root, image, input, button, in that order) that the private
        // constructor unpacks by index.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int variableId, Object object, int bindingId) {
        // Field 0 is the enabled LiveData registered in executeBindings; a true result from
        // onEnabledChanged lets the base class schedule a rebind.
        if (variableId != 0) {
            return false;
        }
        return onEnabledChanged((MutableLiveData) object, bindingId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean flag = true;
        // Id 2 is the only variable this layout takes; false reports any other id as not handled.
        if (2 == variableId) {
            setViewModel((PromoCodeModel) value);
        } else {
            flag = false;
        }
        return flag;
    }

    public void setViewModel(@Nullable PromoCodeModel value) {
        promoCodeModel = value;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onEditorActionTriggered(int sourceId, TextView v, int actionId, @Nullable KeyEvent event) {
        PromoCodeModel model = promoCodeModel;
        // With no model the action is not consumed, so the EditText keeps its default handling of
        // the IME action.
        return model != null ? model.onEditorAction(v, actionId, event) : false;
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg1) {
        PromoCodeModel model = (promoCodeModel);
        if (model != null) {
            model.sendPromoCode();
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Reading and clearing together means a bit set after this point triggers a fresh pass
        // instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            dirtyFlags = 0;
        }
        boolean enabled ;
        PromoCodeModel model = (promoCodeModel);
        LiveData<Boolean> data = null;
        // Mask 7 is used because any of the LiveData, model or full-invalidation bits can change
        // which LiveData is watched or what value it holds.
        long dataFlag = flags & 7;
        if (dataFlag != 0) {
            if (model != null) {
                data = model.getPromoCodeEnable();
            }
            // Moves observation to the current model's LiveData, so changes from a replaced model
            // stop marking this binding dirty.
            updateLiveDataRegistration(0, data);
            Boolean dataValueBoolean = null;
            if (data != null) {
                dataValueBoolean = data.getValue();
            }
            // A null value or a missing model unboxes to false, and that false is what
            // setEnabledGray receives.
            enabled = safeUnbox(dataValueBoolean);
        } else {
            enabled = false;
        }
        if ((flags & 4) != 0) {
            BindingAdaptersKt.loadImage(this.promoImage, R.drawable.mission_img_promocode);
            this.codeInput.setOnEditorActionListener(editorActionListener);
            this.submitButton.setOnClickListener(clickListener);
        }
        if (dataFlag != 0) {
            BindingUtils.setEnabledGray(this.submitButton, enabled);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    private boolean onEnabledChanged(MutableLiveData<Boolean> state, int variableId) {
        if (variableId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private FragmentPromocodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        // The -1 is replaced by invalidateAll below with bit 4, which passes both the mask-7 test
        // and the bit-4 test, so the first pass sets everything.
        dirtyFlags = -1;
        rootLayout = ((ConstraintLayout) bindings[0]);
        rootLayout.setTag(null);
        promoImage = ((ImageView) bindings[1]);
        promoImage.setTag(null);
        codeInput = ((EditText) bindings[2]);
        codeInput.setTag(null);
        submitButton = ((Button) bindings[3]);
        submitButton.setTag(null);
        setRootTag(root);
        // listeners
        editorActionListener = new OnEditorActionListener(this, 1);
        clickListener = new OnClickListener(this, 2);
        // invalidate all
        invalidateAll();
    }

}

package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torbedex.app.module.payment.viewModel.PayViewModel;
import com.torbedex.app.module.payment.viewModel.QRCodeViewModel;

/**
 * Exposes the root, the confirm button, both lists and the QR result include; the other views
 * passed in are not kept.
 */
public abstract class FragmentThirdPayBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @Bindable
    protected PayViewModel payViewModel;
    @Bindable
    protected QRCodeViewModel qrCodeViewModel;
    @NonNull
    public final Button btnConfirm;
    @NonNull
    public final RecyclerView recyclerCredit;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final ViewQrcodeResultBinding qrCodeResultBinding;

    protected FragmentThirdPayBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ImageView ivWarm, LinearLayoutCompat llWarn, TextView note, TextView noteTitle, Button btnConfirm, RelativeLayout rlRight, RecyclerView recyclerCredit, RecyclerView recyclerList, ViewQrcodeResultBinding qrCodeResultBinding) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.btnConfirm = btnConfirm;
        this.recyclerCredit = recyclerCredit;
        this.recyclerList = recyclerList;
        this.qrCodeResultBinding = qrCodeResultBinding;
        // Registering the include as contained forwards its rebind requests to this binding.
        setContainedBinding(this.qrCodeResultBinding);
    }

}

/*
 * Base binding for the third-party payment screen. It exposes the root layout, the confirm button,
 * both recyclers and the nested QR-result binding as public fields, and it holds the PayViewModel
 * and QRCodeViewModel variables for the subclass to bind. The image, warning container, note texts
 * and right-side layout passed to the constructor are not stored.
 */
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
    public final RecyclerView rvCredit;
    @NonNull
    public final RecyclerView rvProvider;
    @NonNull
    public final ViewQrcodeResultBinding rvResult;

    protected FragmentThirdPayBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, ImageView ivWarm, LinearLayoutCompat llWarn, TextView note, TextView noteTitle, Button btnConfirm, RelativeLayout rlRight, RecyclerView rvCredit, RecyclerView rvProvider, ViewQrcodeResultBinding rvResult) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.btnConfirm = btnConfirm;
        this.rvCredit = rvCredit;
        this.rvProvider = rvProvider;
        this.rvResult = rvResult;
        // Registers rvResult as a nested binding of this one, so rebind requests from rvResult go
        // through this binding.
        setContainedBinding(this.rvResult);
    }

}

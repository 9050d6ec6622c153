/*
 * Abstract binding base for the load-card payment layout. It keeps the submit button, QR code
 * layout, root, the two recycler lists and the included load-card binding as public fields, plus
 * protected QR code and pay view models for the subclass to set.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torbedex.app.module.payment.viewModel.PayViewModel;
import com.torbedex.app.module.payment.viewModel.QRCodeViewModel;

public abstract class FragmentLoadcardPayBinding extends ViewDataBinding {
    public final Button submitButton;
    public final ConstraintLayout qrCodeLayout;
    public final ConstraintLayout rootLayout;
    public final RecyclerView rvCredit;
    public final RecyclerView rvProvider;
    protected QRCodeViewModel qrCodeViewModel;
    protected PayViewModel payViewModel;
    public final IncludeLoadCardBinding loadcardInfo;
    protected FragmentLoadcardPayBinding(Object _bindingComponent, View _root, int _localFieldCount,final Button submitButton, final ConstraintLayout qrCodeLayout, final ConstraintLayout root, final ImageView imageIcon, final IncludeLoadCardBinding loadcardInfo, final RelativeLayout rlRight, final RecyclerView rvCredit, final RecyclerView rvProvider, final TextView tvDepositResult) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.submitButton = submitButton;
        this.qrCodeLayout = qrCodeLayout;
        this.rootLayout = root;
        this.loadcardInfo = loadcardInfo;
        // Registering the included binding as contained makes it a child of this binding, so its
        // rebind requests are routed through this one.
        setContainedBinding(this.loadcardInfo);
        this.rvCredit = rvCredit;
        this.rvProvider = rvProvider;
    }


}

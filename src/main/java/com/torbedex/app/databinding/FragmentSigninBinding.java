/*
 * Base for the sign-in screen binding: it receives the screen's seven views from its subclass but
 * keeps none of them, passing only the binding component, root and local-field count upward.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.torbedex.app.utils.widget.ProgressView;

public abstract class FragmentSigninBinding extends ViewDataBinding {

    protected FragmentSigninBinding(Object bindingComponent, View root, int localFieldCount, ImageView acBgImage, Button btnConfirm, ProgressView cvProgress, ImageView dailyBg, ImageView diamondBg, Guideline guideline, ImageView tyboiBg) {
        super(bindingComponent, root, localFieldCount);
    }

}

/*
 * Base for the time-bomb screen binding: its constructor takes the background, the confirm button,
 * the countdown bar, the hour, minute and second texts and two StrokeTextViews, but stores none of
 * them.
 */
package com.torbedex.app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.torbedex.app.common.view.StrokeTextView;

public abstract class FragmentTimebombBinding extends ViewDataBinding {

    protected FragmentTimebombBinding(Object bindingComponent, View root, int localFieldCount, ImageView acBgImage, Button btnConfirm, LinearLayout llCountdownBar, TextView tvHour, StrokeTextView tvMinimumDeposit, TextView tvMinute, StrokeTextView tvRewardPercentage, TextView tvSecond) {
        super(bindingComponent, root, localFieldCount);
    }

}

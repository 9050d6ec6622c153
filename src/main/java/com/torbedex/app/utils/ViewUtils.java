/*
 * Maps one character of a formatted amount to the gold digit or symbol drawable used to draw it.
 * getAmountResId looks the string up in the private FormattedAmount enum and returns that
 * constant's drawable id.
 */
package com.torbedex.app.utils;

import androidx.annotation.DrawableRes;

import com.th1games.tyboi.R;

public final class ViewUtils {

    /**
     * Fetch a drawable resource from an amount string.
     */
    public static int getAmountResId(String amountString) {
        FormattedAmount formattedAmount = FormattedAmount.fromString(amountString);
        return formattedAmount.getResourceId();
    }

    private enum FormattedAmount {

        ZERO("0", R.drawable.number_img_gold0_normal),
        ONE("1", R.drawable.number_img_gold1_normal),
        TWO("2", R.drawable.number_img_gold2_normal),
        THREE("3", R.drawable.number_img_gold3_normal),
        FOUR("4", R.drawable.number_img_gold4_normal),
        FIVE("5", R.drawable.number_img_gold5_normal),
        SIX("6", R.drawable.number_img_gold6_normal),
        SEVEN("7", R.drawable.number_img_gold7_normal),
        EIGHT("8", R.drawable.number_img_gold8_normal),
        NINE("9", R.drawable.number_img_gold9_normal),
        DOLLAR_SIGN("$", R.drawable.ic_dollar_sign),
        COMMA(",", R.drawable.ic_comma),
        DOT(".", R.drawable.ic_dot);

        private String number;
        private int resourceId;

        FormattedAmount(String number, @DrawableRes int resourceId) {
            this.number = number;
            this.resourceId = resourceId;
        }

        /**
         * Scans all thirteen constants by exact string match. Anything else, including null, a
         * multi-character string such as "12" or a letter, falls back to ZERO, so the zero-digit
         * image is shown instead of an error.
         */
        public static FormattedAmount fromString(String number) {
            for (FormattedAmount formattedAmount : values()) {
                if (formattedAmount.number.equals(number)) {
                    return formattedAmount;
                }
            }
            return ZERO;
        }

        @DrawableRes
        public int getResourceId() {
            return resourceId;
        }
    }

}

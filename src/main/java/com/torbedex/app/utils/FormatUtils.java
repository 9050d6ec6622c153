/*
 * Formats decimal strings and BigDecimals for display in the default locale, with grouping and at
 * most two fraction digits.
 */
package com.torbedex.app.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public final class FormatUtils {

    public static String formatNumberString(final String numberString) {
        // Null, empty or whitespace-only input comes back unchanged; other text must parse as a
        // BigDecimal, or NumberFormatException is thrown.
        if (StringUtils.isBlank(numberString)) {
            return numberString;
        }
        final BigDecimal decimal = new BigDecimal(numberString);
        return formatDecimal(decimal);
    }

    public static String formatDecimal(final BigDecimal decimal) {
        if (decimal == null) {
            return "0";
        }
        final DecimalFormat decimalFormat = createDecimalFormat();
        return decimalFormat.format(decimal);
    }

    private static DecimalFormat createDecimalFormat() {
        final DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        decimalFormat.setParseBigDecimal(true);
        decimalFormat.setDecimalSeparatorAlwaysShown(false);
        // A new formatter is built on each call. Past 10 integer digits the highest digits are
        // dropped, so 12345678901 shows as "2,345,678,901".
        decimalFormat.setMaximumIntegerDigits(10);
        decimalFormat.setMinimumIntegerDigits(1);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setMinimumFractionDigits(0);
        return decimalFormat;
    }
}

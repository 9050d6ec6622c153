/*
 * Decides whether an object counts as empty: null, a zero-length String, a zero-length array of
 * any element type, or an empty Collection, Map or Android sparse array.
 */
package com.torbedex.jetthailibrary.common.utils;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtils {
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if ((o instanceof String) && (o.toString().length() == 0)) {
            return true;
        }
        // Array.getLength also handles primitive arrays, such as an int[], which a cast to
        // Object[] could not.
        if (o.getClass().isArray() && Array.getLength(o) == 0) {
            return true;
        }
        if ((o instanceof Collection<?>) && ((Collection<?>) o).isEmpty()) {
            return true;
        }
        if ((o instanceof Map<?, ?>) && ((Map<?, ?>) o).isEmpty()) {
            return true;
        }
        if ((o instanceof SparseArray<?>) && ((SparseArray<?>) o).size() == 0) {
            return true;
        }
        if ((o instanceof SparseBooleanArray) && ((SparseBooleanArray) o).size() == 0) {
            return true;
        }
        if ((o instanceof SparseIntArray) && ((SparseIntArray) o).size() == 0) {
            return true;
        }
        // The API 18 check comes first, so on older releases the && short-circuits before
        // SparseLongArray is referenced.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (o instanceof SparseLongArray) && ((SparseLongArray) o).size() == 0) {
            return true;
        }
        // Any other type, and any non-empty value including a whitespace-only String like "  ",
        // counts as non-empty.
        return false;
    }
}

/*
 * Null-or-empty test across strings, arrays, collections, maps and Android sparse containers;
 * isNotEmpty is its negation.
 */
package com.torbedex.app.utils;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    /**
     * null返回：true
     *
     * @param obj 判断对象
     * @return 是否为空
     */
    public static boolean isEmpty2(final Object obj) {
        if (obj == null) return true;
        // A string is empty only at length zero, so whitespace such as " " is not empty.
        if (obj instanceof String && obj.toString().length() == 0) {
            return true;
        }
        // Reflection covers arrays of any element type, primitive ones included.
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            return true;
        }
        if (obj instanceof Collection && ((Collection) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof Map && ((Map) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof SparseArray && ((SparseArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return true;
        }
        // The version check guards the reference to SparseLongArray, a class added in API 18.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && obj instanceof SparseLongArray
                && ((SparseLongArray) obj).size() == 0) {
            return true;
        }
        // Any other non-null object counts as non-empty, even if its type has its own notion of
        // emptiness.
        return false;
    }
    /**
     * null返回：false
     *
     * @param obj 判断对象
     * @return 是否不为空
     */
    public static boolean isNotEmpty(final Object obj) {
        return !isEmpty2(obj);
    }
}

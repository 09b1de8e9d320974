/*
 * Null-safe emptiness checks. Each returns true when the container is null or holds no elements,
 * so callers can skip a separate null test.
 */
package com.aldenex.remote.multicomm.utils;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.List;

public class SdkEmptyUtils {

    public static boolean isEmptyList(List list) {
        // A list holding only null elements still has a positive size and counts as non-empty.
        if (list == null || list.size() <= 0) {
            return true;
        }
        return false;
    }

    public static boolean isEmptyHashMap(HashMap hashMap) {
        if (hashMap == null || hashMap.isEmpty()) {
            return true;
        }
        return false;
    }

    public static boolean isEmptyArray(Object[] object) {
        if (object == null || object.length == 0) {
            return true;
        }
        return false;
    }

    public static boolean isEmptySparseArray(SparseArray sparseArray) {
        if (sparseArray == null || sparseArray.size() == 0) {
            return true;
        }
        return false;
    }
}

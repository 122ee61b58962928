/*
 * Static string helpers: a content comparison for any CharSequence, resource lookups through
 * AppInitializer.application that return empty values when a resource is missing, and emptiness
 * checks.
 */
package com.lorretec.kernel.tools;

import android.content.res.Resources;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;

import app.startup.AppInitializer;

public final class KernelStringUtils {
    /**
     * Throws, so this utility class cannot be instantiated.
     */
    public KernelStringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
    /**
     * The same reference, including two nulls, is equal; one null or unequal lengths is not. Two
     * Strings use String.equals; mixed types are compared char by char, so "ab" and a
     * StringBuilder holding "ab" are equal.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        int length;
        if (a != null && b != null && (length = a.length()) == b.length()) {
            if (a instanceof String && b instanceof String) {
                return a.equals(b);
            } else {
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }
    /**
     * 获取字符串
     * @param resId
     * @return
     */
    public static String getString(@StringRes int resId) {
        try {
            // A missing resource yields "", so callers cannot tell it apart from a resource that
            // really is empty.
            return AppInitializer.application.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * 获取字符串
     * @param format_id
     * @param args
     * @return
     */
    public static String getString(@StringRes int format_id, Object... args) {
        try {
            // Only a missing resource is caught; a format string that does not fit args still
            // throws.
            return AppInitializer.application.getString(format_id, args);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * 获取字符串数组
     * @param resId
     * @return
     */
    public static String[] getStringArray(@ArrayRes int resId) {
        try {
            return AppInitializer.application.getResources().getStringArray(resId);
        } catch (Resources.NotFoundException e) {
            // A missing array resource yields a zero-length array rather than null.
            return new String[]{};
        }
    }
    /**
     * 字符串是否为空
     */
    public static boolean isEmpty(CharSequence str) {
        // True for null or zero length; whitespace-only text counts as non-empty.
        if (null == str || str.length() == 0)
            return true;
        else
            return false;
    }

    public static boolean isNotEmpty(CharSequence str) {
        if (null != str && str.length() != 0)
            return true;
        else
            return false;
    }

    /**
     * 字符串是否非空且不为 "null"
     */
    public static boolean isNotEmptyOrNull(CharSequence str) {
        // "null".equals(str) matches only when str is a String. So a StringBuilder holding the
        // text null still passes, while the String "null" fails.
        return isNotEmpty(str) && !"null".equals(str);
    }
}

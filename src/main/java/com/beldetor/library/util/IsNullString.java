/*
 * Maps a null string to an empty string and returns any other value unchanged.
 */
package com.beldetor.library.util;

/**
 * 空字符串处理
 */
public class IsNullString {

    public static String isNull(String value) {
        return value == null ? "" : value;
    }
}

package com.cyvimex.baofengshenghuowang.utils;

public class StringUtils {
    /** Null, empty, or only white space. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** Null, empty, or the text "null" (what a missing JSON value reads as). */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
    }
}

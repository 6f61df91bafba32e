/*
 * Returns a new builder holding the three strings in order, still open for further appends.
 */
package com.quanorix;

public abstract class StringConcat {
    public static StringBuilder concat(String str1, String str2, String str3) {
        return new StringBuilder(str1).append(str2).append(str3);
    }
}

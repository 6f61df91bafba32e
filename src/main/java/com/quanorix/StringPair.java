/*
 * Returns key immediately followed by val, so "a" and "b" give "ab".
 */
package com.quanorix;

public abstract class StringPair {
    public static String concatPair(String key, String val) {
        return new StringBuilder(key).append(val).toString();
    }
}

/*
 * Returns str followed by the decimal form of val, so "id" and 7 give "id7".
 */
package com.quanorix;

public abstract class IntConcat {
    public static String concatInt(String str, int val) {
        return new StringBuilder(str).append(val).toString();
    }
}

/*
 * Appends both strings to the caller's builder, which keeps them, and returns the builder's whole
 * text.
 */
package com.quanorix;

public abstract class AppendPair {
    public static String appendPair(StringBuilder sb, String val1, String val2) {
        sb.append(val1);
        sb.append(val2);
        return sb.toString();
    }
}

/*
 * Sends str1 directly followed by str2 to q_2.h under tag.
 */
package com.quanorix;

public abstract class StringLogger {
    public static void logStrings(String str1, String str2, String tag) {
        com.applovin.exoplayer2.l.q_2.h(tag, new StringBuilder(str1).append(str2).toString());
    }
}

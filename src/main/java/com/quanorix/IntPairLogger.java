/*
 * Builds key followed by the decimal val and hands it with the tag to q_2.h.
 */
package com.quanorix;

public abstract class IntPairLogger {
    public static void logIntPair(String key, int val, String tag) {
        com.applovin.exoplayer2.l.q_2.h(tag, new StringBuilder(key).append(val).toString());
    }
}

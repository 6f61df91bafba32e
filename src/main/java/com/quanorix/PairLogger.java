/*
 * Sends key directly followed by val, with no separator, to logger.f under tag.
 */
package com.quanorix;

import com.applovin.impl.sdk.x_2;

public abstract class PairLogger {
    public static void logPair(String key, String val, x_2 logger, String tag) {
        logger.f(tag, new StringBuilder(key).append(val).toString());
    }
}

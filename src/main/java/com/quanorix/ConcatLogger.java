/*
 * Joins the three strings in order with no separator and passes the result, with the tag, to
 * logger.f.
 */
package com.quanorix;

import com.applovin.impl.sdk.x_2;

public abstract class ConcatLogger {
    public static void logConcat(String str1, String str2, String str3, x_2 logger, String tag) {
        logger.f(tag, new StringBuilder(str1).append(str2).append(str3).toString());
    }
}

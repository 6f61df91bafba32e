/*
 * Appends the listener's string form to the caller's builder, which keeps it, then sends the
 * builder's whole text to logger.f under tag.
 */
package com.quanorix;

import com.applovin.impl.sdk.x_2;
import com.applovin.mediation.MaxAdListener;

public abstract class ListenerLogger {
    public static void logListener(StringBuilder sb, MaxAdListener listener, x_2 logger, String tag) {
        sb.append(listener);
        logger.f(tag, sb.toString());
    }
}

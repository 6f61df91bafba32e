/*
 * Appends g_2.e(mediator), the name and the bundle's string form to the caller's builder, then
 * returns the builder's whole text.
 */
package com.quanorix;

import android.os.Bundle;

public abstract class BundleLogger {
    public static String logBundle(com.applovin.impl.mediation.g_2 mediator, StringBuilder sb, String name, Bundle extra) {
        sb.append(com.applovin.impl.mediation.g_2.e(mediator));
        sb.append(name);
        sb.append(extra);
        return sb.toString();
    }
}

/*
 * Keeps a live parameter map and a parked one as shared static state. putParam creates the live
 * map on first use, and swapParams moves it between the two slots.
 */
package com.quanorix;

import java.util.HashMap;
import java.util.Map;

public final class ParamStore {
    public static Map params;
    public static Map savedParams;

    public static void putParam(String key, String value) {
        try {
            // A null key or value is skipped silently rather than stored.
            if (key != null && value != null) {
                if (params == null) {
                    params = new HashMap();
                }
                params.put(key, value);
            }
        } catch (Throwable th) {
            logError(th, "aP");
        }
    }

    public static void clearParamKey(String key) {
        params = null;
    }

    public static void clearParam(String key, boolean transfer) {
        params = null;
    }

    /**
     * With a parked map, this restores it and empties the slot. Otherwise it parks the live map
     * and leaves none live, so from an empty slot two calls in a row restore the start state.
     */
    public static void swapParams() {
        if (savedParams != null) {
            params = savedParams;
            savedParams = null;
            return;
        }
        savedParams = params;
        params = null;
    }

    public static void logError(Throwable e, String msg) {
        // No-op
    }
}

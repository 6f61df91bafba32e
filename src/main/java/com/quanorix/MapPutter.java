/*
 * Puts val under key, then otherVal under otherKey, both boxed as Integer. If the two keys are
 * equal, otherVal wins.
 */
package com.quanorix;

import java.util.HashMap;

public abstract class MapPutter {
    public static void putIntPair(int val, HashMap map, String key, int otherVal, String otherKey) {
        map.put(key, val);
        map.put(otherKey, otherVal);
    }
}

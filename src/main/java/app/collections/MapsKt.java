/*
 * Collects map helpers that forward to static methods of g0_2 and h0_2 and return their results
 * unchanged. emptyMap, hashMapOf, mapOf and toMap are the descriptive names for h0_2.d, e, f and
 * j.
 */
package app.collections;

import java.util.HashMap;
import java.util.Map;

public final class MapsKt extends j0_2 {
    public static int a(int size) {
        return g0_2.a(size);
    }

    public static Map b(b2.n_2 pair) {
        return g0_2.b(pair);
    }

    public static Map emptyMap() {
        return h0_2.d();
    }

    public static HashMap hashMapOf(b2.n_2... pairs) {
        return h0_2.e(pairs);
    }

    public static Map mapOf(b2.n_2... pairs) {
        return h0_2.f(pairs);
    }

    public static Map toMap(Iterable iterable) {
        return h0_2.j(iterable);
    }

    public static Map l(Map map) {
        return h0_2.l(map);
    }

    public static Map n(Map map) {
        return h0_2.n(map);
    }
}

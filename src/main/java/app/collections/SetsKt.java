/*
 * Forwards set helpers to static methods of m0_2. emptySet maps to b and hashSetOf maps to c,
 * while d and f keep their target's name.
 */
package app.collections;

import java.util.HashSet;
import java.util.Set;

public final class SetsKt extends n0_2 {
    public static Set emptySet() {
        return m0_2.b();
    }

    public static HashSet hashSetOf(Object... elements) {
        return m0_2.c(elements);
    }

    public static Set d(Object... elements) {
        return m0_2.d(elements);
    }

    public static Set f(Object... elements) {
        return m0_2.f(elements);
    }
}

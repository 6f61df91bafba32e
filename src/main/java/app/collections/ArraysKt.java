/*
 * Exposes static array helpers under one class. Each method passes its arguments unchanged to a
 * static method of j_2 or k_2, sometimes under a different name, and returns that result as is.
 */
package app.collections;

import java.util.HashSet;
import java.util.List;

public final class ArraysKt extends k_2 {
    public static List b(Object[] array) {
        return j_2.b(array);
    }

    public static void f(Object[] array) {
        j_2.f(array);
    }

    public static boolean contains(Object[] array, Object element) {
        return k_2.h(array, element);
    }

    public static int k(int[] array) {
        return k_2.k(array);
    }

    public static char n(char[] array) {
        return k_2.n(array);
    }

    public static Object o(Object[] array) {
        return k_2.o(array);
    }

    /**
     * The result comes straight from k_2.q. This wrapper adds no checks of its own.
     */
    public static HashSet toHashSet(Object[] array) {
        return k_2.q(array);
    }

    public static List r(Object[] array) {
        return k_2.r(array);
    }
}

/*
 * Gathers collection helpers behind one static entry point. Every method passes its arguments
 * straight to a static method of x_2, o_2, p_2, q_2, t_2 or u_2 and returns that method's result;
 * the void methods return nothing. No method checks or changes its arguments, so null or empty
 * input behaves exactly as the target makes it. The class extends x_2, so x_2's own static members
 * are reachable through it too.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class CollectionsKt extends x_2 {
    /**
     * All ten arguments, including mask and marker, go to x_2.B in the same order, and the
     * Appendable it returns comes back unchanged.
     */
    public static Appendable joinTo(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, l2.l_2 transform, int mask, Object marker) {
        return x_2.B(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    /**
     * Makes the same pass-through as joinTo, but to x_2.D, which takes no buffer and returns a
     * String.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, l2.l_2 transform, int mask, Object marker) {
        return x_2.D(iterable, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    public static Object F(List list) {
        return x_2.F(list);
    }

    public static Comparable G(Iterable iterable) {
        return x_2.G(iterable);
    }

    public static List H(Iterable iterable, Iterable other) {
        return x_2.H(iterable, other);
    }

    public static List I(Collection collection, Iterable elements) {
        return x_2.I(collection, elements);
    }

    public static List J(Collection collection, Object element) {
        return x_2.J(collection, element);
    }

    public static Object K(Collection collection, p2.c_2 source) {
        return x_2.K(collection, source);
    }

    public static Object L(Iterable iterable) {
        return x_2.L(iterable);
    }

    public static List N(List list, r2.f_2 selector) {
        return x_2.N(list, selector);
    }

    /**
     * The descriptive name hides the target, which is x_2.O. Searching x_2 for sortedWith will not
     * find it.
     */
    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return x_2.O(iterable, comparator);
    }

    public static List R(Iterable iterable) {
        return x_2.R(iterable);
    }

    public static List T(Collection collection) {
        return x_2.T(collection);
    }

    public static Set U(Iterable iterable) {
        return x_2.U(iterable);
    }

    public static Set V(Iterable iterable) {
        return x_2.V(iterable);
    }

    /**
     * The single-element variant goes to o_2, while its varargs neighbours go to p_2.
     */
    public static List b(Object element) {
        return o_2.b(element);
    }

    /**
     * Varargs reach p_2.c as one array, so a caller that passes an Object[] hands over that same
     * array.
     */
    public static ArrayList arrayListOf(Object... elements) {
        return p_2.c(elements);
    }

    public static List emptyList() {
        return p_2.e();
    }

    public static int f(List list) {
        return p_2.f(list);
    }

    public static List g(Object... elements) {
        return p_2.g(elements);
    }

    public static List h(Object... elements) {
        return p_2.h(elements);
    }

    public static List i(Object... elements) {
        return p_2.i(elements);
    }

    public static List j(List list) {
        return p_2.j(list);
    }

    public static void k() {
        p_2.k();
    }

    public static int l(Iterable iterable, int value) {
        return q_2.l(iterable, value);
    }

    public static void m(List list) {
        t_2.m(list);
    }

    public static void n(List list, Comparator comparator) {
        t_2.n(list, comparator);
    }

    /**
     * Routed to u_2.o, and its boolean result comes back unchanged.
     */
    public static boolean addAll(Collection collection, Iterable elements) {
        return u_2.o(collection, elements);
    }

    /**
     * Routed to x_2.p, and its boolean result comes back unchanged.
     */
    public static boolean contains(Iterable iterable, Object element) {
        return x_2.p(iterable, element);
    }

    public static List q(Iterable iterable, int count) {
        return x_2.q(iterable, count);
    }

    public static List r(List list, int count) {
        return x_2.r(list, count);
    }

    public static List u(Iterable iterable) {
        return x_2.u(iterable);
    }

    public static Object x(List list) {
        return x_2.x(list);
    }

    public static Object y(List list) {
        return x_2.y(list);
    }
}

package app.collections;

import java.util.Arrays;
import java.util.List;

class l_2 {
    /**
     * The returned list is backed by the array. Writes show through in both directions, and the
     * list's size cannot change.
     */
    static <T> List<T> a(T[] array) {
        return Arrays.asList(array);
    }
}

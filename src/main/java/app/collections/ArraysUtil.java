/*
 * Wraps Arrays.asList, which returns a fixed-size list backed by the given array.
 */
package app.collections;

import java.util.Arrays;
import java.util.List;

class ArraysUtil {
    static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}

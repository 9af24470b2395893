// Array helpers of the HTTP client's settings.
package collections;

import java.util.Arrays;
import java.util.List;

public final class ArrayUtils2 {
    private ArrayUtils2() {
    }

    public static <T> List<T> listOf(T[] items) {
        return Arrays.asList(items);
    }
}

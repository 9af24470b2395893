package m4;

import java.util.Collection;

/** The collection copy under the name the list filters call; it hands on to Kotlin's collection function. */
public final class i {
    private i() {
    }

    public static <T, C extends Collection<? super T>> C o0(Iterable<? extends T> source, C destination) {
        return kotlin.collections.CollectionsKt.toCollection(source, destination);
    }
}

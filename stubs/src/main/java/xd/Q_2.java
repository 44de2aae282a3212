package xd;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Stand-in for Kotlin's {@code mapOf} under a short name: a map that keeps its pairs' order. */
public final class Q_2 {
    private Q_2() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> m(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}

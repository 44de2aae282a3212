package wd;

import kotlin.Pair;
import kotlin.TuplesKt;

/** Stand-in for Kotlin's {@code to} under a short name: makes a Pair. */
public final class w_2 {
    private w_2() {
    }

    public static <A, B> Pair<A, B> a(A first, B second) {
        return TuplesKt.to(first, second);
    }
}

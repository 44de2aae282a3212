package Ld;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for Kotlin's null and equality checks under a short name; hands on to Intrinsics. */
public final class o_2 {
    private o_2() {
    }

    public static boolean c(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void g(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void h(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}

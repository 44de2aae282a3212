package androidx.compose.ui.graphics;

/** Stand-in for Compose's Color packing: an ARGB int kept in the top 32 bits of a long. */
public final class ColorKt {
    private ColorKt() {
    }

    public static long Color(int argb) {
        return ((long) argb) << 32;
    }

    public static int toArgb(long color) {
        return (int) (color >>> 32);
    }
}

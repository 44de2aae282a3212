package T1;

/** Stand-in for Compose's Color packing: an ARGB int kept in the top 32 bits of a long. */
public final class L_2 {
    private L_2() {
    }

    public static long b(int argb) {
        return ((long) argb) << 32;
    }

    public static int k(long color) {
        return (int) (color >>> 32);
    }
}

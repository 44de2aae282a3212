package T1;

/** Stand-in for Compose's Color companion: {@code b.e()} is the unspecified colour. */
public final class J_2 {
    public static final Companion b = new Companion();

    private J_2() {
    }

    public static final class Companion {
        /** No ARGB in the top bits, only a colour-space mark below them. */
        public long e() {
            return 16L;
        }
    }
}

package androidx.compose.ui.graphics;

/** Stand-in for Compose's Color companion: {@code Companion.getUnspecified()} is the unspecified colour. */
public final class Color {
    public static final Companion Companion = new Companion();

    private Color() {
    }

    public static final class Companion {
        /** No ARGB in the top bits, only a colour-space mark below them. */
        public long getUnspecified() {
            return 16L;
        }
    }
}

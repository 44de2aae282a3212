package app.key;

import app.model.ModelValue;

import com.bumptech.glide.load.model.GlideUrl;

import kotlin.jvm.internal.Intrinsics;

/**
 * Cache key that wraps a Glide URL and can carry an attached cached value.
 * Equality, hash code and string form depend on the URL only.
 */
public final class ModelKey {
    private final GlideUrl url;
    /**
     * Mutable and left out of equals and hashCode, so setting it never changes where the key sits
     * in a hash map or set.
     */
    private ModelValue cachedValue;

    public ModelKey(final GlideUrl glideUrl) {
        Intrinsics.checkNotNullParameter(glideUrl, "glideUrl");
        this.url = glideUrl;
    }

    public final GlideUrl getUrl() {
        return this.url;
    }

    public final ModelValue getCachedValue() {
        return this.cachedValue;
    }

    public final void setCachedValue(final ModelValue value) {
        this.cachedValue = value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ModelKey)) return false;
        final ModelKey other = (ModelKey) o;
        return Intrinsics.areEqual(this.url, other.url);
    }

    @Override
    public int hashCode() {
        // Uses only the URL, matching equals; if another field joins equals, it must join this
        // too.
        return this.url.hashCode();
    }

    @Override
    public String toString() {
        return this.url.toString();
    }
}

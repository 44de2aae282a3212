package app.key;

import Ld.o_2;

import P4.h_2;

import app.model.ModelValue;

/**
 * Cache key that wraps a Glide URL and can carry an attached cached value.
 * Equality, hash code and string form depend on the URL only.
 */
public final class ModelKey {
    private final h_2 url;
    /**
     * Mutable and left out of equals and hashCode, so setting it never changes where the key sits
     * in a hash map or set.
     */
    private ModelValue cachedValue;

    public ModelKey(final h_2 glideUrl) {
        o_2.h(glideUrl, "glideUrl");
        this.url = glideUrl;
    }


    public final h_2 getUrl() {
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
        if (!o_2.c(this.url, other.url)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses only the URL, matching equals; if another field joins equals, it must join this
        // too.
        int result = this.url.hashCode();
        return result;
    }

    @Override
    public String toString() {
        final String it = this.url.toString();
        o_2.g(it, "toString(...)");
        return it;
    }
}

package P4;

import com.bumptech.glide.load.model.GlideUrl;

/** Stand-in for Glide's URL cache key under a short name; Glide's GlideUrl does the work. */
public class h_2 extends GlideUrl {
    public h_2(String url) {
        super(url);
    }
}

package b.g.a;

import com.lzy.ninegrid.ImageInfo;

/**
 * One picture of a nine-grid: b(url) sets the thumbnail address, a(url) the big picture's.
 */
public class a_2 extends ImageInfo {

    public void b(String url) {
        setThumbnailUrl(url);
    }

    public void a(String url) {
        setBigImageUrl(url);
    }
}

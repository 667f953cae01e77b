// Stand-in for NineGridView (com.lzy.widget:ninegridview, not served) ImageInfo, written from this app's calls.
package com.lzy.ninegrid;

import java.io.Serializable;

/**
 * One picture of a grid: the small picture shown in the cell and the big one behind it.
 */
public class ImageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String thumbnailUrl;
    public String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}

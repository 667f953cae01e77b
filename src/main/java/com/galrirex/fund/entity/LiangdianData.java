/*
 * Holds one highlight as a title and an image URL string, both stored as given and null until set;
 * nothing here loads the image.
 */
package com.galrirex.fund.entity;

/**
 * 个股亮点
 */
public class LiangdianData {
    private String title;
    private String imgurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}

package com.lormeren.xingka.entity;

/**
 * 图片: an image of a photo story being composed: its local path, whether it is the cover; or, for the "+" tile,
 * the drawable it shows.
 */
public class ImageItem {
    private int id;
    private String imgPath;
    private boolean cover;
    private int resource;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}

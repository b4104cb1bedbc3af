/*
 * Holds one section of a photo story: its ordered images and its text, with an id and a sort
 * value. PhotoTopicRelease attaches the text to the section's last image, or to the image before
 * the section when it has none.
 */
package com.lormeren.xingka.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图说模块: a section of a photo story being composed: its images and the text after them.
 */
public class SectionItem {
    private int id;
    private int sort;
    private String content;
    private List<ImageItem> imageItems = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    public void setImageItems(List<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }
}

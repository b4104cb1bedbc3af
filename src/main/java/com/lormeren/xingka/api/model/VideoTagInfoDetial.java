package com.lormeren.xingka.api.model;

/**
 * 标签: a tag that videos are filed under.
 */
public class VideoTagInfoDetial {
    private int tagid;
    private String tagname;

    public int getTagid() {
        return tagid;
    }

    public String getTagname() {
        return tagname;
    }
}

package com.lormeren.xingka.api.model;

import java.util.List;

/**
 * A page of a user's photo stories, newest first.
 */
public class PhotoTopicList extends XKRepo {
    private int recordCount;
    private List<PhotoTopic> photoTopicList;

    public int getRecordCount() {
        return recordCount;
    }

    public List<PhotoTopic> getPhotoTopicList() {
        return photoTopicList;
    }
}

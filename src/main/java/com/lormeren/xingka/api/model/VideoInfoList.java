/*
 * Server reply for a list of video posts, with a record count beside the list.
 */
package com.lormeren.xingka.api.model;

import java.util.List;

public class VideoInfoList extends XKRepo {
    private int recordCount;
    private List<VideoInfo> mainMessage;

    public int getRecordCount() {
        return recordCount;
    }

    public List<VideoInfo> getMainMessage() {
        return mainMessage;
    }
}

/*
 * Server reply carrying the list of video tags.
 */
package com.lormeren.xingka.api.model;

import java.util.List;

public class VideoTagInfo extends XKRepo {
    private List<VideoTagInfoDetial> tagInfo;

    public List<VideoTagInfoDetial> getTagInfo() {
        return tagInfo;
    }
}

/*
 * Reply that carries a single photo story in photoTopic.
 */
package com.lormeren.xingka.api.model;

public class PhotoTopicRepo extends XKRepo {
    private PhotoTopic photoTopic;

    public PhotoTopic getPhotoTopic() {
        return photoTopic;
    }
}

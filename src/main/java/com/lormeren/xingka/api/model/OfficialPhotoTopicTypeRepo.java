/*
 * Wraps the list of official post kinds. Each kind carries only its title and is Serializable, so
 * a kind can be passed between screens in an Intent.
 */
package com.lormeren.xingka.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * 官方分类: the kinds of official posts the square lists.
 */
public class OfficialPhotoTopicTypeRepo extends XKRepo {
    private List<OfficialPhotoTopicType> listMessage;

    public List<OfficialPhotoTopicType> getListMessage() {
        return listMessage;
    }

    public static class OfficialPhotoTopicType implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}

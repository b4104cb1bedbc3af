package com.lormeren.xingka.api.model;

import java.util.List;

/**
 * A page of the photo stories a search found.
 */
public class SearchPhotoRepo extends XKRepo {
    private List<SearchPhotoTopic> searchPhotoList;

    public List<SearchPhotoTopic> getSearchPhotoList() {
        return searchPhotoList;
    }
}

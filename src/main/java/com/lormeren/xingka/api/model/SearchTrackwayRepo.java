package com.lormeren.xingka.api.model;

import java.util.List;

/**
 * A page of the travel posts a search found.
 */
public class SearchTrackwayRepo extends XKRepo {
    private List<SearchTrackway> searchPhotoList;

    public List<SearchTrackway> getSearchPhotoList() {
        return searchPhotoList;
    }
}

package com.lormeren.xingka.api.model;

import java.util.List;

/**
 * A page of the videos a search found.
 */
public class SearchVideoRepo extends XKRepo {
    private List<SearchVideo> searchVideoList;

    public List<SearchVideo> getSearchVideoList() {
        return searchVideoList;
    }
}

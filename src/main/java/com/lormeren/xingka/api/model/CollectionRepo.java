/*
 * A page of the user's collected items, plus recordCount, the number the server reports, which may
 * exceed this page's size.
 */
package com.lormeren.xingka.api.model;

import java.util.List;

public class CollectionRepo extends XKRepo {
    private int recordCount;
    private List<CollectionItem> collectionList;

    public int getRecordCount() {
        return recordCount;
    }

    public List<CollectionItem> getCollectionList() {
        return collectionList;
    }
}

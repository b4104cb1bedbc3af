/*
 * Server reply for a user's videos, with a record count beside the list.
 */
package com.lormeren.xingka.api.model;

import java.util.List;

public class UserVideoRepo extends XKRepo {
    private int recordCount;
    private List<UserVideo> userVideoList;

    public int getRecordCount() {
        return recordCount;
    }

    public List<UserVideo> getUserVideoList() {
        return userVideoList;
    }
}

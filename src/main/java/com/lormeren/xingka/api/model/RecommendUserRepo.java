/*
 * A page of recommended users, with recordCount as the server's count, which may exceed this page.
 */
package com.lormeren.xingka.api.model;

import java.util.List;

public class RecommendUserRepo extends XKRepo {
    private int recordCount;
    private List<RecommendUserInfo> recommendInfo;

    public int getRecordCount() {
        return recordCount;
    }

    public List<RecommendUserInfo> getRecommendInfo() {
        return recommendInfo;
    }
}

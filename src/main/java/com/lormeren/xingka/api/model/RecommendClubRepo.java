package com.lormeren.xingka.api.model;

import java.util.List;

/**
 * 推荐俱乐部: a page of the clubs the square recommends, and how many there are.
 */
public class RecommendClubRepo extends XKRepo {
    private int recordCount;
    private List<RecommendClub> recommendClubList;

    public int getRecordCount() {
        return recordCount;
    }

    public List<RecommendClub> getRecommendClubList() {
        return recommendClubList;
    }
}

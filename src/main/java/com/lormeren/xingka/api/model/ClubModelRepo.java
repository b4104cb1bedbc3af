package com.lormeren.xingka.api.model;

/**
 * The club a team's certification gave, or null while it has none.
 */
public class ClubModelRepo extends XKRepo {
    private ClubModel clubInfo;

    public ClubModel getClubInfo() {
        return clubInfo;
    }
}

package com.lormeren.xingka.api.model;

/**
 * A kind of team: its id (the team keeps it), title, description and icon.
 */
public class TeamSmallType {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

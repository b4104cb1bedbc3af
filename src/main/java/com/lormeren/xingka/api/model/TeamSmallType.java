package com.lormeren.xingka.api.model;

/**
 * A kind of team: its id (the team keeps it), title, description and icon.
 */
public class TeamSmallType {
    private String id;
    private String title;
    private String desc;
    private String icon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /** The address of its icon. */
    public String getIcon() {
        return icon;
    }
}

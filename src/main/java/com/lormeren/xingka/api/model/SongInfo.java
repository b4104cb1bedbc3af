package com.lormeren.xingka.api.model;

import java.io.Serializable;

/**
 * 背景音乐: a song, and where it plays from.
 */
public class SongInfo extends XKRepo implements Serializable {
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}

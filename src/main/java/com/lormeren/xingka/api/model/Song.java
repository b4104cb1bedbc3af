package com.lormeren.xingka.api.model;

/**
 * 歌曲: a song that can be a photo story's background music.
 */
public class Song {
    private String id;
    private String name;
    private String artist;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }
}

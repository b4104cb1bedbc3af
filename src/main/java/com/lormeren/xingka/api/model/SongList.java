/*
 * Reply carrying the list of songs offered as background music.
 */
package com.lormeren.xingka.api.model;

import java.util.List;

public class SongList extends XKRepo {
    private List<Song> songList;

    public List<Song> getSongList() {
        return songList;
    }
}

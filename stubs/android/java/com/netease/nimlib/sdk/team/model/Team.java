// Stand-in for the NetEase NIM SDK (an IM cloud service, not served here): a team as the cloud keeps it.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public class Team implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

package com.lormeren.xingka.api.model;

/**
 * Posted when a main tab is tapped twice: type 1 is the scan-world tab.
 */
public class DoubleClickModel {
    public int type;
    public boolean isDoubleClick;

    public DoubleClickModel(int type, boolean isDoubleClick) {
        this.type = type;
        this.isDoubleClick = isDoubleClick;
    }
}

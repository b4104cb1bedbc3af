package com.lormeren.xingka.api.model;

/**
 * A stop of a travel post's route.
 */
public class LineInfo {
    private String address;

    public String getAddress() {
        return address;
    }
}

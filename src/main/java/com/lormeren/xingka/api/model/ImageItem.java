package com.lormeren.xingka.api.model;

/**
 * A picture of a travel post, by its key.
 */
public class ImageItem {
    public String imgSrc;
}

package com.lormeren.xingka.api.model;

/**
 * 图说的一张图: its 七牛 key (a local path in a preview) and the text that follows it.
 */
public class ImageModule {
    public String imgSrc;
    public String content;
}

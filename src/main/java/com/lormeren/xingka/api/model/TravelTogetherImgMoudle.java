package com.lormeren.xingka.api.model;

/**
 * 旅拼图片: an image of a travel post, by its 七牛 key, with its text.
 */
public class TravelTogetherImgMoudle {
    public String imgSrc;
    public String content;
}

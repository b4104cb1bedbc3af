package com.lormeren.xingka.api.model;

import java.util.List;

/**
 * 广场轮播: the banners of the square.
 */
public class BannerMessagesRepo extends XKRepo {
    private List<BannerMessages> bannerMessages;

    public List<BannerMessages> getBannerMessages() {
        return bannerMessages;
    }
}

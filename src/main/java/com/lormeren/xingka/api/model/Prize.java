package com.lormeren.xingka.api.model;

import java.io.Serializable;

/**
 * 奖品: what a post may win: type 1 a prize in kind, 2 lottery chances (lotteryType 1 the wheel, 2 the shake),
 * 3 a message with an image; 0 nothing.
 */
public class Prize implements Serializable {
    private boolean isPrize;
    private int prizeType;
    private String prizeId;
    private String remark;
    private String imgSrc;
    private String intro;
    private int lotteryType;
    private int lotteryNum;
    private String shareImgSrc;
    private String shareTitle;
    private String shareIntro;

    public boolean isPrize() {
        return isPrize;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public String getRemark() {
        return remark;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public String getIntro() {
        return intro;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public int getLotteryNum() {
        return lotteryNum;
    }

    public String getShareImgSrc() {
        return shareImgSrc;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareIntro() {
        return shareIntro;
    }
}

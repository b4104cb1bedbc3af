/*
 * Holds one choice of who may see a photo story: a title with a short intro, fixed at
 * construction.
 */
package com.lormeren.xingka.entity;

/**
 * 可见范围: who may see a photo story.
 */
public class VisibleInfo {
    private final String title;
    private final String intro;

    public VisibleInfo(String title, String intro) {
        this.title = title;
        this.intro = intro;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }
}

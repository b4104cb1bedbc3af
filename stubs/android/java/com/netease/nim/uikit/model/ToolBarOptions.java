// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): what a screen's title bar shows.
package com.netease.nim.uikit.model;

public class ToolBarOptions {
    public int titleId;
    public int navigateId;
}

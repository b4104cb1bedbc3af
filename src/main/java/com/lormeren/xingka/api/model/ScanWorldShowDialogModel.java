package com.lormeren.xingka.api.model;

/**
 * Asks the scan-world page at this pager index to show its tag dialog, the tag with this id chosen.
 */
public class ScanWorldShowDialogModel {
    public int tagID;
    public int page;

    public ScanWorldShowDialogModel(int tagID, int page) {
        this.tagID = tagID;
        this.page = page;
    }
}

package com.lormeren.xingka.api.model;

/**
 * The tag chosen in the scan-world tag dialog.
 */
public class ScanWorldDialogCallBack {
    public int select;
    public String selectName;

    public ScanWorldDialogCallBack(int select, String selectName) {
        this.select = select;
        this.selectName = selectName;
    }
}

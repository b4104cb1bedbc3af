// Stand-in for the flyco dialog library (FlycoDialog), which no registry here serves: the members the app calls.
package com.flyco.dialog.entity;

public class DialogMenuItem {
    public String operName;
    public int resId;

    public DialogMenuItem(String operName, int resId) {
        this.operName = operName;
        this.resId = resId;
    }
}

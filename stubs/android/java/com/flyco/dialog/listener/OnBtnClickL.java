// Stand-in for the flyco dialog library (FlycoDialog), which no registry here serves: the members the app calls.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}

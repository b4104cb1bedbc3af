// Stand-in for the flyco dialog library (FlycoDialog), which no registry here serves: the members the app calls.
package com.flyco.dialog.listener;

import android.widget.AdapterView;
import android.view.View;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}

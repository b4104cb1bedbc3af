// Stand-in for the NetEase NIM UI kit (an IM service's kit, not served here): what the app adds to a kind of conversation: buttons on its title bar.
package com.netease.nim.uikit.session;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SessionCustomization {
    public List<OptionsButton> buttons = new ArrayList<>();

    public abstract static class OptionsButton {
        /** What the button shows. */
        public String text;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}

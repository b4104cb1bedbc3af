/*
 * Replaces every {xk-name} token in text set on the view with one symbol from a fixed table before
 * TextView gets it; tokens missing from the table stay as written. Because a matched text is
 * rebuilt as a String, any styling spans it carried are dropped.
 */
package com.lormeren.iconicfontengine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView that shows the app's icon tokens ("{xk-praise}") as their icons.
 */
public class IconicFontTextView extends TextView {
    /**
     * Only lower-case letters and hyphens match, so "{xk-Share}" is left untouched.
     */
    private static final Pattern TOKEN = Pattern.compile("\\{(xk-[a-z-]+)\\}");
    private static final Map<String, String> ICONS = new HashMap<>();

    static {
        ICONS.put("xk-praise", "\u2661");
        ICONS.put("xk-praise-selected", "\u2665");
        ICONS.put("xk-praise-more", "\u22EF");
        ICONS.put("xk-collect", "\u2606");
        ICONS.put("xk-collect-selected", "\u2605");
        ICONS.put("xk-comment", "\u270E");
        ICONS.put("xk-share", "\u21AA");
        ICONS.put("xk-addfriend", "+");
        ICONS.put("xk-more", "\u203A");
        ICONS.put("xk-music", "\u266A");
        ICONS.put("xk-location", "\u2316");
        ICONS.put("xk-secret", "\u2298");
        ICONS.put("xk-visible", "\u25CE");
    }

    public IconicFontTextView(Context context) {
        super(context);
    }

    public IconicFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The contains check skips the regex for text with no token prefix; null passes straight
        // to TextView.
        if (text != null && text.toString().contains("{xk-")) {
            Matcher matcher = TOKEN.matcher(text);
            StringBuffer shown = new StringBuffer();
            while (matcher.find()) {
                String icon = ICONS.get(matcher.group(1));
                // quoteReplacement stops a $ or backslash in the result from being read as a group
                // reference; "{xk-share} 3" becomes the share symbol followed by " 3".
                matcher.appendReplacement(shown, Matcher.quoteReplacement(icon != null ? icon : matcher.group()));
            }
            matcher.appendTail(shown);
            text = shown.toString();
        }
        super.setText(text, type);
    }
}

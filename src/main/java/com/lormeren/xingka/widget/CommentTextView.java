/*
 * Builds one styled line "name 回复 toName：content" with the names coloured; the reply part appears
 * only when toName is non-empty.
 */
package com.lormeren.xingka.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One comment line of a list item: the commenter's name (and whom a reply answers) before the text.
 */
public class CommentTextView extends TextView {
    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComment(String name, String toName, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder(name);
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking the name's colour.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#5B7FB0")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (toName != null && !toName.isEmpty()) {
            text.append(" 回复 ");
            // Taken after the reply word so only toName is coloured; name "A" gives start 5 (1 + "
            // 回复 ").
            int start = text.length();
            text.append(toName);
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#5B7FB0")), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.append("：").append(content);
        setText(text);
    }
}

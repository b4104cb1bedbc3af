// Stand-in for SuperNova-Emoji (not served here): the button beside an edit box switches between the keyboard
// and a panel of emoji; a tapped emoji is typed into the box.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {
    /**
     * Only these twelve emoji are offered; the library's panel has pages of emoji by category,
     * with recently used ones.
     */
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22",
            "\uD83D\uDE21", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83C\uDF89", "\u2764\uFE0F", "\uD83C\uDF39", "\uD83D\uDE4F"};
    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private int keyboardIcon;
    private int smileyIcon;
    private PopupWindow panel;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void setIconsIds(int keyboardIcon, int smileyIcon) {
        this.keyboardIcon = keyboardIcon;
        this.smileyIcon = smileyIcon;
        emojiButton.setImageResource(smileyIcon);
    }

    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(v -> {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (panel != null && panel.isShowing()) {
                panel.dismiss();
                emojiButton.setImageResource(smileyIcon);
                manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            } else {
                manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                panel().showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                emojiButton.setImageResource(keyboardIcon);
            }
        });
    }

    private PopupWindow panel() {
        if (panel == null) {
            GridView grid = new GridView(context);
            grid.setNumColumns(6);
            grid.setBackgroundColor(0xFFF5F5F5);
            grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJI));
            grid.setOnItemClickListener((parent, view, position, id) ->
                    editText.getText().insert(Math.max(0, editText.getSelectionStart()), EMOJI[position]));
            panel = new PopupWindow(grid, rootView.getWidth() > 0 ? rootView.getWidth() : 1080,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return panel;
    }
}

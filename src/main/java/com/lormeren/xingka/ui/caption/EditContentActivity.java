/*
 * Lets the user edit a short text under a length cap and returns it to the caller. launch packs
 * the title, starting text, hint and cap into the Intent and starts for a result. onCreate applies
 * the cap as an input filter and keeps a count label in step through a text watcher. Done returns
 * the trimmed text under edit_content with RESULT_OK; back finishes without a result, so the
 * caller sees RESULT_CANCELED.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.BaseActivity;

/**
 * 编辑: a short text (a title) up to its length, with the count; done gives it back (edit_content).
 */
public class EditContentActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_HINT = "hint";
    private static final String EXTRA_MAX_LENGTH = "max_length";

    public static void launch(Activity activity, String title, String content, String hint, int maxLength, int requestCode) {
        Intent intent = new Intent(activity, EditContentActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_HINT, hint);
        intent.putExtra(EXTRA_MAX_LENGTH, maxLength);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_content);
        // Falls back to 30 characters when the caller passed no cap.
        int maxLength = getIntent().getIntExtra(EXTRA_MAX_LENGTH, 30);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        EditText editor = (EditText) findViewById(R.id.et_content);
        TextView count = (TextView) findViewById(R.id.tv_count);
        // The filter also applies to setText, so a starting text longer than the cap is cut: with
        // the default cap, 35 characters become 30 and the count reads 30/30.
        editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editor.setHint(getIntent().getStringExtra(EXTRA_HINT));
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int length) {
                count.setText(s.length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editor.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        // Writes the starting count directly, for example 12/30 for a 12-character title under the
        // default cap.
        count.setText(editor.length() + "/" + maxLength);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        TextView done = (TextView) findViewById(R.id.tv_right);
        done.setText(R.string.complete);
        done.setOnClickListener(v -> {
            // Trimmed, so leading and trailing spaces never reach the caller.
            setResult(RESULT_OK, new Intent().putExtra("edit_content", editor.getText().toString().trim()));
            finish();
        });
    }
}

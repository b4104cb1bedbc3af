/*
 * Edits the text of one photo-story section and returns it. launch starts it for a result with the
 * current text and a hint. sureClicked returns the editor's text as typed, not trimmed, under
 * EXTRA_RESULT with RESULT_OK. backClicked finishes without a result, which the caller sees as
 * RESULT_CANCELED.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.ui.BaseActivity;

import butterknife.ButterKnife;

/**
 * 编辑文字: the text of a photo-story section; done gives it back (EXTRA_RESULT).
 */
public class RichEditorActivity extends BaseActivity {
    /**
     * Public so the caller can read the result with the same key.
     */
    public static final String EXTRA_RESULT = "EXTRA_RESULT";
    private static final String EXTRA_CONTENT = "EXTRA_CONTENT";
    private static final String EXTRA_HINT = "EXTRA_HINT";

    TextView tvTitle;
    private EditText mEditor;

    public static void launch(Activity activity, String content, String hint, int requestCode) {
        Intent intent = new Intent(activity, RichEditorActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_HINT, hint);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_editor);
        ButterKnife.bind(this);
        tvTitle.setText("编辑文字");
        ((TextView) findViewById(R.id.tv_right)).setText(R.string.complete);
        mEditor = (EditText) findViewById(R.id.et_content);
        mEditor.setHint(getIntent().getStringExtra(EXTRA_HINT));
        // A null content leaves the editor empty.
        mEditor.setText(getIntent().getStringExtra(EXTRA_CONTENT));
    }

    void backClicked(View view) {
        finish();
    }

    void sureClicked(View view) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, mEditor.getText().toString()));
        finish();
    }
}

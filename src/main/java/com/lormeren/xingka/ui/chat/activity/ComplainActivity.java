/*
 * Lists the complaint reasons from a string array and sends the one picked to the server, together
 * with the reporter and the account, guid and type of what is reported. launch puts the target
 * into the intent, and onCreate fills a single-choice list. onItemClick records the tapped index
 * in mReason, and onComplete reads that index with the intent extras. It encrypts each of the five
 * values with Security.aesEncrypt and closes the screen once the reply succeeds.
 */
package com.lormeren.xingka.ui.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lormeren.iconicfontengine.widget.IconicFontTextView;
import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.XKRepo;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.HorizontalListView;
import com.lormeren.xingka.widget.ProgressHUD;

import butterknife.ButterKnife;

import java.util.Objects;

/**
 * 举报: a user (type 0), or a post of the user by its guid, reported for a reason picked from the list.
 */
public class ComplainActivity extends BaseActivity {
    /**
     * Keys under which launch stores the target and onComplete reads it back from the same intent.
     */
    private static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
    private static final String EXTRA_GUID = "EXTRA_GUID";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    TextView mTitle;
    IconicFontTextView mRignt;
    ListView listview;
    HorizontalListView horizontal_listview;

    private String[] mReasons;
    /**
     * Index into mReasons of the chosen reason. It stays -1 until onItemClick runs, and onComplete
     * treats -1 as no choice: it shows a prompt and sends nothing.
     */
    private int mReason = -1;

    public static void launch(Context context, String account, String guid, int type) {
        context.startActivity(new Intent(context, ComplainActivity.class).putExtra(EXTRA_ACCOUNT, account)
                .putExtra(EXTRA_GUID, guid).putExtra(EXTRA_TYPE, type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);
        mTitle.setText(R.string.msg_report);
        mRignt.setText("提交");
        // The horizontal list in activity_complain is not used on this screen, so it is hidden.
        horizontal_listview.setVisibility(View.GONE);
        mReasons = getResources().getStringArray(R.array.complain_reasons);
        // Single-choice mode marks only the last row tapped, which matches the single index kept
        // in mReason.
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, mReasons));
    }

    void onItemClick(int position) {
        mReason = position;
    }

    void onComplete() {
        if (mReason < 0) {
            ProgressHUD.showInfoMessage(mContext, "请选择举报原因");
            return;
        }
        Intent intent = getIntent();
        // A missing guid is encrypted as "" rather than null, and a missing type defaults to 0.
        // The account extra gets no default. The reason is sent as its text, not its index:
        // position 2 sends mReasons[2].
        ApiModule.apiService_1().addComplain(Security.aesEncrypt(String.valueOf(currentUser.getAccount())),
                Security.aesEncrypt(intent.getStringExtra(EXTRA_ACCOUNT)), Security.aesEncrypt(Objects.toString(intent.getStringExtra(EXTRA_GUID), "")),
                Security.aesEncrypt(String.valueOf(intent.getIntExtra(EXTRA_TYPE, 0))), Security.aesEncrypt(mReasons[mReason]))
                .enqueue(new ReplyCallback<XKRepo>(mContext) {
                    @Override
                    protected void onSuccess(XKRepo repo) {
                        // finish runs as the completion of the success message, so the screen
                        // closes only after it. No failure handler is overridden here, so a failed
                        // request leaves the screen open.
                        ProgressHUD.showSuccessMessage(mContext, "举报成功，我们会尽快处理", () -> finish());
                    }
                });
    }

    void onBack() {
        finish();
    }
}

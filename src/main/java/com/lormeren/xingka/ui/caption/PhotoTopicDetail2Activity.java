/*
 * Shows the comment list of one photo topic with pull-to-refresh. The topic id and author come
 * from a PhotoTopic passed as "caption_item", which takes precedence, or else from the two string
 * extras set by launch. Together with the current account they build the comments data source. An
 * MVC helper links the swipe refresh layout, that data source and an adapter with one header view,
 * and onCreate ends by starting the first load. ButterKnife must bind the views before they are
 * used.
 */
package com.lormeren.xingka.ui.caption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.CommentItem;
import com.lormeren.xingka.api.model.PhotoTopic;
import com.lormeren.xingka.ui.caption.adapter.CommentsAdapter;
import com.lormeren.xingka.ui.caption.datasource.PhotoTopicCommentsDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.MVCSwipeRefreshHelper;

import java.util.List;

public class PhotoTopicDetail2Activity extends AppCompatActivity {


    public static final String KEY_PHOTOTOPIC_GUID = "KEY_PGUID";
    public static final String KEY_AUTHOR_ACCOUNT = "KEY_AUTHOR";

    /**
     * Puts only the id and author strings in the intent, so the opened activity reads its topic
     * from these two extras.
     */
    public static void launch(Activity from, String pGuid, String author) {
        Intent intent = new Intent(from, PhotoTopicDetail2Activity.class);
        intent.putExtra(KEY_PHOTOTOPIC_GUID, pGuid);
        intent.putExtra(KEY_AUTHOR_ACCOUNT, author);
        from.startActivity(intent);
    }

    private String mAccount;
    private PhotoTopic mPhotoTopic;
    private CommentsAdapter mCommentsAdapter;
    private String mPGuid;
    private String mAuthor;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mCoolRefreshView;
    @BindView(R.id.comment_recyclerView)
    RecyclerView mCommentRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_topic_detail2);
        ButterKnife.bind(this);
        // The account from the AccountInfo singleton is turned into a string for the data source.
        mAccount = String.valueOf(AccountInfo.getInstance().loadAccount().getAccount());
        mPhotoTopic = getIntent().getParcelableExtra("caption_item");
        // Absent extras fall back to 0 and -1, and the values are stored in fields declared at the
        // end of the class.
        mPopComment = getIntent().getIntExtra("pop_comment", 0);
        mCommentItem = getIntent().getParcelableExtra("comment_item");
        mCommentPosition = getIntent().getIntExtra("comment_position", -1);
        mPGuid = getIntent().getStringExtra(KEY_PHOTOTOPIC_GUID);
        mAuthor = getIntent().getStringExtra(KEY_AUTHOR_ACCOUNT);
        // A passed PhotoTopic overrides the id and author read from the string extras.
        if (mPhotoTopic != null) {
            mPGuid = mPhotoTopic.getpGuid();
            mAuthor = String.valueOf(mPhotoTopic.getAccount());
        } else if (!TextUtils.isEmpty(mPGuid) && !TextUtils.isEmpty(mAuthor)) {

        }
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // init mCoolRefreshView
        MVCHelper<List<CommentItem>> mvcHelper = new MVCSwipeRefreshHelper<>(mCoolRefreshView);
        // 设置数据源
        mvcHelper.setDataSource(new PhotoTopicCommentsDataSource(mAccount,mPGuid,mAuthor));
        // 有下拉刷新
        mCommentsAdapter = new CommentsAdapter();
        // Inflated against the list for its layout parameters but not attached, because the
        // adapter adds it as a header.
        View headLayout = LayoutInflater.from(this).inflate(R.layout.layout_caption_detail_default_header, mCommentRecyclerView, false);
        mCommentsAdapter.addHeader(headLayout);
        // 设置适配器
        mvcHelper.setAdapter(mCommentsAdapter);
        // 刷新数据，并显示加载框
        mvcHelper.refresh();
    }

    private final int HANDLE_POP_SOFT_BOARD = 1001;
    private int mPopComment = 0;
    private CommentItem mCommentItem;
    private int mCommentPosition;

}

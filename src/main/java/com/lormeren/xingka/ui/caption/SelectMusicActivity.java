/*
 * Background-music picker opened for a result: it loads recommended songs for the current account,
 * searches songs by keyword, and plays the chosen song. Recommended and search rows both go
 * through choose. It records the song, resets the player and asks the server for the song's info,
 * and only the reply for the song still chosen is kept and played. done refuses to finish while
 * that info is pending, then saves or clears the song in AccountInfo and returns the info under
 * "music". The player is released in onDestroy.
 */
package com.lormeren.xingka.ui.caption;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lormeren.xingka.R;
import com.lormeren.xingka.api.ApiModule;
import com.lormeren.xingka.api.ReplyCallback;
import com.lormeren.xingka.api.model.AccountInfo;
import com.lormeren.xingka.api.model.Song;
import com.lormeren.xingka.api.model.SongInfo;
import com.lormeren.xingka.api.model.SongList;
import com.lormeren.xingka.ui.BaseActivity;
import com.lormeren.xingka.ui.caption.adapter.MusicSearchAdapter;
import com.lormeren.xingka.ui.caption.adapter.RecommendSongAdapter;
import com.lormeren.xingka.utils.Security;
import com.lormeren.xingka.widget.ProgressHUD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 背景音乐: no music, a recommended song, or one found by name or singer; a song chosen plays, and done gives it back
 * ("music": its SongInfo, or null for no music).
 */
public class SelectMusicActivity extends BaseActivity {
    /**
     * These lists are handed to the recommend and search adapters in onCreate. They are filled in
     * place from server replies, each change followed by a notify call.
     */
    private final List<Song> mRecommended = new ArrayList<>();
    private final List<Song> mFound = new ArrayList<>();
    private RecommendSongAdapter mRecommendAdapter;
    private MusicSearchAdapter mSearchAdapter;
    private RecyclerView mRecommendList;
    private RecyclerView mSearchList;
    /**
     * Null means no music. mChosenInfo stays null until the musicInfo reply for mChosen arrives,
     * and stays null for no music.
     */
    private Song mChosen;
    private SongInfo mChosenInfo;
    /**
     * Built once and reused for every song: choose resets it, onDestroy releases it.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        ((TextView) findViewById(R.id.tv_title)).setText("背景音乐");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        TextView done = (TextView) findViewById(R.id.tv_right);
        done.setText(R.string.complete);
        done.setOnClickListener(v -> done());
        // Playback starts only when the prepareAsync call in choose finishes.
        mPlayer.setOnPreparedListener(MediaPlayer::start);

        mRecommendList = (RecyclerView) findViewById(R.id.rv_recommend);
        mRecommendList.setLayoutManager(new LinearLayoutManager(this));
        mRecommendAdapter = new RecommendSongAdapter(this, mRecommended);
        mRecommendAdapter.setHeaderView(getLayoutInflater().inflate(R.layout.layout_recommend_music_header, mRecommendList, false));
        // A row with no tag picks no music; otherwise the tag is the row's index into
        // mRecommended.
        mRecommendAdapter.setOnItemClickListener(v -> choose(v.getTag() == null ? null : mRecommended.get((int) v.getTag())));
        mRecommendList.setAdapter(mRecommendAdapter);

        mSearchList = (RecyclerView) findViewById(R.id.rv_search);
        mSearchList.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new MusicSearchAdapter(this, mFound);
        mSearchAdapter.setOnItemClickListener((parent, view, position, id) -> choose(mFound.get(position)));
        mSearchList.setAdapter(mSearchAdapter);
        findViewById(R.id.tv_search).setOnClickListener(v -> search());

        // The song saved by an earlier done, used below to preselect it once recommendations
        // arrive.
        Song last = AccountInfo.getInstance().getSong();
        // The account number passes through Security.aesEncrypt before it is sent.
        ApiModule.apiService_1().getRecommendSongs(Security.aesEncrypt(String.valueOf(currentUser.getAccount())))
                .enqueue(new ReplyCallback<SongList>(mContext) {
                    @Override
                    protected void onSuccess(SongList repo) {
                        mRecommended.addAll(repo.getSongList());
                        mRecommendAdapter.updateSelect(last);
                        mRecommendAdapter.notifyDataSetChanged();
                        // the saved song, shown as chosen, is the one chosen
                        for (Song song : mRecommended) {
                            if (last != null && TextUtils.equals(song.getId(), last.getId())) {
                                // Going through choose fetches the song's info, so done can return
                                // the saved song without a new tap.
                                choose(song);
                            }
                        }
                    }
                });
    }

    private void search() {
        String keyword = ((EditText) findViewById(R.id.et_search)).getText().toString().trim();
        // A blank keyword only shows a prompt; no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            ProgressHUD.showInfoMessage(mContext, "请输入歌名或歌手");
            return;
        }
        ApiModule.apiService_1().searchSongs(Security.aesEncrypt(keyword)).enqueue(new ReplyCallback<SongList>(mContext) {
            @Override
            protected void onSuccess(SongList repo) {
                // Each search replaces the previous results and clears their selection. The search
                // list then takes the place of the recommend list, even when nothing was found.
                mFound.clear();
                mFound.addAll(repo.getSongList());
                mSearchAdapter.resetSelected();
                mSearchAdapter.notifyDataSetChanged();
                mSearchList.setVisibility(View.VISIBLE);
                mRecommendList.setVisibility(View.GONE);
                if (mFound.isEmpty()) {
                    ProgressHUD.showInfoMessage(mContext, "没有找到相关歌曲");
                }
            }
        });
    }

    /** A song (null: no music); a song is looked up and played. */
    private void choose(Song song) {
        mChosen = song;
        mChosenInfo = null;
        // reset puts the player back in its idle state and stops any song playing, so
        // setDataSource can be called again for the new song.
        mPlayer.reset();
        if (song == null) {
            return;
        }
        ApiModule.apiService_1().musicInfo(Security.aesEncrypt(song.getId())).enqueue(new ReplyCallback<SongInfo>(mContext) {
            @Override
            protected void onSuccess(SongInfo info) {
                // Replies can arrive out of order: after tapping A then B, a late reply for A
                // fails this reference check and is dropped, so only B loads.
                if (mChosen != song) {
                    return;
                }
                // Stored before playback is tried, so a song that fails to play can still be
                // returned by done.
                mChosenInfo = info;
                try {
                    mPlayer.setDataSource(info.getUrl());
                    mPlayer.prepareAsync();
                } catch (IOException | IllegalStateException e) {
                    ProgressHUD.showInfoMessage(mContext, "歌曲无法播放");
                }
            }
        });
    }

    private void done() {
        // A song is chosen but its info has not arrived; finishing now would return null as if no
        // music were chosen.
        if (mChosen != null && mChosenInfo == null) {
            ProgressHUD.showInfoMessage(mContext, "正在载入歌曲…");
            return;
        }
        if (mChosen == null) {
            AccountInfo.getInstance().clearSong();
        } else {
            AccountInfo.getInstance().saveSong(mChosen);
        }
        // mChosenInfo is null when no music is chosen.
        setResult(RESULT_OK, new Intent().putExtra("music", mChosenInfo));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the player whether or not a song was ever prepared.
        mPlayer.release();
        super.onDestroy();
    }
}

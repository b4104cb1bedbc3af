/*
 * Binds the header row's recommend label, no-music control and its mark to a
 * RecommendSongAdapter.HeaderHolder, and unbind clears those fields.
 */
package com.lormeren.xingka.ui.caption.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormeren.xingka.R;

public class RecommendSongAdapter$HeaderHolder_ViewBinding<T extends RecommendSongAdapter.HeaderHolder> implements Unbinder {
  protected T target;

  public RecommendSongAdapter$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.recommend = Utils.findRequiredView(source, R.id.recommend, "field 'recommend'");
    target.noMusic = Utils.findRequiredView(source, R.id.no_music, "field 'noMusic'");
    target.noMusicIv = Utils.findRequiredView(source, R.id.no_music_iv, "field 'noMusicIv'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommend = null;
    target.noMusic = null;
    target.noMusicIv = null;
  }
}

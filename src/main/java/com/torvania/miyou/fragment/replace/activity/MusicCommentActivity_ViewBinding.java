/*
 * Connects MusicCommentActivity's view fields to the views in its inflated layout and clears them
 * again on unbind. The constructor looks up each view by id under source and stores it in the
 * matching field. unbind nulls each of those fields and drops the activity reference.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MusicCommentActivity_ViewBinding implements Unbinder {
  private MusicCommentActivity activity;

  /**
   * Each lookup throws if the id is absent from source, or, for the typed ones, if the view is not
   * of the given class. The quoted string names the field in that error.
   */
  public MusicCommentActivity_ViewBinding(MusicCommentActivity target, View source) {
    this.activity = target;

    target.mIvTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'mIvTheme'", RoundImageView.class);
    target.mTvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'mTvMusicName'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    // mLlEmpty is a plain View, so no cast is needed.
    target.mLlEmpty = Utils.findRequiredView(source, R.id.include_empty, "field 'mLlEmpty'");
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicCommentActivity target = this.activity;
    // A second unbind fails here, since the first one cleared the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mIvTheme = null;
    target.mTvMusicName = null;
    target.mTvAuthor = null;
    target.mRefreshLayout = null;
    target.mRvContent = null;
    target.mEtComment = null;
    target.mLlEmpty = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
  }
}

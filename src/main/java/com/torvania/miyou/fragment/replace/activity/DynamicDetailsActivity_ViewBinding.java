/*
 * Connects DynamicDetailsActivity's view fields and sends clicks from thirteen views to one
 * target.onClick(View), so that method must tell the views apart by id. Each view falls into one
 * of three kinds: both field and click (found once, then cast), field only, or click only (back,
 * do-comment, comment, more, root). Every clickable view is kept in its own field so unbind can
 * later remove its listener. unbind clears the target, nulls all eighteen activity fields, then
 * detaches each listener.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.banner.MZBannerView;
import com.torvania.miyou.view.flow.TagFlowLayout;
import com.hch.thumbsuplib.ThumbsUpCountView;

public class DynamicDetailsActivity_ViewBinding implements Unbinder {
    private DynamicDetailsActivity target;
    /**
     * One field per clickable view, so unbind can detach exactly the listeners set in the
     * constructor.
     */
    private View viewTvTitle;
    private View viewIvHead;
    private View viewIvFollow;
    private View viewTvStoreName;
    private View viewTvCommentNum;
    private View viewFlCommentMore;
    private View viewThClickgif;
    private View viewIvReward;
    private View viewIvBack;
    private View viewTvDoComment;
    private View viewTvComment;
    private View viewIvMore;
    private View viewRlRoot;

    /**
     * A layout missing any of these ids makes the constructor throw. No partly bound activity is
     * left behind.
     */
    public DynamicDetailsActivity_ViewBinding(final DynamicDetailsActivity target, View source) {
        this.target = target;

        // Utils.findRequiredView finds the view for the listener, then Utils.castView casts that same view for the
        // field, so the id is looked up once for both uses.
        viewTvTitle = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
        target.mTvTitle = Utils.castView(viewTvTitle, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The listener passes the clicked view on, so onClick can branch on its id.
        viewTvTitle.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewIvHead = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onClick'");
        target.mIvHead = Utils.castView(viewIvHead, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        viewIvHead.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewIvFollow = Utils.findRequiredView(source, R.id.iv_follow, "field 'mIvFollow' and method 'onClick'");
        target.mIvFollow = Utils.castView(viewIvFollow, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
        viewIvFollow.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // These four views are bound as fields only and receive no click listener here.
        target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'mNsv'", NestedScrollView.class);
        target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mz_banner_view, "field 'mBanner'", MZBannerView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        viewTvStoreName = Utils.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName' and method 'onClick'");
        target.mTvStoreName = Utils.castView(viewTvStoreName, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
        viewTvStoreName.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewTvCommentNum = Utils.findRequiredView(source, R.id.tv_comment_num, "field 'mTvCommentNum' and method 'onClick'");
        target.mTvCommentNum = Utils.castView(viewTvCommentNum, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
        viewTvCommentNum.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewFlCommentMore = Utils.findRequiredView(source, R.id.fl_comment_more, "field 'mFlCommentMore' and method 'onClick'");
        target.mFlCommentMore = Utils.castView(viewFlCommentMore, R.id.fl_comment_more, "field 'mFlCommentMore'", FrameLayout.class);
        viewFlCommentMore.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Comment count, date and commenter avatar are display-only fields.
        target.mTvAllCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'mTvAllCommentNum'", TextView.class);
        target.mTvCommentDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'mTvCommentDate'", TextView.class);
        target.mIvCommentHead = Utils.findRequiredViewAsType(source, R.id.iv_comment_head, "field 'mIvCommentHead'", ImageView.class);
        // These two ImageViews are display-only and have no listener.
        target.mStoreuserviporsvip = Utils.findRequiredViewAsType(source, R.id.store_userviporsvip, "field 'mStoreuserviporsvip'", ImageView.class);
        target.mIvuserviporsvip = Utils.findRequiredViewAsType(source, R.id.iv_userviporsvip, "field 'mIvuserviporsvip'", ImageView.class);
        // The thumbs-up view is both a field and a click source, and its clicks go through the
        // same shared onClick.
        viewThClickgif = Utils.findRequiredView(source, R.id.th_clickgif, "field 'thumbsUpCountView' and method 'onClick'");
        target.thumbsUpCountView = Utils.castView(viewThClickgif, R.id.th_clickgif, "field 'thumbsUpCountView'", ThumbsUpCountView.class);
        viewThClickgif.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewIvReward = Utils.findRequiredView(source, R.id.iv_reward, "field 'mIvReward' and method 'onClick'");
        target.mIvReward = Utils.castView(viewIvReward, R.id.iv_reward, "field 'mIvReward'", ImageView.class);
        viewIvReward.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The topic tag layout is bound as a field only.
        target.mTflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_all_select, "field 'mTflTopic'", TagFlowLayout.class);

        // The views from here on are click-only and get no activity field, so the activity can
        // reach them only through the View passed to onClick.
        viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewTvDoComment = Utils.findRequiredView(source, R.id.tv_do_comment, "method 'onClick'");
        viewTvDoComment.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewTvComment = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
        viewTvComment.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewIvMore = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
        viewIvMore.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The root layout also sends its clicks to onClick, which must therefore handle rl_root
        // among the other ids.
        viewRlRoot = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
        viewRlRoot.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Fields are nulled before the listeners are removed. Both steps rely on the constructor
     * having run fully, because every view field is used without a null check.
     */
    @Override
    public void unbind() {
        DynamicDetailsActivity target = this.target;
        // A second unbind throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvHead = null;
        target.mIvFollow = null;
        target.mNsv = null;
        target.mRvComment = null;
        target.mBanner = null;
        target.mTvContent = null;
        target.mTvStoreName = null;
        target.mTvCommentNum = null;
        target.mFlCommentMore = null;
        target.mTvAllCommentNum = null;
        target.mTvCommentDate = null;
        target.mIvCommentHead = null;
        target.mStoreuserviporsvip = null;
        target.mIvuserviporsvip = null;
        target.thumbsUpCountView = null;
        target.mIvReward = null;
        target.mTflTopic = null;

        // Each listener is removed, because the anonymous listeners hold the activity and the
        // views can outlive this binding.
        viewTvTitle.setOnClickListener(null);
        viewTvTitle = null;
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewIvFollow.setOnClickListener(null);
        viewIvFollow = null;
        viewTvStoreName.setOnClickListener(null);
        viewTvStoreName = null;
        viewTvCommentNum.setOnClickListener(null);
        viewTvCommentNum = null;
        viewFlCommentMore.setOnClickListener(null);
        viewFlCommentMore = null;
        viewThClickgif.setOnClickListener(null);
        viewThClickgif = null;
        viewIvReward.setOnClickListener(null);
        viewIvReward = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvDoComment.setOnClickListener(null);
        viewTvDoComment = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
        viewRlRoot.setOnClickListener(null);
        viewRlRoot = null;
    }
}

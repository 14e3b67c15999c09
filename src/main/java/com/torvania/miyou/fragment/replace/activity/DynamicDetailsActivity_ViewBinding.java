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

/**
 * Binds DynamicDetailsActivity. Every clickable view routes to the single onClick(View), which
 * must tell the views apart by id, and each view is kept in a field so unbind can remove its
 * listener.
 */
public class DynamicDetailsActivity_ViewBinding implements Unbinder {
    private DynamicDetailsActivity target;
    private View view;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view9;
    private View view10;
    private View view11;
    private View view12;
    private View view13;
    private View view14;

    public DynamicDetailsActivity_ViewBinding(final DynamicDetailsActivity target, View source) {
        this.target = target;

        // Utils.findRequiredView finds the view for the listener, then Utils.castView casts that same view for the
        // field, so the id is looked up once for both uses.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
        target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view2 = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onClick'");
        target.mIvHead = Utils.castView(view2, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view3 = Utils.findRequiredView(source, R.id.iv_follow, "field 'mIvFollow' and method 'onClick'");
        target.mIvFollow = Utils.castView(view3, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Fields without a click handler need no view field, because unbind only clears the
        // activity's reference to them.
        target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'mNsv'", NestedScrollView.class);
        target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mz_banner_view, "field 'mBanner'", MZBannerView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view4 = Utils.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName' and method 'onClick'");
        target.mTvStoreName = Utils.castView(view4, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view5 = Utils.findRequiredView(source, R.id.tv_comment_num, "field 'mTvCommentNum' and method 'onClick'");
        target.mTvCommentNum = Utils.castView(view5, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view6 = Utils.findRequiredView(source, R.id.fl_comment_more, "field 'mFlCommentMore' and method 'onClick'");
        target.mFlCommentMore = Utils.castView(view6, R.id.fl_comment_more, "field 'mFlCommentMore'", FrameLayout.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mTvAllCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'mTvAllCommentNum'", TextView.class);
        target.mTvCommentDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'mTvCommentDate'", TextView.class);
        target.mIvCommentHead = Utils.findRequiredViewAsType(source, R.id.iv_comment_head, "field 'mIvCommentHead'", ImageView.class);
        target.mStoreuserviporsvip = Utils.findRequiredViewAsType(source, R.id.store_userviporsvip, "field 'mStoreuserviporsvip'", ImageView.class);
        target.mIvuserviporsvip = Utils.findRequiredViewAsType(source, R.id.iv_userviporsvip, "field 'mIvuserviporsvip'", ImageView.class);
        // view8 does not exist. The numbering of the view fields skips from view7 to view9.
        view7 = Utils.findRequiredView(source, R.id.th_clickgif, "field 'thumbsUpCountView' and method 'onClick'");
        target.thumbsUpCountView = Utils.castView(view7, R.id.th_clickgif, "field 'thumbsUpCountView'", ThumbsUpCountView.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view9 = Utils.findRequiredView(source, R.id.iv_reward, "field 'mIvReward' and method 'onClick'");
        target.mIvReward = Utils.castView(view9, R.id.iv_reward, "field 'mIvReward'", ImageView.class);
        view9.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mTflTopic = Utils.findRequiredViewAsType(source, R.id.tfl_all_select, "field 'mTflTopic'", TagFlowLayout.class);

        // The back, comment, more and root views have no field on the activity and are held only
        // so their listeners can be detached.
        view10 = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view10.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view11 = Utils.findRequiredView(source, R.id.tv_do_comment, "method 'onClick'");
        view11.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view12 = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
        view12.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view13 = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
        view13.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The root layout is also clickable and goes to the same onClick, so a tap outside the
        // other views reaches it.
        view14 = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
        view14.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DynamicDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated unbind fails fast at the check
        // above.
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

        // Listeners are removed before the references are dropped, because each listener captures
        // target and would otherwise keep the activity reachable.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view9.setOnClickListener(null);
        view9 = null;
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
        view12.setOnClickListener(null);
        view12 = null;
        view13.setOnClickListener(null);
        view13 = null;
        view14.setOnClickListener(null);
        view14 = null;
    }
}

/*
 * Binds a StoreCommentActivity to its inflated layout. Every listed id is looked up as a required
 * view under source, and the typed views are written into the activity's fields. Fourteen views
 * get debouncing listeners that all call target.onClick, and those fourteen are also kept here so
 * unbind can later strip their listeners. unbind then clears the activity's 20 view fields and may
 * run only once per binding.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.banner.MZBannerView;
import com.hch.thumbsuplib.ThumbsUpCountView;

/**
 * Returned to the holder as an Unbinder; calling unbind is how the activity lets go of the views
 * bound here.
 */
public class StoreCommentActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind, where a null value means the
     * bindings were already cleared.
     */
    private StoreCommentActivity target;

    /**
     * Mirrors every view that has a listener, including iv_back, tv_do_comment, tv_comment,
     * iv_more and rl_root. Those five have no field on the target and would otherwise be
     * unreachable in unbind.
     */
    private View tvTitleView;
    private View ivHeadView;
    private View ivStoreCollectView;
    private View tvStoreNameView;
    private View tvCommentNumView;
    private View flCommentMoreView;
    private View thumbsUpView;
    private View ivRewardView;
    private View llRelevantView;
    private View ivBackView;
    private View tvDoCommentView;
    private View tvCommentView;
    private View ivMoreView;
    private View rlRootView;

    /**
     * Needs the full layout already inflated beneath source. A missing id, or a view of another
     * class, makes the ButterKnife helpers throw IllegalStateException; the fields assigned so far
     * stay in place and the rest remain unset.
     */
    public StoreCommentActivity_ViewBinding(final StoreCommentActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method because this one view serves both
        // roles. It is the text that appears in the exception if tv_title is absent.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
        target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        tvTitleView = view;
        // The debounce flag in DebouncingOnClickListener is shared by every bound view. If the
        // title and another bound view are tapped in quick succession, before the main thread
        // re-enables clicks, only the first tap is delivered.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All fourteen listeners call the single onClick(v), so the handler has to pick
                // its action from the view it receives, for example by its id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'onClick'");
        target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        ivHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_store_collect, "field 'mIvStoreCollect' and method 'onClick'");
        target.mIvStoreCollect = Utils.castView(view, R.id.iv_store_collect, "field 'mIvStoreCollect'", ImageView.class);
        ivStoreCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The scroll view, lists, banner and content text are bound for display only; none of them
        // gets a listener here.
        target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'mNsv'", NestedScrollView.class);
        target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", RecyclerView.class);
        // The cast checks only that the view at mz_banner_view is an MZBannerView or a subclass;
        // nothing about the banner is configured here.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mz_banner_view, "field 'mBanner'", MZBannerView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName' and method 'onClick'");
        target.mTvStoreName = Utils.castView(view, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
        tvStoreNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvRelevant = Utils.findRequiredViewAsType(source, R.id.rv_relevant, "field 'mRvRelevant'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_comment_num, "field 'mTvCommentNum' and method 'onClick'");
        target.mTvCommentNum = Utils.castView(view, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
        tvCommentNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_comment_more, "field 'mFlCommentMore' and method 'onClick'");
        target.mFlCommentMore = Utils.castView(view, R.id.fl_comment_more, "field 'mFlCommentMore'", FrameLayout.class);
        flCommentMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvAllCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_all_comment, "field 'mTvAllCommentNum'", TextView.class);
        target.mTvCommentDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'mTvCommentDate'", TextView.class);
        target.mIvCommentHead = Utils.findRequiredViewAsType(source, R.id.iv_comment_head, "field 'mIvCommentHead'", ImageView.class);
        target.mTvRelevantNum = Utils.findRequiredViewAsType(source, R.id.tv_relevant_num, "field 'mTvRelevantNum'", TextView.class);
        target.mStoreuserviporsvip = Utils.findRequiredViewAsType(source, R.id.store_userviporsvip, "field 'mStoreuserviporsvip'", ImageView.class);
        target.mIvuserviporsvip = Utils.findRequiredViewAsType(source, R.id.iv_userviporsvip, "field 'mIvuserviporsvip'", ImageView.class);
        // The field name thumbsUpCountView and the id th_clickgif differ. The cast requires the
        // layout to declare a ThumbsUpCountView, or a subclass, at that id, or castView throws.
        view = Utils.findRequiredView(source, R.id.th_clickgif, "field 'thumbsUpCountView' and method 'onClick'");
        target.thumbsUpCountView = Utils.castView(view, R.id.th_clickgif, "field 'thumbsUpCountView'", ThumbsUpCountView.class);
        thumbsUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reward, "field 'mIvReward' and method 'onClick'");
        target.mIvReward = Utils.castView(view, R.id.iv_reward, "field 'mIvReward'", ImageView.class);
        ivRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A whole LinearLayout is made clickable, so taps on its children that do not handle
        // clicks themselves also reach onClick, with mLlRelevant as v.
        view = Utils.findRequiredView(source, R.id.ll_relevant, "field 'mLlRelevant' and method 'onClick'");
        target.mLlRelevant = Utils.castView(view, R.id.ll_relevant, "field 'mLlRelevant'", LinearLayout.class);
        llRelevantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on, views are bound for clicks only. The description omits a field, and the
        // only reference kept is the one in this binding.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_do_comment, "method 'onClick'");
        tvDoCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
        tvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rl_root receives taps that no clickable child consumes, which gives onClick a case for
        // taps on otherwise empty parts of that layout.
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
        rlRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Call at most once; afterwards every target field listed below is null, and later access to
     * them fails.
     */
    @Override
    public void unbind() {
        StoreCommentActivity target = this.target;
        // A repeated unbind hits this check because the first call nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the activity usable for the rest of this method, while the binding
        // itself no longer refers to it.
        this.target = null;

        // Each field set in the constructor is nulled here exactly once; keep this list in step
        // with the constructor when adding a binding.
        target.mTvTitle = null;
        target.mIvHead = null;
        target.mIvStoreCollect = null;
        target.mNsv = null;
        target.mRvComment = null;
        target.mBanner = null;
        target.mTvContent = null;
        target.mTvStoreName = null;
        target.mRvRelevant = null;
        target.mTvCommentNum = null;
        target.mFlCommentMore = null;
        target.mTvAllCommentNum = null;
        target.mTvCommentDate = null;
        target.mIvCommentHead = null;
        target.mTvRelevantNum = null;
        target.mStoreuserviporsvip = null;
        target.mIvuserviporsvip = null;
        target.thumbsUpCountView = null;
        target.mIvReward = null;
        target.mLlRelevant = null;

        // Detaching listeners through the binding's fields removes the anonymous listeners that
        // capture target, so the views no longer keep the activity reachable through them.
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        ivStoreCollectView.setOnClickListener(null);
        ivStoreCollectView = null;
        tvStoreNameView.setOnClickListener(null);
        tvStoreNameView = null;
        tvCommentNumView.setOnClickListener(null);
        tvCommentNumView = null;
        flCommentMoreView.setOnClickListener(null);
        flCommentMoreView = null;
        thumbsUpView.setOnClickListener(null);
        thumbsUpView = null;
        ivRewardView.setOnClickListener(null);
        ivRewardView = null;
        llRelevantView.setOnClickListener(null);
        llRelevantView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvDoCommentView.setOnClickListener(null);
        tvDoCommentView = null;
        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        rlRootView.setOnClickListener(null);
        rlRootView = null;
    }
}

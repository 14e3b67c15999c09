/*
 * Connects a BarLiveActivity instance to the views of an already inflated layout and later
 * releases those connections. The constructor looks up each required id under the source view,
 * casts it to the declared type and stores it in a field of the activity. For 26 of these ids it
 * also attaches a debouncing click listener that forwards the clicked view to the activity's
 * single onClick(View). Those 26 views are also kept in private fields of this object so that
 * unbind() can detach their listeners. The constructor runs once before unbind(), and unbind() may
 * run only once, clearing both the activity's fields and this object's own references.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.xw.repo.BubbleSeekBar;

/**
 * Implements the Unbinder contract: whoever holds this object calls unbind() to drop every view
 * reference and listener that the constructor set up.
 */
public class BarLiveActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); unbind() takes a null here as the sign
     * that the bindings were already cleared.
     */
    private BarLiveActivity target;

    /**
     * Binds in the order the lookups appear. If a required id is missing under source or has the
     * wrong view class, that lookup throws; fields assigned before it stay set, later ones stay
     * null, and no instance reaches the caller. Every listener captures the target parameter, not
     * this.target, so listeners keep the activity reachable until they are detached.
     */
    public BarLiveActivity_ViewBinding(BarLiveActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType combines lookup and cast; the quoted description is used only for
        // the error text. For example, a layout without content_fl fails with a message naming
        // field 'mContentFl'.
        target.mContentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'mContentFl'", ConstraintLayout.class);
        target.mFurryCoverIv = Utils.findRequiredViewAsType(source, R.id.furry_cover_iv, "field 'mFurryCoverIv'", ImageView.class);
        target.mLiveEndTv = Utils.findRequiredViewAsType(source, R.id.live_end_tv, "field 'mLiveEndTv'", TextView.class);
        target.mStartLiveFl = Utils.findRequiredViewAsType(source, R.id.start_live_fl, "field 'mStartLiveFl'", FrameLayout.class);
        // Views that are both stored in a field and clicked are first found as a plain View, so
        // the same instance can be cast for the field and also given a listener. The description
        // names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.living_layout_fl, "field 'mLivingLayoutFl' and method 'onClick'");
        // castView fails if the found view is not a FrameLayout, even though the lookup itself
        // succeeded.
        target.mLivingLayoutFl = Utils.castView(view, R.id.living_layout_fl, "field 'mLivingLayoutFl'", FrameLayout.class);
        // Kept apart from target.mLivingLayoutFl because unbind() nulls the activity fields before
        // it detaches listeners and must still reach this view.
        viewLivingLayoutFl = view;
        // DebouncingOnClickListener routes clicks to doClick. In the library it drops a click that
        // arrives while an earlier click from any such listener still awaits its re-enable post to
        // the main thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener here calls the same onClick(View) with the clicked view. Only v
                // itself, such as its id, tells a tap on living_layout_fl apart from one on
                // head_iv.
                target.onClick(v);
            }
        });
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
        target.mStartBottomLl = Utils.findRequiredViewAsType(source, R.id.start_bottom_ll, "field 'mStartBottomLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.head_iv, "field 'mHeadIv' and method 'onClick'");
        target.mHeadIv = Utils.castView(view, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
        viewHeadIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTv'", TextView.class);
        target.mFocusNumberTv = Utils.findRequiredViewAsType(source, R.id.focus_number_tv, "field 'mFocusNumberTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.focus_tv, "field 'mFocusTv' and method 'onClick'");
        target.mFocusTv = Utils.castView(view, R.id.focus_tv, "field 'mFocusTv'", TextView.class);
        viewFocusTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // setOnClickListener also marks the view clickable, so a plain TextView like
        // total_number_tv receives taps even if the layout does not declare it clickable.
        view = Utils.findRequiredView(source, R.id.total_number_tv, "field 'mTotalNumberTv' and method 'onClick'");
        target.mTotalNumberTv = Utils.castView(view, R.id.total_number_tv, "field 'mTotalNumberTv'", TextView.class);
        viewTotalNumberTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the view is bound here; no adapter or layout manager is set, so the RecyclerView
        // shows no items until the activity configures it.
        target.mTopUserRv = Utils.findRequiredViewAsType(source, R.id.top_user_rv, "field 'mTopUserRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.camera_iv, "field 'mCameraIv' and method 'onClick'");
        target.mCameraIv = Utils.castView(view, R.id.camera_iv, "field 'mCameraIv'", ImageView.class);
        viewCameraIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mGiftContainerLl = Utils.findRequiredViewAsType(source, R.id.gift_container_ll, "field 'mGiftContainerLl'", LinearLayout.class);
        target.mTopInfoLl = Utils.findRequiredViewAsType(source, R.id.top_info_ll, "field 'mTopInfoLl'", LinearLayout.class);
        // Views from outside the platform, such as SVGAImageView here and BubbleSeekBar next, are
        // checked the same way. A layout that declares a different class for gif_sv fails the
        // cast.
        target.mGifSv = Utils.findRequiredViewAsType(source, R.id.gif_sv, "field 'mGifSv'", SVGAImageView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", BubbleSeekBar.class);
        view = Utils.findRequiredView(source, R.id.iv_dermabrasion, "field 'ivDermabrasion' and method 'onClick'");
        target.ivDermabrasion = Utils.castView(view, R.id.iv_dermabrasion, "field 'ivDermabrasion'", ImageView.class);
        viewIvDermabrasion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bright, "field 'ivBright' and method 'onClick'");
        target.ivBright = Utils.castView(view, R.id.iv_bright, "field 'ivBright'", ImageView.class);
        viewIvBright = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llBeauty = Utils.findRequiredViewAsType(source, R.id.ll_beauty, "field 'llBeauty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.beauty_tv, "field 'beautyTv' and method 'onClick'");
        target.beautyTv = Utils.castView(view, R.id.beauty_tv, "field 'beautyTv'", TextView.class);
        viewBeautyTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'mLlGroup'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_live_group, "field 'mLlLiveGroup' and method 'onClick'");
        target.mLlLiveGroup = Utils.castView(view, R.id.ll_live_group, "field 'mLlLiveGroup'", LinearLayout.class);
        viewLlLiveGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id prefix differs from the field name; the layout has to define ic_group_head, the
        // id used here.
        target.mIvGroupHead = Utils.findRequiredViewAsType(source, R.id.ic_group_head, "field 'mIvGroupHead'", ImageView.class);
        target.mIvGroupVip = Utils.findRequiredViewAsType(source, R.id.iv_group_vip, "field 'mIvGroupVip'", ImageView.class);
        target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_group_more, "field 'mBtnGroupMore' and method 'onClick'");
        target.mBtnGroupMore = Utils.castView(view, R.id.btn_group_more, "field 'mBtnGroupMore'", Button.class);
        viewBtnGroupMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mFlCreateGroup = Utils.findRequiredViewAsType(source, R.id.fl_create_group, "field 'mFlCreateGroup'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_group_close, "field 'mIvGroupClose' and method 'onClick'");
        target.mIvGroupClose = Utils.castView(view, R.id.iv_group_close, "field 'mIvGroupClose'", ImageView.class);
        viewIvGroupClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_create_group, "field 'mBtnCreateGroup' and method 'onClick'");
        target.mBtnCreateGroup = Utils.castView(view, R.id.btn_create_group, "field 'mBtnCreateGroup'", Button.class);
        viewBtnCreateGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_zan, "field 'mIvZan' and method 'onClick'");
        target.mIvZan = Utils.castView(view, R.id.iv_zan, "field 'mIvZan'", ImageView.class);
        viewIvZan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The 13 ids from close_iv through connect_tv are bound only for clicks. The activity gets
        // no field for them, so the private view field kept here is the only reference this code
        // holds and the only way unbind() can reach them.
        view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
        viewCloseIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_tv, "method 'onClick'");
        viewCameraTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_live_tv, "method 'onClick'");
        viewStartLiveTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_close_iv, "method 'onClick'");
        viewLiveCloseIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_iv, "method 'onClick'");
        viewQqIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.we_chat_iv, "method 'onClick'");
        viewWeChatIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.we_circle_iv, "method 'onClick'");
        viewWeCircleIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qzone_iv, "method 'onClick'");
        viewQzoneIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'");
        viewShareIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_tv, "method 'onClick'");
        viewInputTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_iv, "method 'onClick'");
        viewGiftIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.deal_one_tv, "method 'onClick'");
        viewDealOneTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last binding. If this lookup throws, every earlier listener is already attached even
        // though construction fails.
        view = Utils.findRequiredView(source, R.id.connect_tv, "method 'onClick'");
        viewConnectTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases in two phases. First the 32 view fields of the activity are nulled, then each of
     * the 26 click-bound views loses its listener and this object's reference to it. A second call
     * throws IllegalStateException instead of repeating the work.
     */
    @Override
    public void unbind() {
        // Read into a local because this.target is cleared before the activity's fields are nulled
        // through it.
        BarLiveActivity target = this.target;
        // Trace: the first call finds the activity, sets this.target to null at the top of the
        // else branch and releases everything. A second call reads null here and throws "Bindings
        // already cleared."
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // After this, activity code that still dereferences any of these fields gets a
            // NullPointerException.
            target.mContentFl = null;
            target.mFurryCoverIv = null;
            target.mLiveEndTv = null;
            target.mStartLiveFl = null;
            target.mLivingLayoutFl = null;
            target.mCoverIv = null;
            target.mStartBottomLl = null;
            target.mHeadIv = null;
            target.mNickTv = null;
            target.mFocusNumberTv = null;
            target.mFocusTv = null;
            target.mTotalNumberTv = null;
            target.mTopUserRv = null;
            target.mCameraIv = null;
            target.mGiftContainerLl = null;
            target.mTopInfoLl = null;
            target.mGifSv = null;
            target.seekBar = null;
            target.ivDermabrasion = null;
            target.ivBright = null;
            target.llBeauty = null;
            target.beautyTv = null;
            target.mLlGroup = null;
            target.mLlLiveGroup = null;
            target.mIvGroupHead = null;
            target.mIvGroupVip = null;
            target.mTvGroupName = null;
            target.mBtnGroupMore = null;
            target.mFlCreateGroup = null;
            target.mIvGroupClose = null;
            target.mBtnCreateGroup = null;
            target.mIvZan = null;
            // Detaching matters beyond nulling the field. The listener captured the activity, so a
            // view that outlives this binding would otherwise keep the activity reachable and
            // still forward clicks to it.
            viewLivingLayoutFl.setOnClickListener(null);
            viewLivingLayoutFl = null;
            viewHeadIv.setOnClickListener(null);
            viewHeadIv = null;
            viewFocusTv.setOnClickListener(null);
            viewFocusTv = null;
            viewTotalNumberTv.setOnClickListener(null);
            viewTotalNumberTv = null;
            viewCameraIv.setOnClickListener(null);
            viewCameraIv = null;
            viewIvDermabrasion.setOnClickListener(null);
            viewIvDermabrasion = null;
            viewIvBright.setOnClickListener(null);
            viewIvBright = null;
            viewBeautyTv.setOnClickListener(null);
            viewBeautyTv = null;
            viewLlLiveGroup.setOnClickListener(null);
            viewLlLiveGroup = null;
            viewBtnGroupMore.setOnClickListener(null);
            viewBtnGroupMore = null;
            viewIvGroupClose.setOnClickListener(null);
            viewIvGroupClose = null;
            viewBtnCreateGroup.setOnClickListener(null);
            viewBtnCreateGroup = null;
            viewIvZan.setOnClickListener(null);
            viewIvZan = null;
            // These 13 views have no activity field, so this call is the only release step for
            // their listeners.
            viewCloseIv.setOnClickListener(null);
            viewCloseIv = null;
            viewCameraTv.setOnClickListener(null);
            viewCameraTv = null;
            viewStartLiveTv.setOnClickListener(null);
            viewStartLiveTv = null;
            viewLiveCloseIv.setOnClickListener(null);
            viewLiveCloseIv = null;
            viewQqIv.setOnClickListener(null);
            viewQqIv = null;
            viewWeChatIv.setOnClickListener(null);
            viewWeChatIv = null;
            viewWeCircleIv.setOnClickListener(null);
            viewWeCircleIv = null;
            viewQzoneIv.setOnClickListener(null);
            viewQzoneIv = null;
            viewShareIv.setOnClickListener(null);
            viewShareIv = null;
            viewInputTv.setOnClickListener(null);
            viewInputTv = null;
            viewGiftIv.setOnClickListener(null);
            viewGiftIv = null;
            viewDealOneTv.setOnClickListener(null);
            viewDealOneTv = null;
            viewConnectTv.setOnClickListener(null);
            viewConnectTv = null;
        }
    }

    // Views with click listeners, released in unbind()
    private View viewLivingLayoutFl;
    /**
     * Each field is assigned only in the constructor, to the same View instance that received the
     * listener, and is set to null only in unbind().
     */
    private View viewHeadIv;
    private View viewFocusTv;
    private View viewTotalNumberTv;
    private View viewCameraIv;
    private View viewIvDermabrasion;
    private View viewIvBright;
    private View viewBeautyTv;
    private View viewLlLiveGroup;
    private View viewBtnGroupMore;
    private View viewIvGroupClose;
    private View viewBtnCreateGroup;
    private View viewIvZan;
    private View viewCloseIv;
    private View viewCameraTv;
    private View viewStartLiveTv;
    private View viewLiveCloseIv;
    private View viewQqIv;
    private View viewWeChatIv;
    private View viewWeCircleIv;
    private View viewQzoneIv;
    private View viewShareIv;
    private View viewInputTv;
    private View viewGiftIv;
    private View viewDealOneTv;
    private View viewConnectTv;
}

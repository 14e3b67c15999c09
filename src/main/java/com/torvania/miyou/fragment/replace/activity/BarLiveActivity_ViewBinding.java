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

public class BarLiveActivity_ViewBinding implements Unbinder {
    private BarLiveActivity target;

    public BarLiveActivity_ViewBinding(BarLiveActivity target, View source) {
        this.target = target;

        target.mContentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'mContentFl'", ConstraintLayout.class);
        target.mFurryCoverIv = Utils.findRequiredViewAsType(source, R.id.furry_cover_iv, "field 'mFurryCoverIv'", ImageView.class);
        target.mLiveEndTv = Utils.findRequiredViewAsType(source, R.id.live_end_tv, "field 'mLiveEndTv'", TextView.class);
        target.mStartLiveFl = Utils.findRequiredViewAsType(source, R.id.start_live_fl, "field 'mStartLiveFl'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.living_layout_fl, "field 'mLivingLayoutFl' and method 'onClick'");
        target.mLivingLayoutFl = Utils.castView(view, R.id.living_layout_fl, "field 'mLivingLayoutFl'", FrameLayout.class);
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverIv'", ImageView.class);
        target.mStartBottomLl = Utils.findRequiredViewAsType(source, R.id.start_bottom_ll, "field 'mStartBottomLl'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.head_iv, "field 'mHeadIv' and method 'onClick'");
        target.mHeadIv = Utils.castView(view2, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
        view3 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTv'", TextView.class);
        target.mFocusNumberTv = Utils.findRequiredViewAsType(source, R.id.focus_number_tv, "field 'mFocusNumberTv'", TextView.class);
        View view4 = Utils.findRequiredView(source, R.id.focus_tv, "field 'mFocusTv' and method 'onClick'");
        target.mFocusTv = Utils.castView(view4, R.id.focus_tv, "field 'mFocusTv'", TextView.class);
        view5 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.total_number_tv, "field 'mTotalNumberTv' and method 'onClick'");
        target.mTotalNumberTv = Utils.castView(view6, R.id.total_number_tv, "field 'mTotalNumberTv'", TextView.class);
        view7 = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTopUserRv = Utils.findRequiredViewAsType(source, R.id.top_user_rv, "field 'mTopUserRv'", RecyclerView.class);
        View view8 = Utils.findRequiredView(source, R.id.camera_iv, "field 'mCameraIv' and method 'onClick'");
        target.mCameraIv = Utils.castView(view8, R.id.camera_iv, "field 'mCameraIv'", ImageView.class);
        view9 = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mGiftContainerLl = Utils.findRequiredViewAsType(source, R.id.gift_container_ll, "field 'mGiftContainerLl'", LinearLayout.class);
        target.mTopInfoLl = Utils.findRequiredViewAsType(source, R.id.top_info_ll, "field 'mTopInfoLl'", LinearLayout.class);
        target.mGifSv = Utils.findRequiredViewAsType(source, R.id.gif_sv, "field 'mGifSv'", SVGAImageView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", BubbleSeekBar.class);
        View view10 = Utils.findRequiredView(source, R.id.iv_dermabrasion, "field 'ivDermabrasion' and method 'onClick'");
        target.ivDermabrasion = Utils.castView(view10, R.id.iv_dermabrasion, "field 'ivDermabrasion'", ImageView.class);
        view11 = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.iv_bright, "field 'ivBright' and method 'onClick'");
        target.ivBright = Utils.castView(view12, R.id.iv_bright, "field 'ivBright'", ImageView.class);
        view13 = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llBeauty = Utils.findRequiredViewAsType(source, R.id.ll_beauty, "field 'llBeauty'", LinearLayout.class);
        View view14 = Utils.findRequiredView(source, R.id.beauty_tv, "field 'beautyTv' and method 'onClick'");
        target.beautyTv = Utils.castView(view14, R.id.beauty_tv, "field 'beautyTv'", TextView.class);
        view15 = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'mLlGroup'", LinearLayout.class);
        View view16 = Utils.findRequiredView(source, R.id.ll_live_group, "field 'mLlLiveGroup' and method 'onClick'");
        target.mLlLiveGroup = Utils.castView(view16, R.id.ll_live_group, "field 'mLlLiveGroup'", LinearLayout.class);
        view17 = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvGroupHead = Utils.findRequiredViewAsType(source, R.id.ic_group_head, "field 'mIvGroupHead'", ImageView.class);
        target.mIvGroupVip = Utils.findRequiredViewAsType(source, R.id.iv_group_vip, "field 'mIvGroupVip'", ImageView.class);
        target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
        View view18 = Utils.findRequiredView(source, R.id.btn_group_more, "field 'mBtnGroupMore' and method 'onClick'");
        target.mBtnGroupMore = Utils.castView(view18, R.id.btn_group_more, "field 'mBtnGroupMore'", Button.class);
        view19 = view18;
        view18.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mFlCreateGroup = Utils.findRequiredViewAsType(source, R.id.fl_create_group, "field 'mFlCreateGroup'", FrameLayout.class);
        View view20 = Utils.findRequiredView(source, R.id.iv_group_close, "field 'mIvGroupClose' and method 'onClick'");
        target.mIvGroupClose = Utils.castView(view20, R.id.iv_group_close, "field 'mIvGroupClose'", ImageView.class);
        view21 = view20;
        view20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view22 = Utils.findRequiredView(source, R.id.btn_create_group, "field 'mBtnCreateGroup' and method 'onClick'");
        target.mBtnCreateGroup = Utils.castView(view22, R.id.btn_create_group, "field 'mBtnCreateGroup'", Button.class);
        view23 = view22;
        view22.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view24 = Utils.findRequiredView(source, R.id.iv_zan, "field 'mIvZan' and method 'onClick'");
        target.mIvZan = Utils.castView(view24, R.id.iv_zan, "field 'mIvZan'", ImageView.class);
        view25 = view24;
        view24.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view26 = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
        view27 = view26;
        view26.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view28 = Utils.findRequiredView(source, R.id.camera_tv, "method 'onClick'");
        view29 = view28;
        view28.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view30 = Utils.findRequiredView(source, R.id.start_live_tv, "method 'onClick'");
        view31 = view30;
        view30.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view32 = Utils.findRequiredView(source, R.id.live_close_iv, "method 'onClick'");
        view33 = view32;
        view32.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view34 = Utils.findRequiredView(source, R.id.qq_iv, "method 'onClick'");
        view35 = view34;
        view34.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view36 = Utils.findRequiredView(source, R.id.we_chat_iv, "method 'onClick'");
        view37 = view36;
        view36.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view38 = Utils.findRequiredView(source, R.id.we_circle_iv, "method 'onClick'");
        view39 = view38;
        view38.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view40 = Utils.findRequiredView(source, R.id.qzone_iv, "method 'onClick'");
        view41 = view40;
        view40.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view42 = Utils.findRequiredView(source, R.id.share_iv, "method 'onClick'");
        view43 = view42;
        view42.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view44 = Utils.findRequiredView(source, R.id.input_tv, "method 'onClick'");
        view45 = view44;
        view44.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view46 = Utils.findRequiredView(source, R.id.gift_iv, "method 'onClick'");
        view47 = view46;
        view46.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view48 = Utils.findRequiredView(source, R.id.deal_one_tv, "method 'onClick'");
        view49 = view48;
        view48.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view50 = Utils.findRequiredView(source, R.id.connect_tv, "method 'onClick'");
        view51 = view50;
        view50.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BarLiveActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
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
            view1.setOnClickListener(null);
            view1 = null;
            view3.setOnClickListener(null);
            view3 = null;
            view5.setOnClickListener(null);
            view5 = null;
            view7.setOnClickListener(null);
            view7 = null;
            view9.setOnClickListener(null);
            view9 = null;
            view11.setOnClickListener(null);
            view11 = null;
            view13.setOnClickListener(null);
            view13 = null;
            view15.setOnClickListener(null);
            view15 = null;
            view17.setOnClickListener(null);
            view17 = null;
            view19.setOnClickListener(null);
            view19 = null;
            view21.setOnClickListener(null);
            view21 = null;
            view23.setOnClickListener(null);
            view23 = null;
            view25.setOnClickListener(null);
            view25 = null;
            view27.setOnClickListener(null);
            view27 = null;
            view29.setOnClickListener(null);
            view29 = null;
            view31.setOnClickListener(null);
            view31 = null;
            view33.setOnClickListener(null);
            view33 = null;
            view35.setOnClickListener(null);
            view35 = null;
            view37.setOnClickListener(null);
            view37 = null;
            view39.setOnClickListener(null);
            view39 = null;
            view41.setOnClickListener(null);
            view41 = null;
            view43.setOnClickListener(null);
            view43 = null;
            view45.setOnClickListener(null);
            view45 = null;
            view47.setOnClickListener(null);
            view47 = null;
            view49.setOnClickListener(null);
            view49 = null;
            view51.setOnClickListener(null);
            view51 = null;
        }
    }

    // Views with click listeners, released in unbind()
    private View view1;
    private View view3;
    private View view5;
    private View view7;
    private View view9;
    private View view11;
    private View view13;
    private View view15;
    private View view17;
    private View view19;
    private View view21;
    private View view23;
    private View view25;
    private View view27;
    private View view29;
    private View view31;
    private View view33;
    private View view35;
    private View view37;
    private View view39;
    private View view41;
    private View view43;
    private View view45;
    private View view47;
    private View view49;
    private View view51;
}

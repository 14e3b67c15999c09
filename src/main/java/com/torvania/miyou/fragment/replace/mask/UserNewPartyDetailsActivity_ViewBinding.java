/*
 * Connects UserNewPartyDetailsActivity's layout views to its fields and sends clicks from eight
 * views to the activity's single onClick, which must tell them apart by view id. Four of the
 * clickable views are also typed fields; the other four exist only as click targets held here.
 * unbind nulls every field and listener, and throws if it runs twice.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class UserNewPartyDetailsActivity_ViewBinding implements Unbinder {
    private UserNewPartyDetailsActivity target;

    /**
     * Each of these View fields is kept only so unbind can remove its listener later. Share,
     * apply, join-group and address are also typed fields on the activity, while back,
     * apply-number, select-number and more appear only here.
     */
    private View viewShare;
    private View viewApply;
    private View viewBack;
    private View viewJoinGroup;
    private View viewApplyNum;
    private View viewSelectNum;
    private View viewAddress;
    private View viewMore;

    public UserNewPartyDetailsActivity_ViewBinding(final UserNewPartyDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mIvTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'mIvTheme'", ImageView.class);
        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_party_status, "field 'mIvStatus'", ImageView.class);
        // A view that is both a field and a click target is found once with findRequiredView and
        // then cast with castView, so a type mismatch still reports the field name.
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onClick'");
        target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        viewAddress = view;
        // Every listener in this constructor forwards to the same target.onClick, and the debounce
        // ignores rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The plain display fields are looked up and cast in a single step, and each lookup fails
        // immediately if its id is missing or has the wrong type.
        target.mLlLabels = Utils.findRequiredViewAsType(source, R.id.ll_labels, "field 'mLlLabels'", LinearLayout.class);
        target.mTvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'mTvRewardNum'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onClick'");
        target.mBtnApply = Utils.castView(view, R.id.btn_apply, "field 'mBtnApply'", Button.class);
        viewApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'mTvApplyNum'", TextView.class);
        target.mIvApplyPull = Utils.findRequiredViewAsType(source, R.id.iv_apply_pull, "field 'mIvApplyPull'", ImageView.class);
        target.mRvApply = Utils.findRequiredViewAsType(source, R.id.rv_apply, "field 'mRvApply'", RecyclerView.class);
        target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
        target.mIvSelectPull = Utils.findRequiredViewAsType(source, R.id.iv_select_pull, "field 'mIvSelectPull'", ImageView.class);
        target.mRvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'mRvSelect'", RecyclerView.class);
        target.mTvlabels = Utils.findRequiredViewAsType(source, R.id.tv_labels, "field 'mTvlabels'", TextView.class);
        target.mTvPartcontent = Utils.findRequiredViewAsType(source, R.id.tv_partcontent, "field 'mTvPartcontent'", TextView.class);
        // mBtnjoinstate is bound as a field only and gets no click listener here, unlike
        // mBtnJoingroup below.
        target.mBtnjoinstate = Utils.findRequiredViewAsType(source, R.id.btn_joinstate, "field 'mBtnjoinstate'", Button.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvInsideShare' and method 'onClick'");
        target.mIvInsideShare = Utils.castView(view, R.id.iv_share, "field 'mIvInsideShare'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_joingroup, "field 'mBtnJoingroup' and method 'onClick'");
        target.mBtnJoingroup = Utils.castView(view, R.id.btn_joingroup, "field 'mBtnJoingroup'", Button.class);
        viewJoinGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These last four views have no matching activity field; they are looked up only to attach
        // click listeners.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_apply_num, "method 'onClick'");
        viewApplyNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_num, "method 'onClick'");
        viewSelectNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        UserNewPartyDetailsActivity target = this.target;
        // A second call fails fast, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity release its view references after unbinding.
        target.mIvHead = null;
        target.mTvName = null;
        target.mTvAge = null;
        target.mTvTime = null;
        target.mIvTheme = null;
        target.mIvStatus = null;
        target.mTvAddress = null;
        target.mLlLabels = null;
        target.mTvRewardNum = null;
        target.mTvTitle = null;
        target.mBtnApply = null;
        target.mTvApplyNum = null;
        target.mIvApplyPull = null;
        target.mRvApply = null;
        target.mTvSelectNum = null;
        target.mIvSelectPull = null;
        target.mRvSelect = null;
        target.mTvlabels = null;
        target.mTvPartcontent = null;
        target.mBtnjoinstate = null;
        target.mIvInsideShare = null;
        target.mBtnJoingroup = null;

        // Every clickable view has its listener removed before its holder field is nulled, so none
        // of them keeps the anonymous class that references the activity.
        viewAddress.setOnClickListener(null);
        viewAddress = null;
        viewApply.setOnClickListener(null);
        viewApply = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewJoinGroup.setOnClickListener(null);
        viewJoinGroup = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewApplyNum.setOnClickListener(null);
        viewApplyNum = null;
        viewSelectNum.setOnClickListener(null);
        viewSelectNum = null;
        viewMore.setOnClickListener(null);
        viewMore = null;

    }
}

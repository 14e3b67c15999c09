/*
 * Wires the views of a party-details activity into the activity's fields and sends clicks on six
 * of them to the activity's onClick. The constructor does all lookups at once, and unbind undoes
 * them. The constructor must run before unbind, and unbind may run only once. The six click views
 * are kept in this object so unbind can detach their listeners later.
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

public class UserPartyDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which treats null here as proof of a second
     * call.
     */
    private UserPartyDetailsActivity target;

    /**
     * Holds each clickable view only so unbind can remove its listener; only mBtnApply also has a
     * field on the activity.
     */
    private View viewBtnApply;
    private View viewIvBack;
    private View viewIvShare;
    private View viewRlApplyNum;
    private View viewRlSelectNum;
    private View viewIvMore;

    public UserPartyDetailsActivity_ViewBinding(final UserPartyDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing from source or the view has a different class,
        // and the quoted text names the field in that error, so the layout and these field types
        // must match.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mIvTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'mIvTheme'", ImageView.class);
        target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_party_status, "field 'mIvStatus'", ImageView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mLlLabels = Utils.findRequiredViewAsType(source, R.id.ll_labels, "field 'mLlLabels'", LinearLayout.class);
        target.mTvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'mTvRewardNum'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The apply button is both a field and a click source, so it is found once as a plain View
        // for the listener and then cast to Button for the field.
        view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onClick'");
        target.mBtnApply = Utils.castView(view, R.id.btn_apply, "field 'mBtnApply'", Button.class);
        viewBtnApply = view;
        // The debouncing listener ignores a click that arrives right after another, so a fast
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'mTvApplyNum'", TextView.class);
        target.mIvApplyPull = Utils.findRequiredViewAsType(source, R.id.iv_apply_pull, "field 'mIvApplyPull'", ImageView.class);
        target.mRvApply = Utils.findRequiredViewAsType(source, R.id.rv_apply, "field 'mRvApply'", RecyclerView.class);
        target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
        target.mIvSelectPull = Utils.findRequiredViewAsType(source, R.id.iv_select_pull, "field 'mIvSelectPull'", ImageView.class);
        target.mRvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'mRvSelect'", RecyclerView.class);
        // These five views get no field on the activity; they only feed the shared onClick, which
        // has to tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_apply_num, "method 'onClick'");
        viewRlApplyNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_select_num, "method 'onClick'");
        viewRlSelectNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
        viewIvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Taking a local copy and nulling the field before any other work makes a second unbind
        // throw at once instead of running twice.
        UserPartyDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity holds no bound views, so any of its code that runs after unbind
        // sees null in these fields.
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

        // Listeners are detached before the references are dropped, so later clicks can no longer
        // reach the released activity.
        viewBtnApply.setOnClickListener(null);
        viewBtnApply = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewRlApplyNum.setOnClickListener(null);
        viewRlApplyNum = null;
        viewRlSelectNum.setOnClickListener(null);
        viewRlSelectNum = null;
        viewIvMore.setOnClickListener(null);
        viewIvMore = null;
    }
}

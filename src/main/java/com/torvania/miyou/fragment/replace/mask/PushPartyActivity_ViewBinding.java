/*
 * Connects PushPartyActivity to its layout: the constructor looks up each view by id in the given
 * root, assigns the activity's view fields and gives every click target a debouncing listener that
 * forwards to target.onClick. References to the click targets are kept so unbind can detach those
 * listeners and null the activity's fields. The constructor must run once the layout is inflated,
 * and unbind may be called only once.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class PushPartyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it and uses null to detect a second call.
     */
    private PushPartyActivity target;

    /**
     * Click-target views are kept only so unbind can remove their listeners.
     */
    private View viewPeopleNum;

    private View viewBack;

    private View viewTheme;

    private View viewStartTime;

    private View viewLocation;

    private View viewPeopleAdd;

    private View viewPeopleReduce;

    private View viewReward;

    private View viewDifLocation;

    private View viewAnonymous;

    private View viewPush;

    private View viewRoot;

    /**
     * findRequiredView throws IllegalStateException with the given description when an id is
     * absent from source, so a layout missing any of these views fails here rather than later.
     */
    public PushPartyActivity_ViewBinding(final PushPartyActivity target, View source) {
        this.target = target;

        View view;
        target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'mRvTheme'", RecyclerView.class);
        target.mTvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
        target.mEtPartyTheme = Utils.findRequiredViewAsType(source, R.id.et_party_theme, "field 'mEtPartyTheme'", EditText.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        // tv_people_num is both a field and a click target, so it is found once, cast to TextView
        // and also kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_people_num, "field 'mTvPeopleNum' and method 'onClick'");
        target.mTvPeopleNum = Utils.castView(view, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
        viewPeopleNum = view;
        // DebouncingOnClickListener drops a further click that arrives before the previous one has
        // been handled on the main thread, so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
        target.mIvDifLocation = Utils.findRequiredViewAsType(source, R.id.iv_d_location, "field 'mIvDifLocation'", ImageView.class);
        target.mIvAnonymous = Utils.findRequiredViewAsType(source, R.id.iv_anonymous, "field 'mIvAnonymous'", ImageView.class);
        target.mEtDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'mEtDes'", EditText.class);
        target.mTvDesNum = Utils.findRequiredViewAsType(source, R.id.tv_des_num, "field 'mTvDesNum'", TextView.class);
        // From here the views are click targets only; the activity has no field for them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_theme, "method 'onClick'");
        viewTheme = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onClick'");
        viewStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_location, "method 'onClick'");
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_people_add, "method 'onClick'");
        viewPeopleAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_people_reduce, "method 'onClick'");
        viewPeopleReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_reward, "method 'onClick'");
        viewReward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_d_location, "method 'onClick'");
        viewDifLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_anonymous, "method 'onClick'");
        viewAnonymous = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_push, "method 'onClick'");
        viewPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
        viewRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PushPartyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released with the layout and makes later access in
        // the activity fail visibly.
        target.mRvTheme = null;
        target.mTvTheme = null;
        target.mEtPartyTheme = null;
        target.mTvStartTime = null;
        target.mTvLocation = null;
        target.mTvPeopleNum = null;
        target.mTvReward = null;
        target.mIvDifLocation = null;
        target.mIvAnonymous = null;
        target.mEtDes = null;
        target.mTvDesNum = null;

        // Removing each listener drops the views' references to this binding and its target.
        viewPeopleNum.setOnClickListener(null);
        viewPeopleNum = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewTheme.setOnClickListener(null);
        viewTheme = null;
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
        viewPeopleAdd.setOnClickListener(null);
        viewPeopleAdd = null;
        viewPeopleReduce.setOnClickListener(null);
        viewPeopleReduce = null;
        viewReward.setOnClickListener(null);
        viewReward = null;
        viewDifLocation.setOnClickListener(null);
        viewDifLocation = null;
        viewAnonymous.setOnClickListener(null);
        viewAnonymous = null;
        viewPush.setOnClickListener(null);
        viewPush = null;
        viewRoot.setOnClickListener(null);
        viewRoot = null;
    }
}

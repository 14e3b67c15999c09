/*
 * Butter Knife binding for PushBarsPartyActivity. The constructor assigns nine view fields of the
 * activity by id, then attaches a debouncing click listener to nine more views, and each listener
 * forwards to the activity's single onClick, which branches on the view id. Every lookup is a
 * required one, so a missing or mistyped id in the layout fails at bind time instead of leaving a
 * null field. unbind reverses both steps and may be called only once.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class PushBarsPartyActivity_ViewBinding implements Unbinder {

    private PushBarsPartyActivity target;
    /**
     * These click-source views are kept only so that unbind can detach their listeners. The nine
     * field views are held by the activity itself.
     */
    private View ivBackView;
    private View rlThemeView;
    private View rlStartTimeView;
    private View rlLocationView;
    private View btnPeopleAddView;
    private View btnPeopleReduceView;
    private View rlRewardView;
    private View rlDLocationView;
    private View btnPushView;

    public PushBarsPartyActivity_ViewBinding(final PushBarsPartyActivity target, View source) {
        this.target = target;

        // The string argument names the field in the error that is raised when the id is missing
        // or the view has the wrong type.
        target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'mRvTheme'", RecyclerView.class);
        target.mTvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
        target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
        target.mIvDifLocation = Utils.findRequiredViewAsType(source, R.id.iv_d_location, "field 'mIvDifLocation'", ImageView.class);
        target.mEtDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'mEtDes'", EditText.class);
        target.mTvDesNum = Utils.findRequiredViewAsType(source, R.id.tv_des_num, "field 'mTvDesNum'", TextView.class);

        // iv_back: the activity's onClick finishes the activity.
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // rl_theme: opens the party-name entry screen with request code 1101.
        rlThemeView = Utils.findRequiredView(source, R.id.rl_theme, "method 'onClick'");
        rlThemeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // rl_start_time: shows the start-time picker.
        rlStartTimeView = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onClick'");
        rlStartTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // rl_location: opens the address entry screen with request code 1102.
        rlLocationView = Utils.findRequiredView(source, R.id.rl_location, "method 'onClick'");
        rlLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // btn_people_add: raises the head count by one with no upper bound.
        btnPeopleAddView = Utils.findRequiredView(source, R.id.btn_people_add, "method 'onClick'");
        btnPeopleAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // btn_people_reduce: lowers the head count by one, but never below 2.
        btnPeopleReduceView = Utils.findRequiredView(source, R.id.btn_people_reduce, "method 'onClick'");
        btnPeopleReduceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // rl_reward: starts reward selection with request code 1103.
        rlRewardView = Utils.findRequiredView(source, R.id.rl_reward, "method 'onClick'");
        rlRewardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // rl_d_location: flips the icon's selected state.
        rlDLocationView = Utils.findRequiredView(source, R.id.rl_d_location, "method 'onClick'");
        rlDLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // btn_push: checks the description and then sends the party.
        btnPushView = Utils.findRequiredView(source, R.id.btn_push, "method 'onClick'");
        btnPushView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        PushBarsPartyActivity target = this.target;
        // target is set to null just below, so a second call to unbind throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared only after the guard, so afterwards the activity holds none of
        // the bound views.
        target.mRvTheme = null;
        target.mTvTheme = null;
        target.mTvStartTime = null;
        target.mTvLocation = null;
        target.mTvPeopleNum = null;
        target.mTvReward = null;
        target.mIvDifLocation = null;
        target.mEtDes = null;
        target.mTvDesNum = null;

        // Each listener is removed before its reference is dropped, so the views stop forwarding
        // clicks to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlThemeView.setOnClickListener(null);
        rlThemeView = null;
        rlStartTimeView.setOnClickListener(null);
        rlStartTimeView = null;
        rlLocationView.setOnClickListener(null);
        rlLocationView = null;
        btnPeopleAddView.setOnClickListener(null);
        btnPeopleAddView = null;
        btnPeopleReduceView.setOnClickListener(null);
        btnPeopleReduceView = null;
        rlRewardView.setOnClickListener(null);
        rlRewardView = null;
        rlDLocationView.setOnClickListener(null);
        rlDLocationView = null;
        btnPushView.setOnClickListener(null);
        btnPushView = null;
    }
}

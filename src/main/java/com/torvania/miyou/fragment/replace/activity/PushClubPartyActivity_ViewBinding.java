/*
 * Connects PushClubPartyActivity to its layout. The constructor finds each required view in
 * source, stores the typed views in the activity's fields, and gives eleven views a debouncing
 * listener that forwards every click to the activity's onClick. unbind reverses this: it clears
 * the fields and detaches the listeners, and the instance cannot be used again after that.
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

/**
 * Holds the activity only between construction and unbind; the view fields below exist so unbind
 * can detach what the constructor attached.
 */
public class PushClubPartyActivity_ViewBinding implements Unbinder {
    private PushClubPartyActivity target;

    private View viewTvPeopleNum;
    private View viewIvBack;
    private View viewRlTheme;
    private View viewRlStartTime;
    private View viewRlLocation;
    private View viewBtnPeopleAdd;
    private View viewBtnPeopleReduce;
    private View viewRlReward;
    private View viewRlDLocation;
    private View viewBtnPush;
    private View viewRlRoot;

    /**
     * Each findRequired call fails with an exception naming the field or method when the layout
     * lacks the id, so a layout change surfaces here rather than as a later null.
     */
    public PushClubPartyActivity_ViewBinding(final PushClubPartyActivity target, View source) {
        this.target = target;

        View view;
        // Looks up the view and casts it to the given class in one step.
        target.mRvTheme = Utils.findRequiredViewAsType(source, R.id.rv_theme, "field 'mRvTheme'", RecyclerView.class);
        target.mTvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'mTvTheme'", TextView.class);
        target.mEtPartyTheme = Utils.findRequiredViewAsType(source, R.id.et_party_theme, "field 'mEtPartyTheme'", EditText.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        // This id is both a field and a click target, so it is looked up once, then cast for the
        // field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.tv_people_num, "field 'mTvPeopleNum' and method 'onClick'");
        target.mTvPeopleNum = Utils.castView(view, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
        viewTvPeopleNum = view;
        // The debouncing listener suppresses a second click that arrives before the first has been
        // released, which keeps quick double taps from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
        target.mIvDifLocation = Utils.findRequiredViewAsType(source, R.id.iv_d_location, "field 'mIvDifLocation'", ImageView.class);
        target.mEtDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'mEtDes'", EditText.class);
        target.mTvDesNum = Utils.findRequiredViewAsType(source, R.id.tv_des_num, "field 'mTvDesNum'", TextView.class);
        // Click-only views are kept in this class but never stored in the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_theme, "method 'onClick'");
        viewRlTheme = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onClick'");
        viewRlStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_location, "method 'onClick'");
        viewRlLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_people_add, "method 'onClick'");
        viewBtnPeopleAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_people_reduce, "method 'onClick'");
        viewBtnPeopleReduce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_reward, "method 'onClick'");
        viewRlReward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_d_location, "method 'onClick'");
        viewRlDLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Debouncing matters most here, since each accepted click can send one request.
        view = Utils.findRequiredView(source, R.id.btn_push, "method 'onClick'");
        viewBtnPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_root, "method 'onClick'");
        viewRlRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the activity's fields first and then removes each listener, so no view keeps calling
     * into an activity whose bindings are gone.
     */
    @Override
    public void unbind() {
        PushClubPartyActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvTheme = null;
        target.mTvTheme = null;
        target.mEtPartyTheme = null;
        target.mTvStartTime = null;
        target.mTvLocation = null;
        target.mTvPeopleNum = null;
        target.mTvReward = null;
        target.mIvDifLocation = null;
        target.mEtDes = null;
        target.mTvDesNum = null;

        // Each listener is removed before its reference is dropped; the order among views does not
        // matter.
        viewTvPeopleNum.setOnClickListener(null);
        viewTvPeopleNum = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlTheme.setOnClickListener(null);
        viewRlTheme = null;
        viewRlStartTime.setOnClickListener(null);
        viewRlStartTime = null;
        viewRlLocation.setOnClickListener(null);
        viewRlLocation = null;
        viewBtnPeopleAdd.setOnClickListener(null);
        viewBtnPeopleAdd = null;
        viewBtnPeopleReduce.setOnClickListener(null);
        viewBtnPeopleReduce = null;
        viewRlReward.setOnClickListener(null);
        viewRlReward = null;
        viewRlDLocation.setOnClickListener(null);
        viewRlDLocation = null;
        viewBtnPush.setOnClickListener(null);
        viewBtnPush = null;
        viewRlRoot.setOnClickListener(null);
        viewRlRoot = null;
    }
}

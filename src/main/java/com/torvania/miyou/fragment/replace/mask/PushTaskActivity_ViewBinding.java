/*
 * Connects PushTaskActivity's annotated view fields to views found under source and sends clicks
 * on seven views to the activity's single onClick. The constructor must run before the activity
 * touches those fields, and unbind reverses everything once. Required lookups fail at bind time if
 * a listed id is missing from the layout, and the description strings name the field or method
 * involved. Every click listener is a debouncing one, which drops a second tap that arrives before
 * the first is handled.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class PushTaskActivity_ViewBinding implements Unbinder {

    /**
     * Holds the target until unbind; a null value marks the bindings as already cleared.
     */
    private PushTaskActivity activity;
    /**
     * Listener-bearing views are kept so that unbind can detach their listeners.
     */
    private View viewPeopleNum;
    private View viewGift;
    private View viewBack;
    private View viewPeopleAdd;
    private View viewPeopleReduce;
    private View viewTaskType;
    private View viewPush;

    public PushTaskActivity_ViewBinding(final PushTaskActivity target, View source) {
        this.activity = target;

        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);

        // tv_people_num is both a bound field and a click target, so one lookup serves both
        // purposes.
        View viewBy = Utils.findRequiredView(source, R.id.tv_people_num, "field 'mTvPeopleNum' and method 'onClick'");
        target.mTvPeopleNum = Utils.castView(viewBy, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
        viewPeopleNum = viewBy;
        viewBy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // iv_gift also serves as field and click target, which opens the gift picker.
        View view = Utils.findRequiredView(source, R.id.iv_gift, "field 'mIvGift' and method 'onClick'");
        target.mIvGift = Utils.castView(view, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
        viewGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvGift = Utils.findRequiredViewAsType(source, R.id.rv_gift_num, "field 'mRvGift'", RecyclerView.class);
        target.mCbTaskType = Utils.findRequiredViewAsType(source, R.id.cb_task_type, "field 'mCbTaskType'", CheckBox.class);
        target.mRgIsPublic = Utils.findRequiredViewAsType(source, R.id.rg_is_public, "field 'mRgIsPublic'", RadioGroup.class);
        target.mRbPrivate = Utils.findRequiredViewAsType(source, R.id.rb_private, "field 'mRbPrivate'", RadioButton.class);
        target.mRbPublic = Utils.findRequiredViewAsType(source, R.id.rb_public, "field 'mRbPublic'", RadioButton.class);

        // These views are click targets only and are not assigned to activity fields.
        viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewPeopleAdd = Utils.findRequiredView(source, R.id.btn_people_add, "method 'onClick'");
        viewPeopleAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewPeopleReduce = Utils.findRequiredView(source, R.id.btn_people_reduce, "method 'onClick'");
        viewPeopleReduce.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewTaskType = Utils.findRequiredView(source, R.id.rl_task_type, "method 'onClick'");
        viewTaskType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewPush = Utils.findRequiredView(source, R.id.btn_push, "method 'onClick'");
        viewPush.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears fields and listeners so the views stop referencing the activity.
     */
    @Override
    public void unbind() {

        PushTaskActivity target = activity;
        // A second call throws, because the target reference is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.mEtContent = null;
        target.mTvPeopleNum = null;
        target.mIvGift = null;
        target.mRvGift = null;
        target.mCbTaskType = null;
        target.mRgIsPublic = null;
        target.mRbPrivate = null;
        target.mRbPublic = null;

        // Detaching each listener drops the anonymous class that captures the activity.
        viewPeopleNum.setOnClickListener(null);
        viewPeopleNum = null;
        viewGift.setOnClickListener(null);
        viewGift = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPeopleAdd.setOnClickListener(null);
        viewPeopleAdd = null;
        viewPeopleReduce.setOnClickListener(null);
        viewPeopleReduce = null;
        viewTaskType.setOnClickListener(null);
        viewTaskType = null;
        viewPush.setOnClickListener(null);
        viewPush = null;
    }
}

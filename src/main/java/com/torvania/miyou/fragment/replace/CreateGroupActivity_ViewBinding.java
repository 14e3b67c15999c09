/*
 * Binds the create-group screen's views and click targets for ButterKnife. The constructor looks
 * up each required view by id, stores it in the activity's fields, and routes clicks from the four
 * tappable views to the activity's onClick. unbind reverses this by clearing the fields and
 * detaching the listeners, and it can run only once per binding.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class CreateGroupActivity_ViewBinding implements Unbinder {
    private CreateGroupActivity target;

    /**
     * Kept so that unbind can detach the click listeners it attached here.
     */
    private View viewFlHead;
    private View viewIbHead;
    private View viewBtnCreate;
    private View viewRlAddress;

    public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at bind time if the layout lacks the id or the view has a
        // different type, rather than leaving a null field.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mEtGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'mEtGroupName'", EditText.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_group_address, "field 'mTvAddress'", TextView.class);
        target.mEtDis = Utils.findRequiredViewAsType(source, R.id.et_dis, "field 'mEtDis'", EditText.class);
        target.mRgYz = Utils.findRequiredViewAsType(source, R.id.rg_tz, "field 'mRgYz'", RadioGroup.class);
        target.mRbZd = Utils.findRequiredViewAsType(source, R.id.rb_zdjr, "field 'mRbZd'", RadioButton.class);
        target.mRbSq = Utils.findRequiredViewAsType(source, R.id.rb_sqjr, "field 'mRbSq'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.fl_head, "method 'onClick'");
        viewFlHead = view;
        // The debouncing listener drops taps that arrive in quick succession, which guards the
        // create chain and the pickers against double starts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_head, "method 'onClick'");
        viewIbHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_address, "method 'onClick'");
        viewRlAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_create, "method 'onClick'");
        viewBtnCreate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CreateGroupActivity target = this.target;
        // A second unbind call fails here because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mEtGroupName = null;
        target.mTvAddress = null;
        target.mEtDis = null;
        target.mRgYz = null;
        target.mRbZd = null;
        target.mRbSq = null;

        // Detaches each click listener so the views no longer call into a destroyed activity.
        viewFlHead.setOnClickListener(null);
        viewFlHead = null;
        viewIbHead.setOnClickListener(null);
        viewIbHead = null;
        viewRlAddress.setOnClickListener(null);
        viewRlAddress = null;
        viewBtnCreate.setOnClickListener(null);
        viewBtnCreate = null;
    }
}

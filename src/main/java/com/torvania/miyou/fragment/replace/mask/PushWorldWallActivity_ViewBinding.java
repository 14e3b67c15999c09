/*
 * Connects PushWorldWallActivity's nine view fields to views under source and forwards clicks on
 * four more views to its onClick. The constructor runs the lookups, and unbind reverses them
 * exactly once. Required lookups fail if an id is missing from the layout, naming the field or
 * method in the message. The click targets use debouncing listeners, so a rapid second tap is
 * dropped.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.MyProcessView;

public class PushWorldWallActivity_ViewBinding implements Unbinder {

    /**
     * A null value means unbind has already run, and it guards against a repeat call.
     */
    private PushWorldWallActivity activity;
    /**
     * Only views with listeners are kept, so that unbind can detach them.
     */
    private View viewVideoDelete;
    private View viewVideoCharge;
    private View viewRightText;
    private View viewWhere;

    public PushWorldWallActivity_ViewBinding(final PushWorldWallActivity target, View source) {
        this.activity = target;

        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        target.mVideoFl = Utils.findRequiredViewAsType(source, R.id.video_fl, "field 'mVideoFl'", FrameLayout.class);
        target.mVideoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'mVideoIv'", ImageView.class);

        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
        target.mUploadFl = Utils.findRequiredViewAsType(source, R.id.upload_fl, "field 'mUploadFl'", FrameLayout.class);
        target.mProcessPv = Utils.findRequiredViewAsType(source, R.id.process_pv, "field 'mProcessPv'", MyProcessView.class);

        target.mVideoDoneTv = Utils.findRequiredViewAsType(source, R.id.video_done_tv, "field 'mVideoDoneTv'", TextView.class);

        target.mWhereTv = Utils.findRequiredViewAsType(source, R.id.where_tv, "field 'mWhereTv'", TextView.class);
        target.mWhereIv = Utils.findRequiredViewAsType(source, R.id.where_iv, "field 'mWhereIv'", ImageView.class);

        // The video delete icon, charge label, header right text and location row are click
        // targets only and are not stored as activity fields.
        viewVideoDelete = Utils.findRequiredView(source, R.id.video_delete_iv, "method 'onClick'");
        viewVideoDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewVideoCharge = Utils.findRequiredView(source, R.id.video_charge_tv, "method 'onClick'");
        viewVideoCharge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewRightText = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
        viewRightText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        viewWhere = Utils.findRequiredView(source, R.id.where_ll, "method 'onClick'");
        viewWhere.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls every bound field and detaches each listener, so the views no longer reach the
     * activity.
     */
    @Override
    public void unbind() {

        PushWorldWallActivity target = activity;
        // Calling unbind twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mContentRv = null;
        target.mVideoFl = null;
        target.mVideoIv = null;

        target.mContentEt = null;
        target.mUploadFl = null;
        target.mProcessPv = null;
        target.mVideoDoneTv = null;

        target.mWhereTv = null;
        target.mWhereIv = null;

        viewVideoDelete.setOnClickListener(null);
        viewVideoDelete = null;
        viewVideoCharge.setOnClickListener(null);
        viewVideoCharge = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;
        viewWhere.setOnClickListener(null);
        viewWhere = null;
    }
}

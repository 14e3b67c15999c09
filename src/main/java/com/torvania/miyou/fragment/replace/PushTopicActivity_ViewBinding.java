/*
 * Wires a PushTopicActivity to its layout. Views are looked up by id in source and assigned to the
 * activity's fields. Five views (where_tv, iv_back, video_delete_iv, tv_push, ll_select_topic) get
 * click listeners that all forward to the single onClick, which must tell them apart by view id.
 * Only where_tv is both a field and a click target. Each clickable view is kept so unbind can
 * detach its listener; unbind then clears every field and may run only once.
 */
package com.torvania.miyou.fragment.replace;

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

public class PushTopicActivity_ViewBinding implements Unbinder {
    private PushTopicActivity target;
    /**
     * These five fields exist only for unbind. The target fields below do not cover iv_back,
     * video_delete_iv, tv_push or ll_select_topic, so without these references those listeners
     * could not be removed.
     */
    private View viewWhereTv;
    private View viewIvBack;
    private View viewVideoDeleteIv;
    private View viewTvPush;
    private View viewLlSelectTopic;

    public PushTopicActivity_ViewBinding(final PushTopicActivity target, View source) {
        this.target = target;

        View view;
        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        target.mVideoFl = Utils.findRequiredViewAsType(source, R.id.video_fl, "field 'mVideoFl'", FrameLayout.class);
        target.mVideoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'mVideoIv'", ImageView.class);
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
        target.mUploadFl = Utils.findRequiredViewAsType(source, R.id.upload_fl, "field 'mUploadFl'", FrameLayout.class);
        // mProcessPv must be a MyProcessView in the layout; any other class makes the typed lookup
        // throw.
        target.mProcessPv = Utils.findRequiredViewAsType(source, R.id.process_pv, "field 'mProcessPv'", MyProcessView.class);
        target.mVideoDoneTv = Utils.findRequiredViewAsType(source, R.id.video_done_tv, "field 'mVideoDoneTv'", TextView.class);
        // Fetched untyped first because the same view is stored as mWhereTv and also given a
        // listener.
        view = Utils.findRequiredView(source, R.id.where_tv, "field 'mWhereTv' and method 'onClick'");
        target.mWhereTv = Utils.castView(view, R.id.where_tv, "field 'mWhereTv'", TextView.class);
        viewWhereTv = view;
        // Listeners close over the constructor's final target parameter, not the field, so
        // clearing this.target in unbind does not stop them; only removing them does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_delete_iv, "method 'onClick'");
        viewVideoDeleteIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_push, "method 'onClick'");
        viewTvPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_topic, "method 'onClick'");
        viewLlSelectTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PushTopicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the field before clearing the views means a repeated unbind throws above rather
        // than running twice.
        this.target = null;

        target.mContentRv = null;
        target.mVideoFl = null;
        target.mVideoIv = null;
        target.mContentEt = null;
        target.mUploadFl = null;
        target.mProcessPv = null;
        target.mVideoDoneTv = null;
        target.mWhereTv = null;

        // Detaching each listener releases the activity that the listener object captured; the
        // view references are then dropped too.
        viewWhereTv.setOnClickListener(null);
        viewWhereTv = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewVideoDeleteIv.setOnClickListener(null);
        viewVideoDeleteIv = null;
        viewTvPush.setOnClickListener(null);
        viewTvPush = null;
        viewLlSelectTopic.setOnClickListener(null);
        viewLlSelectTopic = null;
    }
}

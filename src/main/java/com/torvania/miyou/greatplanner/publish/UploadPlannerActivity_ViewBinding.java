package com.torvania.miyou.greatplanner.publish;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.greatplanner.richtext.RichTextEditor;

public class UploadPlannerActivity_ViewBinding implements Unbinder {

    private UploadPlannerActivity target;

    private View viewUploadPlannerType;
    private View viewBack;
    private View viewUploadPlannerSure;
    private View viewUploadPlannerImage;
    private View viewUploadPlannerText;

    public UploadPlannerActivity_ViewBinding(final UploadPlannerActivity target, View source) {
        this.target = target;

        View view;
        target.mEtContent = Utils.findRequiredViewAsType(source,
                R.id.et_upload_planner_content, "field 'mEtContent'",
                androidx.appcompat.widget.AppCompatEditText.class);
        target.mRvImage = Utils.findRequiredViewAsType(source,
                R.id.rv_upload_planner_image, "field 'mRvImage'",
                RecyclerView.class);
        target.mRvVideo = Utils.findRequiredViewAsType(source,
                R.id.rv_upload_planner_video, "field 'mRvVideo'",
                RecyclerView.class);
        view = Utils.findRequiredView(source,
                R.id.tv_upload_planner_type, "field 'mTvType' and method 'onClick'");
        target.mTvType = Utils.castView(view,
                R.id.tv_upload_planner_type, "field 'mTvType'",
                TextView.class);
        viewUploadPlannerType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtLabel = Utils.findRequiredViewAsType(source,
                R.id.et_upload_planner_label, "field 'mEtLabel'",
                androidx.appcompat.widget.AppCompatEditText.class);
        target.mEtDescribe = Utils.findRequiredViewAsType(source,
                R.id.et_upload_planner_describe, "field 'mEtDescribe'",
                androidx.appcompat.widget.AppCompatEditText.class);
        target.mEtSubTitle = Utils.findRequiredViewAsType(source,
                R.id.et_upload_planner_subtitle, "field 'mEtSubTitle'",
                androidx.appcompat.widget.AppCompatEditText.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source,
                R.id.et_upload_planner_title, "field 'mEtTitle'",
                androidx.appcompat.widget.AppCompatEditText.class);
        target.mEteInput = Utils.findRequiredViewAsType(source,
                R.id.rte_input, "field 'mEteInput'",
                RichTextEditor.class);
        view = Utils.findRequiredView(source,
                R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.btn_upload_planner_sure, "method 'onClick'");
        viewUploadPlannerSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.fl_upload_planner_image, "method 'onClick'");
        viewUploadPlannerImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source,
                R.id.fl_upload_planner_text, "method 'onClick'");
        viewUploadPlannerText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UploadPlannerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtContent = null;
        target.mRvImage = null;
        target.mRvVideo = null;
        target.mTvType = null;
        target.mEtLabel = null;
        target.mEtDescribe = null;
        target.mEtSubTitle = null;
        target.mEtTitle = null;
        target.mEteInput = null;

        viewUploadPlannerType.setOnClickListener(null);
        viewUploadPlannerType = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewUploadPlannerSure.setOnClickListener(null);
        viewUploadPlannerSure = null;
        viewUploadPlannerImage.setOnClickListener(null);
        viewUploadPlannerImage = null;
        viewUploadPlannerText.setOnClickListener(null);
        viewUploadPlannerText = null;
    }
}

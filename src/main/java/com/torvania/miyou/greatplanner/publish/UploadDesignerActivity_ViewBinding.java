package com.torvania.miyou.greatplanner.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class UploadDesignerActivity_ViewBinding implements Unbinder {
    private UploadDesignerActivity target;

    private View educationView;
    private View typeView;
    private View yearView;
    private View backView;
    private View saveView;
    private View textPanel;
    private View imagePanel;

    public UploadDesignerActivity_ViewBinding(final UploadDesignerActivity target, View source) {
        this.target = target;
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_upload_designer_head, "field 'mIvHead'", ImageView.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_upload_designer_name, "field 'mEtName'", AppCompatEditText.class);
        target.mEtUniversity = Utils.findRequiredViewAsType(source, R.id.et_upload_designer_university, "field 'mEtUniversity'", AppCompatEditText.class);
        View educationView = Utils.findRequiredView(source, R.id.tv_upload_designer_education, "field 'mTvEducation' and method 'onClick'");
        target.mTvEducation = Utils.castView(educationView, R.id.tv_upload_designer_education, "field 'mTvEducation'", TextView.class);
        this.educationView = educationView;
        educationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mEtCompany1 = Utils.findRequiredViewAsType(source, R.id.et_upload_designer_company1, "field 'mEtCompany1'", AppCompatEditText.class);
        target.mEtPost1 = Utils.findRequiredViewAsType(source, R.id.et_upload_designer_post1, "field 'mEtPost1'", AppCompatEditText.class);
        target.mEtCompany2 = Utils.findRequiredViewAsType(source, R.id.et_upload_designer_company2, "field 'mEtCompany2'", AppCompatEditText.class);
        target.mEtPost2 = Utils.findRequiredViewAsType(source, R.id.et_upload_designer_post2, "field 'mEtPost2'", AppCompatEditText.class);
        target.mEtCompany3 = Utils.findRequiredViewAsType(source, R.id.et_upload_designer_company3, "field 'mEtCompany3'", AppCompatEditText.class);
        target.mEtPost3 = Utils.findRequiredViewAsType(source, R.id.et_upload_designer_post3, "field 'mEtPost3'", AppCompatEditText.class);
        View typeView = Utils.findRequiredView(source, R.id.tv_upload_designer_type, "field 'mTvType' and method 'onClick'");
        target.mTvType = Utils.castView(typeView, R.id.tv_upload_designer_type, "field 'mTvType'", TextView.class);
        this.typeView = typeView;
        typeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mEtDescribe = Utils.findRequiredViewAsType(source, R.id.et_upload_designer_describe, "field 'mEtDescribe'", AppCompatEditText.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_upload_designer_content, "field 'mEtContent'", AppCompatEditText.class);
        View yearView = Utils.findRequiredView(source, R.id.tv_upload_designer_year, "field 'mTvYear' and method 'onClick'");
        target.mTvYear = Utils.castView(yearView, R.id.tv_upload_designer_year, "field 'mTvYear'", TextView.class);
        this.yearView = yearView;
        yearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_designer_save, "method 'onClick'");
        this.saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_upload_designer_text, "method 'onClick'");
        this.textPanel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_upload_designer_image, "method 'onClick'");
        this.imagePanel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        UploadDesignerActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mIvHead = null;
            target.mEtName = null;
            target.mEtUniversity = null;
            target.mTvEducation = null;
            target.mEtCompany1 = null;
            target.mEtPost1 = null;
            target.mEtCompany2 = null;
            target.mEtPost2 = null;
            target.mEtCompany3 = null;
            target.mEtPost3 = null;
            target.mTvType = null;
            target.mEtDescribe = null;
            target.mEtContent = null;
            target.mTvYear = null;
            this.educationView.setOnClickListener(null);
            this.educationView = null;
            this.typeView.setOnClickListener(null);
            this.typeView = null;
            this.yearView.setOnClickListener(null);
            this.yearView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.saveView.setOnClickListener(null);
            this.saveView = null;
            this.textPanel.setOnClickListener(null);
            this.textPanel = null;
            this.imagePanel.setOnClickListener(null);
            this.imagePanel = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}

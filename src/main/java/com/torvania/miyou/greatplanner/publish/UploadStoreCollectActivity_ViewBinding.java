/*
 * Connects the activity's three view fields to views found by id in source, and sends clicks on
 * the time field, back icon and confirm button to the activity's onClick. The click listeners are
 * DebouncingOnClickListener instances, which drop repeated clicks that arrive in quick succession.
 * unbind may run once. It clears the fields and listeners, so the views no longer reference the
 * activity.
 */
package com.torvania.miyou.greatplanner.publish;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class UploadStoreCollectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks bindings already cleared.
     */
    private UploadStoreCollectActivity target;

    /**
     * Kept only so unbind can remove the listeners it added.
     */
    private View viewTime;
    private View viewBack;
    private View viewSure;

    public UploadStoreCollectActivity_ViewBinding(UploadStoreCollectActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the string names the field
        // in that error.
        target.mEtDetails = Utils.findRequiredViewAsType(source, R.id.et_upload_store_collect_details, "field 'mEtDetails'", AppCompatEditText.class);
        target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rv_upload_store_collect_image, "field 'mRvImage'", RecyclerView.class);
        View view;
        // The time view is both a field and a click source, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_upload_store_collect_time, "field 'mTvTime' and method 'onClick'");
        target.mTvTime = Utils.castView(view, R.id.tv_upload_store_collect_time, "field 'mTvTime'", TextView.class);
        viewTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_upload_store_collect_sure, "method 'onClick'");
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UploadStoreCollectActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtDetails = null;
        target.mRvImage = null;
        target.mTvTime = null;

        viewTime.setOnClickListener(null);
        viewTime = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}

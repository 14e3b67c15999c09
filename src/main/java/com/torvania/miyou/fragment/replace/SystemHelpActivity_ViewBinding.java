/*
 * Looks up SystemHelpActivity's five bound views by id inside source and assigns them to its
 * fields, then clears those fields again in unbind.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemHelpActivity_ViewBinding implements Unbinder {
    private SystemHelpActivity target;

    public SystemHelpActivity_ViewBinding(SystemHelpActivity target, View source) {
        this.target = target;

        target.mSrlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'mSrlLayout'", SmartRefreshLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        // Uses findRequiredView without a class argument because the field is typed as a plain
        // View.
        target.mViewEmpty = Utils.findRequiredView(source, R.id.include_empty, "field 'mViewEmpty'");
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        SystemHelpActivity target = this.target;
        // unbind can succeed only once. The first call sets target to null, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSrlLayout = null;
        target.mRvContent = null;
        target.mViewEmpty = null;
        target.mIvEmpty = null;
        target.mTvEmpty = null;
    }
}

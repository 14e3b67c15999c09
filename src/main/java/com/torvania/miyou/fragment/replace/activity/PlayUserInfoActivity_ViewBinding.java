/*
 * Butter Knife binding for PlayUserInfoActivity. The constructor looks up four views by id and
 * stores them in the activity's fields, and it routes taps on tv_back through a debouncing
 * listener to the activity's onClick. unbind clears all of it, and it may run once.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class PlayUserInfoActivity_ViewBinding implements Unbinder {

    private PlayUserInfoActivity target;

    private View backView;

    public PlayUserInfoActivity_ViewBinding(final PlayUserInfoActivity target, View source) {
        this.target = target;

        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
        target.mTvAge = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mTvAge'", TextView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);

        // Only the back view is kept here, so that unbind can remove its listener.
        backView = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        PlayUserInfoActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvNickName = null;
        target.mTvAge = null;
        target.mRvContent = null;
        target.mIvHead = null;

        backView.setOnClickListener(null);

        backView = null;
    }
}

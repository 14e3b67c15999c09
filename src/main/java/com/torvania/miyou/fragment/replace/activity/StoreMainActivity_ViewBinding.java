/*
 * Binds StoreMainActivity's ViewPager2, tab strip, customer-service text and search icon from the
 * source view. It sends taps on tv_store_kf, iv_search and iv_back through debouncing listeners to
 * the activity's onClickView. The three clicked views are kept in fields only so unbind can remove
 * their listeners. unbind clears the target's four fields and those listeners and can run once: a
 * second call finds target null and throws IllegalStateException.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout2;

public class StoreMainActivity_ViewBinding implements Unbinder {
    private StoreMainActivity target;

    private View kfView;
    private View searchView;
    private View backView;

    public StoreMainActivity_ViewBinding(final StoreMainActivity target, View source) {
        this.target = target;

        target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager2.class);
        target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'tabPagerLayout'", TabPagerLayout2.class);
        // A view that is both a field and a click target is found once with findRequiredView, then
        // passed with its id and expected class to castView().
        View view = Utils.findRequiredView(source, R.id.tv_store_kf, "field 'mTvKf' and method 'onClickView'");
        target.mTvKf = Utils.castView(view, R.id.tv_store_kf, "field 'mTvKf'", TextView.class);
        kfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onClickView'");
        target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // iv_back has no field; it is only a click target routed to onClickView.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        StoreMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentVp = null;
        target.tabPagerLayout = null;
        target.mTvKf = null;
        target.mIvSearch = null;

        kfView.setOnClickListener(null);
        kfView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}

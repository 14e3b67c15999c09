/*
 * Binds BarsPartyActivity's ViewPager, tab layout and publish button from the inflated view and
 * sends clicks on the publish and back views to target.onClick. Clicks pass through Butter Knife's
 * debouncing listener. unbind then clears the fields and detaches both listeners, and it throws if
 * it is called a second time.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class BarsPartyActivity_ViewBinding implements Unbinder {
    private BarsPartyActivity target;
    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View mBtnPushPartyView;
    private View mIvBackView;

    public BarsPartyActivity_ViewBinding(final BarsPartyActivity target, View source) {
        this.target = target;

        View view;
        // A missing content_vp or category_rg, or one of a different class, makes binding throw
        // right away.
        target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
        target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'tabPagerLayout'", TabPagerLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_push_party, "field 'mBtnPushParty' and method 'onClick'");
        target.mBtnPushParty = Utils.castView(view, R.id.btn_push_party, "field 'mBtnPushParty'", Button.class);
        mBtnPushPartyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_back is looked up only for its click handler and has no field in the activity, which
        // is why unbind clears no field for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        mIvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BarsPartyActivity target = this.target;
        // this.target is nulled at the start, so a second unbind call throws an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentVp = null;
        target.tabPagerLayout = null;
        target.mBtnPushParty = null;

        // Removing the listeners breaks the reference from the views back to the activity held by
        // the anonymous classes.
        mBtnPushPartyView.setOnClickListener(null);
        mBtnPushPartyView = null;
        mIvBackView.setOnClickListener(null);
        mIvBackView = null;
    }
}

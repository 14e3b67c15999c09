/*
 * Binds a ChatSettingActivity to the views inside a source view. Four views are cast to TextView
 * and stored in the activity's fields. Clicks on all eight bound views are routed to the
 * activity's single onClick through debouncing listeners. Each clicked view is also kept in a
 * field of this binder, so that unbind can detach its listener later. unbind may run once after
 * construction: it clears the activity fields, removes every listener and drops the view
 * references, and a second call throws IllegalStateException.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ChatSettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a repeated unbind
     * call is detected.
     */
    private ChatSettingActivity target;

    /**
     * This view and the seven after it are kept only so unbind can remove their listeners and
     * release the references.
     */
    private View viewTvStrength;
    private View viewTvCharm;
    private View viewTvAlbum;
    private View viewTvCloselist;
    private View viewIvBack;
    private View viewRlChargeSetting;
    private View viewRlBlacklist;
    private View viewRlDynamic;

    public ChatSettingActivity_ViewBinding(ChatSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text naming
        // the field and method goes into the message, so the layout must contain every id bound
        // here. castView likewise fails if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_strength, "field 'mTvStrength' and method 'onClick'");
        target.mTvStrength = Utils.castView(view, R.id.tv_strength, "field 'mTvStrength'", TextView.class);
        viewTvStrength = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
        // Every view then reaches the same onClick, which has to tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_charm, "field 'mTvCharm' and method 'onClick'");
        target.mTvCharm = Utils.castView(view, R.id.tv_charm, "field 'mTvCharm'", TextView.class);
        viewTvCharm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_album, "field 'mTvAlbum' and method 'onClick'");
        target.mTvAlbum = Utils.castView(view, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
        viewTvAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_closelist, "field 'mTvCloselist' and method 'onClick'");
        target.mTvCloselist = Utils.castView(view, R.id.tv_closelist, "field 'mTvCloselist'", TextView.class);
        viewTvCloselist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back icon and the three rl_ rows below are bound for clicks only, so the activity
        // has no field for them and unbind has none to clear.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_charge_setting, "method 'onClick'");
        viewRlChargeSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_blacklist, "method 'onClick'");
        viewRlBlacklist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_dynamic, "method 'onClick'");
        viewRlDynamic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChatSettingActivity target = this.target;
        // Copying target into a local before nulling the field lets the rest of unbind clear the
        // activity's fields, while any later call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStrength = null;
        target.mTvCharm = null;
        target.mTvAlbum = null;
        target.mTvCloselist = null;

        // Nulling the listener breaks the reference from the view to the activity, which the
        // anonymous listener held through the captured target.
        viewTvStrength.setOnClickListener(null);
        viewTvStrength = null;
        viewTvCharm.setOnClickListener(null);
        viewTvCharm = null;
        viewTvAlbum.setOnClickListener(null);
        viewTvAlbum = null;
        viewTvCloselist.setOnClickListener(null);
        viewTvCloselist = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlChargeSetting.setOnClickListener(null);
        viewRlChargeSetting = null;
        viewRlBlacklist.setOnClickListener(null);
        viewRlBlacklist = null;
        viewRlDynamic.setOnClickListener(null);
        viewRlDynamic = null;
    }
}

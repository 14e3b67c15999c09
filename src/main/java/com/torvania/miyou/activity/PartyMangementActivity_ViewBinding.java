/*
 * Binds PartyMangementActivity to its layout. The back icon, submit text and search icon are
 * looked up with findRequiredView and stored in the activity. Each is given a debouncing listener
 * that calls the activity's onClick, while the list and the search field are only stored. unbind
 * clears the activity fields, detaches the three listeners and may be called only once.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class PartyMangementActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and used to reject a second call.
     */
    private PartyMangementActivity target;
    /**
     * The three views that have listeners are held here so that unbind can detach them.
     */
    private View backView;
    private View chooseJoinPeopleView;
    private View searchView;

    public PartyMangementActivity_ViewBinding(final PartyMangementActivity target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvback' and method 'onClick'");
        target.mIvback = Utils.castView(view, R.id.iv_back, "field 'mIvback'", ImageView.class);
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The submit text is bound both as a field, which initDoStatus enables and disables, and
        // as a click source for onClick.
        view = Utils.findRequiredView(source, R.id.tv_choosejoinpeople, "field 'mTvchoosejoinpeople' and method 'onClick'");
        target.mTvchoosejoinpeople = Utils.castView(view, R.id.tv_choosejoinpeople, "field 'mTvchoosejoinpeople'", TextView.class);
        this.chooseJoinPeopleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRvjoinpeople = Utils.findRequiredViewAsType(source, R.id.rv_joinpeople, "field 'mRvjoinpeople'", RecyclerView.class);
        // The search field gets no listener here; the activity attaches its own TextWatcher in
        // initView.
        target.mEditsearch = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mEditsearch'", EditText.class);
        // The search icon also forwards to onClick, so the activity's switch receives the
        // search_iv id as well.
        view = Utils.findRequiredView(source, R.id.search_iv, "field 'mIvsearch' and method 'onClick'");
        target.mIvsearch = Utils.castView(view, R.id.search_iv, "field 'mIvsearch'", ImageView.class);
        this.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PartyMangementActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mIvback = null;
        target.mTvchoosejoinpeople = null;
        target.mRvjoinpeople = null;
        target.mEditsearch = null;
        target.mIvsearch = null;
        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.chooseJoinPeopleView.setOnClickListener(null);
        this.chooseJoinPeopleView = null;
        this.searchView.setOnClickListener(null);
        this.searchView = null;
    }
}

/*
 * Connects DjMusicListActivity's four view fields to views in the source tree. No click listeners
 * are bound here because the activity sets its own. unbind clears the target first and then nulls
 * the fields, so a second call throws.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class DjMusicListActivity_ViewBinding implements Unbinder {
    private DjMusicListActivity target;

    public DjMusicListActivity_ViewBinding(final DjMusicListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails immediately if the layout lacks the id or the view has
        // another type, instead of leaving a null field.
        target.mRgSort = Utils.findRequiredViewAsType(source, R.id.rg_sort, "field 'mRgSort'", RadioGroup.class);
        target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
        target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.tabpager, "field 'tabPagerLayout'", TabPagerLayout.class);
        target.mIvSongPlaying = Utils.findRequiredViewAsType(source, R.id.iv_song_playing, "field 'mIvSongPlaying'", ImageView.class);
    }

    @Override
    public void unbind() {
        DjMusicListActivity target = this.target;
        // target is cleared before the fields are nulled, so a repeated unbind throws instead of
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRgSort = null;
        target.mContentVp = null;
        target.tabPagerLayout = null;
        target.mIvSongPlaying = null;
    }
}

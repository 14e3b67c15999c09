/*
 * Wires VideoPreviewActivity to its layout by binding the player view into mPlvtv and sending taps
 * on the back icon to the activity's no-argument onClick. The icon is kept so unbind can remove
 * its listener, and unbind may run only once because a second call throws.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
    private VideoPreviewActivity target;

    private View viewBackIv;

    public VideoPreviewActivity_ViewBinding(VideoPreviewActivity target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming mPlvtv if the layout lacks plv or that view is not a
        // PLVideoTextureView.
        target.mPlvtv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'mPlvtv'", PLVideoTextureView.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is dropped because the activity's onClick takes no argument.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        VideoPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlvtv = null;
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
    }
}

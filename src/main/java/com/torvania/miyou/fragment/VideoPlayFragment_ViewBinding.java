/*
 * Binds a VideoPlayFragment to its layout: the constructor assigns eight view fields on the
 * fragment and hooks seven clickable views to its single onClick method through Butter Knife
 * debouncing listeners. The follow button is both a field and a click target, found once and used
 * for both. unbind reverses this once, nulling the fragment's fields and detaching each listener,
 * so the fragment must not read these fields before construction or after unbind.
 */
package com.torvania.miyou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPlayFragment_ViewBinding implements Unbinder {
    /**
     * These hold the views that carry listeners, kept so unbind can detach them; followTvView also
     * appears on the fragment as followTv, while the other six exist only here.
     */
    private View followTvView;
    private View textChatBtnView;
    private View videoChatBtnView;
    private View audioChatBtnView;
    private View sendGiftBtnView;
    private View backIvView;
    private View complainIvView;
    private VideoPlayFragment target;

    public VideoPlayFragment_ViewBinding(final VideoPlayFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text names the field in that error.
        target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PLVideoTextureView.class);
        target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'nickTv'", TextView.class);
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView .class);
        target.onlineTv = Utils.findRequiredViewAsType(source, R.id.online_tv, "field 'onlineTv'", TextView.class);
        // The follow view is looked up once and shared: castView checks that it is a TextView for
        // the field, and the same instance gets the listener.
        View view = Utils.findRequiredView(source, R.id.follow_tv, "field 'followTv' and method 'onClick'");
        target.followTv = Utils.castView(view, R.id.follow_tv, "field 'followTv'", TextView.class);
        followTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headImg'", ImageView.class);
        // upView and infoView are typed as plain View, so no class check is made, and neither gets
        // a click listener.
        target.upView = Utils.findRequiredView(source, R.id.up_iv, "field 'upView'");
        target.infoView = Utils.findRequiredView(source, R.id.bottom_ll, "field 'infoView'");

        // From here on each view is only a click target; every listener passes the clicked view
        // itself, so the one onClick receives clicks from all six.
        view = Utils.findRequiredView(source, R.id.text_chat_btn, "method 'onClick'");
        textChatBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_chat_btn, "method 'onClick'");
        videoChatBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_chat_btn, "method 'onClick'");
        audioChatBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_gift_btn, "method 'onClick'");
        sendGiftBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.complain_iv, "method 'onClick'");
        complainIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy keeps the fragment reachable for clearing its fields after this.target is
        // set to null, which also makes a repeat call throw.
        VideoPlayFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling the fragment's fields means any access after unbind sees null rather than a
            // view from the old layout.
            target.plv = null;
            target.nickTv = null;
            target.ageTv = null;
            target.onlineTv = null;
            target.followTv = null;
            target.headImg = null;
            target.upView = null;
            target.infoView = null;
            this.followTvView.setOnClickListener(null);
            this.followTvView = null;
            this.textChatBtnView.setOnClickListener(null);
            this.textChatBtnView = null;
            this.videoChatBtnView.setOnClickListener(null);
            this.videoChatBtnView = null;
            this.audioChatBtnView.setOnClickListener(null);
            this.audioChatBtnView = null;
            this.sendGiftBtnView.setOnClickListener(null);
            this.sendGiftBtnView = null;
            this.backIvView.setOnClickListener(null);
            this.backIvView = null;
            this.complainIvView.setOnClickListener(null);
            this.complainIvView = null;
        }
    }
}

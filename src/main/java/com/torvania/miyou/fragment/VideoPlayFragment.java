/*
 * Plays one actor's video in a loop and shows that actor's name, age, avatar and follow state, all
 * read from the argument bundle. Playback starts in initView, resumes in onResume, pauses in
 * onPause and is stopped before the view is destroyed. Clicks toggle following through
 * FollowCallback, open the report screen with the actor id, or close the host activity. The chat
 * and gift buttons that are bound here fall to the default branch and do nothing.
 */
package com.torvania.miyou.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.helper.ImageLoader;

/**
 * 主播视频播放页: 循环播放视频, 显示主播信息, 关注/举报/返回
 * 参数: actor_id, video_url, nick_name, head_img, age, follow
 */
public class VideoPlayFragment extends BaseFragment {

    @BindView(R.id.plv)
    PLVideoTextureView plv;
    @BindView(R.id.nick_tv)
    TextView nickTv;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.online_tv)
    TextView onlineTv;
    @BindView(R.id.follow_tv)
    TextView followTv;
    @BindView(R.id.head_iv)
    ImageView headImg;
    @BindView(R.id.up_iv)
    View upView;
    @BindView(R.id.bottom_ll)
    View infoView;

    private Unbinder unbinder;
    private int actorId;

    @Override
    protected int initLayout() {
        return R.layout.fragment_video_play;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // With no arguments an empty bundle is used, so the id and age read as 0, follow as false
        // and the strings as null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        actorId = args.getInt("actor_id");
        nickTv.setText(args.getString("nick_name"));
        ageTv.setText(String.valueOf(args.getInt("age")));
        ImageLoader.loadCircleImage(mContext, args.getString("head_img"), headImg);
        followTv.setSelected(args.getBoolean("follow"));
        plv.setLooping(true);
        plv.setVideoPath(args.getString("video_url"));
        plv.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        plv.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        plv.pause();
    }

    @Override
    public void onDestroyView() {
        // Stopped before super and before unbinding, while plv still refers to the bound view.
        plv.stopPlayback();
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.follow_tv, R.id.text_chat_btn, R.id.video_chat_btn, R.id.audio_chat_btn,
            R.id.send_gift_btn, R.id.back_iv, R.id.complain_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_tv:
                // The requested state is the opposite of the current selection. The view is not
                // changed here; it takes the isFollow value the callback reports.
                final boolean follow = !followTv.isSelected();
                new FollowCallback() {
                    @Override
                    public void showFollowResult(BaseNewResponse response, boolean isFollow) {
                        // Skips the update if the fragment has been detached by the time the
                        // result arrives.
                        if (getActivity() != null) {
                            followTv.setSelected(isFollow);
                        }
                    }
                }.followUser(actorId, follow);
                break;
            case R.id.complain_iv:
                Intent intent = new Intent(mContext, ReportActivity.class);
                // Passes the id under the same "actor_id" key this fragment reads from its own
                // arguments.
                intent.putExtra("actor_id", actorId);
                startActivity(intent);
                break;
            case R.id.back_iv:
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Runs an automatic random-match video call on top of the one-to-one call screen. After the
 * content is added it shows a rotating search overlay and plays a ring, and once layout is done
 * resCall asks AutoCallHelper for a partner if no room id is set. When a partner joins, userJoined
 * hides the overlay. Some hang-up codes start a new search instead of closing, one of them after
 * first reporting the broken link to the server. resCalling allows only one match request at a
 * time, and onDestroy cancels a pending match if nobody joined.
 */
package com.torvania.miyou.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.torvania.miyou.R;
import com.torvania.miyou.helper.AutoCallHelper;
import com.torvania.miyou.helper.CallResultHelper;
import com.torvania.miyou.helper.ImageLoadHelper;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.PersonBean;
import com.torvania.miyou.dialog.NoticeDialog;
import com.torvania.miyou.util.ParamUtil;
import com.torvania.miyou.util.SoundRing;
import com.torvania.miyou.util.DensityUtil;
import com.torvania.miyou.util.LogUtil;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VideoChatAutoActivity extends VideoChatOneActivity implements TIMMessageListener {

    View autoFl;
    View animView;
    TextView cameraTv;
    ImageView head2Iv;
    ImageView otherIv;

    /**
     * The application object is the context here, so Android requires FLAG_ACTIVITY_NEW_TASK;
     * from_type is 2 for a passive start and 0 otherwise, and auto_call is always true.
     */
    public static void start(boolean isPassive) {
        Intent intent = new Intent(AppManager.getInstance(), VideoChatAutoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_type", isPassive ? 2 : 0);
        intent.putExtra("auto_call", true);
        AppManager.getInstance().startActivity(intent);
    }

    @Override
    protected void onContentAdded() {
        super.onContentAdded();
        View view = inflate(R.layout.activity_video_chat_auto, mBaseContent);
        autoFl = view.findViewById(R.id.auto_fl);
        animView = view.findViewById(R.id.anim_view);
        head2Iv = view.findViewById(R.id.head2_iv);
        otherIv = view.findViewById(R.id.user_iv);
        cameraTv = view.findViewById(R.id.camera2_tv);
        initUI();
        playMusic();
        // Waits for the first layout pass, so that loadImage can later read the measured size of
        // otherIv's parent; the listener removes itself, so it starts at most one search, and only
        // when mRoomId is empty.
        otherIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                otherIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (TextUtils.isEmpty(mRoomId)) {
                    resCall();
                }
            }
        });
    }


    @Override
    protected SoundRing getSoundRing() {
        return new SoundRing(R.raw.auto_call);
    }

    private void initUI() {
        autoFl.setSelected(AppManager.getInstance().getUserInfo().t_role == 1);
        animView.post(new Runnable() {
            @Override
            public void run() {
                LinearInterpolator lin = new LinearInterpolator();
                Animation operatingAnim = AnimationUtils.loadAnimation(VideoChatAutoActivity.this, R.anim.rotate);
                operatingAnim.setInterpolator(lin);
                animView.startAnimation(operatingAnim);
            }
        });
        // Sets the container's height to 1.5 screen widths with integer division, e.g. a width of
        // 1081 gives 540 * 3 = 1620 px.
        ViewGroup parent = (ViewGroup) animView.getParent();
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        params.height = ScreenUtils.getScreenWidth(this) / 2 * 3;
        parent.setLayoutParams(params);
        if (!TextUtils.isEmpty(AppManager.getInstance().getUserInfo().headUrl)) {
            ImageLoadHelper.loadImage(this, AppManager.getInstance().getUserInfo().headUrl, head2Iv, 100, 100);
        }
        if (AppManager.getInstance().getUserInfo().t_role == 1) {
            cameraTv.setVisibility(View.GONE);
        }
        // cameraTv's selected state holds the closed state set in switchCamera, so passing its
        // negation makes each tap flip the camera.
        cameraTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera(!v.isSelected());
            }
        });
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void userJoined() {
        // Once the other side joins, stops the playback started by playMusic, halts the spin and
        // hides the overlay.
        stopPlay();
        animView.clearAnimation();
        autoFl.setVisibility(View.GONE);
    }

    @Override
    protected void hangUp(int why, int role) {
        // Codes 102, 30019 and 30020 keep the screen open and search again; only 102 reports the
        // break to the server first, and every other code takes the parent's normal hang-up.
        if (why == 102 || why == 30019 || why == 30020) {
            if (why == 102) {
                requestBreak(mOtherId, mRoomId, new Runnable() {
                    @Override
                    public void run() {
                        resCall();
                    }
                });
            } else {
                resCall();
            }
        } else {
            super.hangUp(why, role);
        }

    }

    /**
     * With an empty roomId or a zero otherId, no request is sent and callback runs at once;
     * otherwise callback runs on success and on error alike, unless the activity is finishing.
     * breakType comes from getBreakParam, which returns 7 here.
     */
    protected void requestBreak(final int otherId, final String roomId, final Runnable callback) {
        if (TextUtils.isEmpty(roomId) || otherId == 0) {
            callback.run();
            return;
        }
        Map map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("roomId", roomId);
        map.put("breakType", getBreakParam());
        com.zhy.http.okhttp.OkHttpUtils.post().url("http://api.example:8080/chat_app/app/breakLink.html")
                .addParams("param", ParamUtil.getParam(map))
                .build()
                .execute(new com.torvania.miyou.callback.ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        callback.run();
                        if (response != null && response.m_istatus == 1) {
                            LogUtil.log("hangUp Auto Ok: roomId=" + roomId + " otherId=" + otherId);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        callback.run();
                    }
                });
    }

    @Override
    protected void updateUser(PersonBean mLinkInfo) {
        super.updateUser(mLinkInfo);
        loadImage(mLinkInfo.t_handImg);
    }

    // Shows the other user's head at a random size and spot, moved off the own head image
    private void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            otherIv.setImageResource(R.drawable.default_head_img);
        } else {
            ImageLoadHelper.loadImage(mContext, url, otherIv, 80, 80);
        }
        // area lies between 0.7 and 0.997, so the side w is 70% to about 99.7% of 60dp.
        double area = getRandom() * 0.3f + 0.7;
        ViewGroup parent = (ViewGroup) otherIv.getParent();
        int mg = DensityUtil.dp2px(this, 10);
        int w = (int) (DensityUtil.dp2px(this, 60) * area);
        int h = parent.getHeight() - mg;
        // x and y pick a random top-left inside the parent, keeping the margin mg; e.g. at 3 px
        // per dp, mg is 30 and area 0.85 gives w = 153, so a 1080-wide parent gives x from 0 to
        // 897 * 0.99.
        int x = (int) ((parent.getWidth() - mg - w) * getRandom());
        int y = (int) ((h - mg - w) * getRandom());
        // y0 and x0 give how far the new image's far edge, plus half the margin, reaches past
        // head2Iv's top or left; a value between 0 and head size + w means they overlap on that
        // axis.
        int y0 = y + w + mg / 2 - head2Iv.getTop();
        int x0 = x + w + mg / 2 - head2Iv.getLeft();
        // The horizontal test runs only when the vertical one does not match. Example: head top
        // 400, height 200, w 150, mg 30, y 350 gives y0 = 115 and s = 500 - 425 = 75, so y becomes
        // 600, just below the head; a negative s moves y up by y0, ending mg/2 above it.
        if (y0 > 0 && y0 < head2Iv.getHeight() + w) {
            int s = (head2Iv.getTop() + head2Iv.getHeight() / 2) - (w / 2 + y);
            if (s >= 0) {
                y += head2Iv.getTop() + head2Iv.getHeight() - y;
            } else {
                y -= y0;
            }
        } else if (x0 > 0 && x0 < head2Iv.getWidth() + w) {
            int s = (head2Iv.getLeft() + head2Iv.getWidth() / 2) - (w / 2 + x);
            if (s >= 0) {
                x += head2Iv.getLeft() + head2Iv.getWidth() - x;
            } else {
                x -= x0;
            }
        }
        // The cast requires otherIv's parent to be a FrameLayout; the old animation is cleared so
        // the fade restarts from the beginning.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) otherIv.getLayoutParams();
        params.width = w;
        params.height = w;
        params.leftMargin = x;
        params.topMargin = y;
        otherIv.setVisibility(View.VISIBLE);
        otherIv.clearAnimation();
        otherIv.setLayoutParams(params);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_auto_call);
        otherIv.startAnimation(anim);
    }

    /**
     * nextInt(100) yields 0 to 99, so this returns 0.00 to 0.99 in steps of 0.01.
     */
    private float getRandom() {
        int h1 = new Random().nextInt(100) % 101 + 0;
        return (float) h1 / 100;
    }

    @Override
    protected void switchCamera(boolean isClosed) {
        super.switchCamera(isClosed);
        cameraTv.setSelected(isClosed);
        cameraTv.setText(isClosed ? "打开摄像头" : "关闭摄像头");
    }

    /**
     * Stops triggers from layout, hang-up and retry from starting a second match while one is
     * running.
     */
    private boolean resCalling = false;

    private void resCall() {
        if (resCalling || isFinishing()) {
            return;
        }
        otherIv.setVisibility(View.GONE);
        resCalling = true;
        cancelAutoTimer();
        AutoCallHelper.getInstance().startCall(new com.torvania.miyou.callback.ResultCallback2<Integer>() {
            @Override
            public void onResult(Integer roomId) {
                // Cleared before the finishing check so the flag can't stay set. A result of 1
                // does nothing; -4 shows the failure and finishes; -7 finishes when the notice is
                // dismissed; -5 retries at once, passing the guard because the flag is already
                // false; any other value finishes.
                resCalling = false;
                if (isFinishing()) {
                    return;
                }
                if (roomId == 1) {
                    return;
                }
                if (roomId == -4) {
                    CallResultHelper.showFailure(VideoChatAutoActivity.this);
                    finish();
                } else if (roomId == -7) {
                    NoticeDialog dialog = new NoticeDialog(VideoChatAutoActivity.this);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                } else if (roomId == -5) {
                    resCall();
                } else {
                    finish();
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A match still pending when the screen closes with no partner joined is cancelled.
        if (!mHaveUserJoin) {
            AutoCallHelper.getInstance().cancel();
        }
    }

    @Override
    protected int getBreakParam() {
        return 7;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        return false;
    }
}

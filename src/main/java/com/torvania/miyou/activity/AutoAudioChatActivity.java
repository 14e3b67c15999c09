/*
 * Runs an automatic voice-call match on top of AudioChatActivity. It shows a rotating animation
 * with the own avatar, asks CallManager for a partner through resCall, and searches again whenever
 * a call is refused or times out, or the request result asks for it. The resCalling flag allows at
 * most one request at a time and is cleared in the callback, whose result code then decides
 * whether to wait, retry, show a dialog or finish. When the partner joins, userJoined stops the
 * animation and hides the matching overlay; updateUser places the partner's avatar at a random
 * spot that steers clear of the own head image.
 */
package com.torvania.miyou.activity;

import android.content.Context;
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

import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.torvania.miyou.R;
import com.torvania.miyou.helper.CallManager;
import com.torvania.miyou.helper.ChargeDialogHelper;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.AudioUserBean;
import com.torvania.miyou.callback.ResultCallback2;
import com.torvania.miyou.dialog.ChatDialog;
import com.torvania.miyou.util.DensityUtil;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.SoundRing;
import com.torvania.miyou.util.ToastUtil;

import java.util.Random;

public class AutoAudioChatActivity extends AudioChatActivity {

    View animView;
    View autoFl;
    ImageView head2Iv;
    ImageView otherIv;
    /**
     * True while a requestAutoCall is pending; resCall checks it first, so layout, refusal and
     * timeout events arriving close together start only one request.
     */
    private boolean resCalling = false;

    /**
     * Puts no roomId or actorId extra, unlike start. FLAG_ACTIVITY_NEW_TASK lets the launch work
     * even when the context is not an Activity.
     */
    public static void startCall(boolean isUser) {
        Intent intent = new Intent(AppManager.getInstance(), AutoAudioChatActivity.class);
        intent.putExtra("state", 0);
        intent.putExtra("isUser", isUser);
        intent.putExtra("isAutoCall", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppManager.getInstance().startActivity(intent);
    }

    /**
     * Same extras as startCall plus roomId and actorId, launched from the caller's context; the
     * new-task flag is still added, so a non-Activity context works here too.
     */
    public static void start(Context context, int actorId, String roomId, boolean isUser) {
        Intent intent = new Intent(context, AutoAudioChatActivity.class);
        intent.putExtra("state", 0);
        intent.putExtra("roomId", roomId);
        intent.putExtra("actorId", actorId);
        intent.putExtra("isUser", isUser);
        intent.putExtra("isAutoCall", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onContentAdded() {
        super.onContentAdded();
        // Runs after super.onContentAdded(), so the parent's views such as nameTv and headIv
        // already exist when resCall later touches them.
        View contentView = inflate(R.layout.activity_audio_chat_auto, mBaseContent);
        autoFl = contentView.findViewById(R.id.auto_fl);
        animView = contentView.findViewById(R.id.anim_view);
        head2Iv = (ImageView) contentView.findViewById(R.id.head2_iv);
        otherIv = (ImageView) contentView.findViewById(R.id.user_iv);

        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs once and then removes itself. By then the first layout pass is done, so otherIv's
        // parent has the measured width and height that loadImage needs; a match is requested only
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

        ViewGroup animParent = (ViewGroup) animView.getParent();
        ViewGroup.LayoutParams params = animParent.getLayoutParams();
        // Sets the height to three times half of ScreenUtils.getScreenWidth(this). Integer division runs first, so an
        // odd value such as 1081 gives 540 * 3 = 1620.
        params.height = (ScreenUtils.getScreenWidth(this) / 2) * 3;
        animParent.setLayoutParams(params);
        // Posting defers the rotation until the view is attached and laid out; the linear
        // interpolator keeps the spin speed even through each turn.
        animView.post(new Runnable() {
            @Override
            public void run() {
                LinearInterpolator lin = new LinearInterpolator();
                Animation rotate = AnimationUtils.loadAnimation(AutoAudioChatActivity.this, R.anim.rotate);
                rotate.setInterpolator(lin);
                animView.startAnimation(rotate);
            }
        });
        // The own avatar is loaded only when headUrl is non-empty; otherwise head2Iv keeps what
        // the layout gives it.
        if (!TextUtils.isEmpty(AppManager.getInstance().getUserInfo().headUrl)) {
            ImageLoader.loadImageSized(this, AppManager.getInstance().getUserInfo().headUrl, head2Iv, 100, 100);
        }
    }

    @Override
    protected SoundRing getSoundRing() {
        return new SoundRing(R.raw.auto_call);
    }

    /**
     * Left empty, so the inherited handling does not run for this screen.
     */
    @Override
    protected void otherBroken() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the inherited isStarted flag is still false at destroy time, the pending automatic
        // match is cancelled through CallManager.
        if (!isStarted) {
            CallManager.getInstance().stopAutoCall();
        }
    }

    @Override
    protected void brokenVIPLineRes(String roomId, int result, int appointId) {
        // Events for any other room are ignored (TextUtils.equals also treats two nulls as equal);
        // a matching refusal shows a toast, hangs up and starts a new search.
        if (!TextUtils.equals(roomId, mRoomId)) {
            return;
        }
        ToastUtil.showToastRes(R.string.other_refuse);
        hangUp(true);
        resCall();
    }

    @Override
    protected void timeFinish(boolean noResponse) {
        // noResponse is not consulted: every timeout moves on to the next match.
        resCall();
        ToastUtil.showToastRes(R.string.no_response_next);
    }

    @Override
    protected void userJoined() {
        super.userJoined();
        animView.clearAnimation();
        autoFl.setVisibility(View.GONE);
    }

    @Override
    protected void updateUser(AudioUserBean userBean) {
        loadImage(userBean.t_handImg);
    }

    /**
     * Returns 0.00 to 0.99 in steps of 0.01. nextInt(100) yields 0 to 99, and the % 101 and + 0
     * leave it unchanged, so for example 37 becomes 0.37.
     */
    private float getRandom() {
        Random random = new Random();
        int v = random.nextInt(100) % (100 - 0 + 1) + 0;
        return (float) v / 100;
    }

    /**
     * Shows the other user's avatar at a random size and position,
     * moving it so that it does not cover the own head image.
     */
    private void loadImage(String url) {
        if (TextUtils.isEmpty(url)) {
            otherIv.setImageResource(R.drawable.default_head_img);
        } else {
            ImageLoader.loadImageSized(mContext, url, otherIv, 80, 80);
        }

        ViewGroup parent = (ViewGroup) otherIv.getParent();
        // ratio lies between 0.7 and 0.997, so the avatar is 70 to 99.7 percent of 60dp; a random
        // value of 0.5 gives 0.85.
        double ratio = getRandom() * 0.3F + 0.7;
        int margin = DensityUtil.dp2px(this, 10);
        int size = (int) (DensityUtil.dp2px(this, 60) * ratio);
        // With a 900px parent, a 30px margin and a 153px size, top falls between 0 and (900 - 30 -
        // 30 - 153) * 0.99 ≈ 680.
        int parentHeight = parent.getHeight() - margin;
        int parentWidth = parent.getWidth() - margin;
        int left = (int) (getRandom() * (parentWidth - size));
        int top = (int) (getRandom() * (parentHeight - margin - size));
        // y and x measure how far the avatar's bottom or right edge, plus half a margin, lies past
        // head2Iv's top or left edge. A y between 0 and the head height plus size means the two
        // vertical ranges overlap.
        int y = top + size + margin / 2 - head2Iv.getTop();
        int x = left + size + margin / 2 - head2Iv.getLeft();
        if (y > 0 && y < head2Iv.getHeight() + size) {
            // b is true when head2Iv's centre is at or below the avatar's centre. Then top becomes
            // head2Iv's bottom edge; otherwise top is reduced by y, so that the avatar's bottom
            // plus half a margin ends at head2Iv's top.
            boolean b = head2Iv.getTop() + head2Iv.getHeight() / 2 - (top + size / 2) >= 0;
            if (b) {
                top += head2Iv.getTop() + head2Iv.getHeight() - top;
            } else {
                top -= y;
            }
        } else if (x > 0 && x < head2Iv.getWidth() + size) {
            boolean b = head2Iv.getLeft() + head2Iv.getWidth() / 2 - (left + size / 2) >= 0;
            if (b) {
                left += head2Iv.getLeft() + head2Iv.getWidth() - left;
            } else {
                left -= x;
            }
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) otherIv.getLayoutParams();
        params.width = size;
        params.height = size;
        params.leftMargin = left;
        params.topMargin = top;
        otherIv.setVisibility(View.VISIBLE);
        // The previous fade is cleared before the new size and position and a fresh
        // alpha_auto_call animation are applied.
        otherIv.clearAnimation();
        otherIv.setLayoutParams(params);
        otherIv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_auto_call));
    }

    private void resCall() {
        // Re-entry is refused while a request is pending or the activity is finishing.
        if (resCalling || isFinishing()) {
            return;
        }
        resCalling = true;
        LogUtil.log("resCall");
        // The timer is stopped, and the partner avatar, name text and head image are reset before
        // the new request.
        stopTime();
        otherIv.setVisibility(View.GONE);
        nameTv.setText("正在匹配中...");
        headIv.setImageDrawable(null);
        CallManager.getInstance().requestAutoCall(new ResultCallback2<Integer>() {
            @Override
            public void onResult(Integer integer) {
                // The flag is cleared before any branch so that the -5 case can call resCall
                // again. 1 keeps waiting; -4 shows the charge dialog and finishes; -7 finishes
                // once ChatDialog is dismissed; any other value finishes.
                resCalling = false;
                if (isFinishing()) {
                    return;
                }
                if (integer == 1) {
                    return;
                }
                if (integer == -4) {
                    ChargeDialogHelper.show(AutoAudioChatActivity.this);
                    finish();
                } else if (integer == -7) {
                    ChatDialog chatDialog = new ChatDialog(AutoAudioChatActivity.this);
                    chatDialog.show();
                    chatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                } else if (integer == -5) {
                    resCall();
                } else {
                    finish();
                }
            }
        });
    }
}

/*
 * Controls viewing of files from posts and albums. When a file is locked, it shows a notice with
 * the gold price and stops; otherwise it opens the file. Post files go straight to the video
 * player or the photo screen. Album entries instead report true through the callback and leave
 * opening to the caller. The private constructor builds only the notice, so dialogs come only from
 * the two static methods.
 */
package com.torvania.miyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.PhotoActivity;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.videoplay.PlayerActivity;

/**
 * 查看动态 / 相册中的文件: 可看时直接打开 (相册交给回调), 私密未解锁时提示所需金币
 */
public class DynamicShareDialog extends Dialog {

    /**
     * gold appears in the message unchanged; for example, 20 reads as needing 20 gold.
     */
    private DynamicShareDialog(Activity activity, int gold) {
        super(activity, R.style.DialogStyle_Dark_Background);
        int padding = VipTipDialog.dp(activity, 20);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(activity);
        messageView.setText("私密内容, 查看需要" + gold + "金币");
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        TextView confirm = VipTipDialog.createButton(activity, "知道了");
        confirm.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VipTipDialog.dp(activity, 40)));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(VipTipDialog.dp(activity, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 动态中的图片或视频
     */
    public static void showFile(Activity activity, ActiveFileBean file, int userId, BooleanCallback<Boolean> callback) {
        // judgePrivate decides, using the viewer's userId, whether the file is locked.
        if (file.judgePrivate(userId)) {
            new DynamicShareDialog(activity, file.t_gold).show();
            return;
        }
        // A file is treated as video when its type is 1 or its URL contains .mp4, so a type-0 file
        // with an .mp4 URL still plays as video.
        if (file.t_file_type == 1 || (file.t_file_url != null && file.t_file_url.contains(".mp4"))) {
            PlayerActivity.start(activity, file.t_file_url, null, file.t_cover_img_url, false);
        } else {
            // Anything else opens as an image, passing the URL under the extra image_url.
            activity.startActivity(new Intent(activity, PhotoActivity.class).putExtra("image_url", file.t_file_url));
        }
    }

    /**
     * 相册中的图片或视频, 可看时回调 true
     */
    public static void showAlbum(Activity activity, AlbumBean album, int userId, BooleanCallback<Boolean> callback) {
        // Locked means private and not yet unlocked, as AlbumBean.canSee defines it. The price
        // shown is t_money.
        if (!album.canSee()) {
            new DynamicShareDialog(activity, album.t_money).show();
            return;
        }
        // With a null callback, a viewable album entry leads to no action at all.
        if (callback != null) {
            callback.onResult(true);
        }
    }
}

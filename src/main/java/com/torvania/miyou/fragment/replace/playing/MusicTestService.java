/*
 * Plays through a playlist taken from AppManager and keeps a notification with previous,
 * play/pause, next and close buttons in step with playback. Button presses come back as broadcasts
 * to a receiver registered in onCreate, which dispatches them to togglePlayback, playPrevious,
 * playNext or stopAndRelease. playCurrentSong either reloads the source or resumes, and on prepare
 * it starts playback and re-posts the notification. While playback runs, a Handler loop posts the
 * position over EventBus about once a second. When a track completes, the next step follows the
 * play mode read from UserPrefs: random, repeat one, or list order with wraparound.
 */
package com.torvania.miyou.fragment.replace.playing;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.imuxuan.floatingview.EnMusicFloatingView;
import com.imuxuan.floatingview.MusicFloatingView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicTestService extends Service implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    //播放列表
    private List<MusicItemBean> playlist = new ArrayList<>();

    // 播放模式 0 随机播放 1  单曲循环 2 列表循环
    private int playMode = 2;

    /**
     * Position of currentSong in playlist as set by sequential navigation; random selection leaves
     * it unchanged.
     */
    public int currentIndex = 0;
    //音乐播放器
    public MediaPlayer mediaPlayer;
    //当前播放的歌曲
    private MusicItemBean currentSong;
    /**
     * Static, so the views, manager and notification are shared by every instance;
     * updateNotification edits these views in place and re-posts the same notification object.
     */
    private static RemoteViews notificationViews;
    private static NotificationManager notificationManager;
    private static Notification notification;

    //notification_id不存在时调用notificationManager.notify(id,notification)可以新增一条通知栏通知
    //notification_id已存在时调用notificationManager.notify(id,notification)可以更新id对应的该通知
    private int notificationId = 1;
    /**
     * Registered in onCreate and set to null once unregistered; onDestroy checks it before
     * unregistering.
     */
    private MusicReceiver notificationReceiver;
    /**
     * Each message it handles posts a progress event and queues the next message, forming a loop.
     */
    private Handler progressHandler;

    /**
     * Gate for the progress loop: scheduleProgressUpdate queues nothing while it is false, so
     * clearing it ends the loop after the message already queued.
     */
    private boolean progressUpdating;
    /**
     * When true, the next completion is ignored once and the flag is cleared.
     */
    private boolean suppressCompletion;
    /**
     * Makes playCurrentSong reset and reload the source instead of resuming; set by the navigation
     * methods and by a change of song.
     */
    private boolean pendingLoad;
    private PreparedCallback preparedCallback;

    public class MusicTestBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MusicTestBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: initRemoteViews must create the views before buildNotification passes
        // them to setContent, and the receiver it targets is registered last.
        playlist = AppManager.getInstance().getMusicItems();
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                EventBus.getDefault().post(new EventMessage(msg.arg1, "progress"));
                scheduleProgressUpdate();
                return true;
            }
        });
        // Taken before any player exists; playCurrentSong compares the next AppManager item
        // against it to tell whether the selection changed.
        currentSong = AppManager.getInstance().getMusicItem();
        initRemoteViews();
        buildNotification();
        registerMusicReceiver();
    }

    private void buildNotification() {
        // createChannel, or the else branch on older versions, sets notificationManager, so this must
        // run before any notify or cancel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel("play_control", "播放控制", NotificationManager.IMPORTANCE_HIGH);
        } else {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        // Tapping the notification body sends a broadcast to NotificationClickReceiver rather than
        // opening a screen.
        Intent intentClick = new Intent(getApplicationContext(), NotificationClickReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
        // Ongoing with auto-cancel off, it stays until cancel is called, and only-alert-once keeps
        // repeated notify calls from alerting again. Building does not post it; updateNotification
        // does.
        notification = new NotificationCompat.Builder(this, "play_control")
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContent(notificationViews)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    /**
     * 播放当前歌曲
     */
    public void playCurrentSong() {
        // Listeners are attached only when a player is created; after stopAndRelease or onDestroy
        // nulls it, the next call builds a fresh player with them.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false lets onCompletion run, which moves on as when a track
                    // finishes.
                    return false;
                }
            });
        }
        // A song from AppManager that does not equal the previous one forces a reload; an equal
        // item takes the resume path unless pendingLoad is already set.
        MusicItemBean previousSong = currentSong;
        currentSong = AppManager.getInstance().getMusicItem();
        playlist = AppManager.getInstance().getMusicItems();
        if (currentSong != null && !currentSong.equals(previousSong)) {
            pendingLoad = true;
        }
        if (pendingLoad) {
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(this.currentSong.t_song_url);  // 播放的数据源
                mediaPlayer.prepareAsync();
                // 设置一个准备完成的监听,当异步准备完成时会被调用
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start(); // 准备好了就开始播放
                        updateNotification();
                        if (preparedCallback != null) {
                            preparedCallback.onPrepared(mp);
                        }
                    }
                });
            } catch (IOException e) {
                // Both load failures return before the progress loop and floating view are
                // touched.
                e.printStackTrace();
                return;
            }
        } else {
            //若曾经播放过暂停了
            if (mediaPlayer.getCurrentPosition() != 0) {
                mediaPlayer.start();//继续播放
                updateNotification();
            } else {
                mediaPlayer.reset();//重置为初始状态
                try {
                    mediaPlayer.setDataSource(this.currentSong.t_song_url);  // 播放的数据源
                    mediaPlayer.prepareAsync();
                    // 设置一个准备完成的监听,当异步准备完成时会被调用
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start(); // 准备好了就开始播放
                            updateNotification();
                            if (preparedCallback != null) {
                                preparedCallback.onPrepared(mp);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
        // Clearing queued messages first keeps a single progress loop running even when this
        // method is called repeatedly.
        progressUpdating = true;
        progressHandler.removeCallbacksAndMessages(null);
        scheduleProgressUpdate();
        MusicFloatingView.get().add();
        // Cover and title for the floating view come from AppManager's current item, which is the
        // same item just read into currentSong.
        Glide.with(AppManager.getInstance()).load(AppManager.getInstance().getMusicItem().t_song_img)
                .transform(new GlideCircleTransform(AppManager.getInstance()))
                .placeholder(R.mipmap.ic_launcher)
                .into(MusicFloatingView.get().getView().getIvTheme());
        MusicFloatingView.get().getView().getTvTitle().setText(AppManager.getInstance().getMusicItem().t_song_name);
        MusicFloatingView.get().getView().setClickListener(new EnMusicFloatingView.ClickListener() {
            @Override
            public void onClick(View v) {
                //悬浮窗点击事件
            }
        });

    }

    /**
     * 播放/暂停
     */
    public void togglePlayback(int buttonId) {
        // handleAction passes 0, and only with that id are play and pause events posted over
        // EventBus; any other id changes playback silently. The notification icon is refreshed in
        // both cases.
        if (this.mediaPlayer == null) {
            return;
        }
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            if (buttonId == 0) {
                EventBus.getDefault().post(new EventMessage("pause"));
            }
        } else {
            this.mediaPlayer.start();
            if (buttonId == 0) {
                EventBus.getDefault().post(new EventMessage("play"));
            }
        }
        // refresh remote state
        updateNotification();
    }

    /**
     * 停止播放
     */
    public void stopAndRelease() {
        // Clears the loop gate, releases and nulls the player, and removes the notification. It
        // then runs onDestroy directly, which unregisters the receiver and empties the handler
        // queue; the null checks there let a later system onDestroy skip the receiver and player
        // steps.
        if (mediaPlayer != null) {
            progressUpdating = false;
            if (mediaPlayer.isPlaying()) {
                // 如果是正在播放的
                mediaPlayer.pause();
            }
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        notificationManager.cancel(notificationId);
        onDestroy();
    }

    /**
     * 播放下一首
     */
    public void playNext() {
        // Mode is re-read from UserPrefs on each call. Modes 1 and 2 both step forward with
        // wraparound, so a list of size 3 at index 2 moves to index 0; any other mode picks a
        // random index. The choice is written to AppManager because playCurrentSong reads the song
        // back from there.
        playMode = UserPrefs.getMusicPlayMode(getApplicationContext());
        if (playMode == 1 || playMode == 2) {
            if (playlist.size() == 0) {
                // With an empty list nothing is selected and pendingLoad is cleared, so
                // playCurrentSong resumes or replays the current song.
                pendingLoad = false;
            } else {
                pendingLoad = true;
                if (playlist.contains(currentSong)) {
                    int index = playlist.indexOf(currentSong);
                    if (index > -1) {
                        if (index == playlist.size() - 1) {
                            currentSong = playlist.get(0);
                            currentIndex = 0;
                        } else {
                            currentSong = playlist.get(index + 1);
                            currentIndex = index + 1;
                        }
                    } else {
                        currentSong = playlist.get(0);
                        currentIndex = 0;
                    }
                } else {
                    currentSong = playlist.get(0);
                    currentIndex = 0;
                }
            }
        } else {
            // Math.random is in [0,1), so the index falls in 0..size-1; for example, size 5 and
            // 0.73 give 3. The current song can be picked again.
            int currentPosition = (int) (Math.random() * playlist.size());
            currentSong = playlist.get(currentPosition);
            pendingLoad = true;
        }
        AppManager.getInstance().setMusicItem(currentSong);
        playCurrentSong();
        EventBus.getDefault().post(new EventMessage("next"));
    }

    /**
     * 播放上一首
     */
    public void playPrevious() {
        // Mirrors playNext but steps backward: index 0 wraps to the last item, so size 3 gives
        // index 2. It posts the same next event as playNext.
        playMode = UserPrefs.getMusicPlayMode(getApplicationContext());
        if (playMode == 1 || playMode == 2) {
            if (playlist.size() == 0) {
                pendingLoad = false;
            } else {
                pendingLoad = true;
                if (playlist.contains(currentSong)) {
                    int index = playlist.indexOf(currentSong);
                    if (index > -1) {
                        if (index == 0) {
                            currentSong = playlist.get(playlist.size() - 1);
                            currentIndex = playlist.size() - 1;
                        } else {
                            currentSong = playlist.get(index - 1);
                            currentIndex = index - 1;
                        }
                    } else {
                        currentSong = playlist.get(0);
                        currentIndex = 0;
                    }
                } else {
                    currentSong = playlist.get(0);
                    currentIndex = 0;
                }
            }
        } else {
            int currentPosition = (int) (Math.random() * playlist.size());
            currentSong = playlist.get(currentPosition);
            pendingLoad = true;
        }
        AppManager.getInstance().setMusicItem(currentSong);
        playCurrentSong();
        EventBus.getDefault().post(new EventMessage("next"));
    }

    /**
     * All four PendingIntents share request code 0 but carry different actions, so the system
     * keeps them as separate intents instead of one replacing another. The actions match the
     * filter in registerMusicReceiver.
     */
    private void initRemoteViews() {
        notificationViews = new RemoteViews(getPackageName(), R.layout.notify_music_play_layout);
        // 上一首按钮
        Intent prevIntent = new Intent("prev");
        PendingIntent prevPendingIntent = PendingIntent.getBroadcast(this, 0, prevIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.btn_notification_previous, prevPendingIntent);
        // 播放暂停按钮
        Intent playIntent = new Intent("play");
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(this, 0, playIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.btn_notification_play, playPendingIntent);
        // 下一首按钮
        Intent nextIntent = new Intent("next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(this, 0, nextIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.btn_notification_next, nextPendingIntent);
        // 关闭按钮
        Intent closeIntent = new Intent("close");
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, 0, closeIntent, 0);
        notificationViews.setOnClickPendingIntent(R.id.btn_notification_close, closePendingIntent);
    }

    /**
     * 更新Notification
     */
    public void updateNotification() {
        // Needs mediaPlayer and currentSong set and notificationManager assigned by
        // buildNotification. The play button shows pause while playing and play otherwise, and the
        // cover is always the launcher icon.
        if (this.mediaPlayer.isPlaying()) {
            notificationViews.setImageViewResource(R.id.btn_notification_play, R.drawable.pause_black);
        } else {
            notificationViews.setImageViewResource(R.id.btn_notification_play, R.drawable.play_black);
        }

        notificationViews.setImageViewResource(R.id.iv_album_cover, R.mipmap.ic_launcher);
        // 更新文本
        notificationViews.setTextViewText(R.id.tv_notification_song_name, currentSong.t_song_name);
        notificationViews.setTextViewText(R.id.tv_notification_singer, currentSong.t_nickName);
        notificationManager.notify(notificationId, notification);
    }

    /**
     * 创建通知渠道
     *
     * @param channelId   渠道Id
     * @param channelName 渠道名称
     * @param importance  渠道显示级别
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String channelId, String channelName, int importance) {
        // Lights, vibration and sound are all off, so the high-importance channel shows the
        // controls without buzzing on each update. notificationManager is assigned here on O and
        // later.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        channel.setSound(null, null);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A set suppressCompletion swallows exactly one completion; otherwise the finished track
        // goes to onTrackFinished.
        if (!suppressCompletion) {
            onTrackFinished();
        } else {
            suppressCompletion = false;
        }
    }

    private void registerMusicReceiver() {
        this.notificationReceiver = new MusicReceiver();
        // 动态注册intentFilter
        IntentFilter filter = new IntentFilter();
        // 播放按钮对应的action
        filter.addAction("play");
        // 上一首按钮对应的action
        filter.addAction("prev");
        // 下一首按钮对应的action
        filter.addAction("next");
        // 关闭按钮对应的action
        filter.addAction("close");
        registerReceiver(notificationReceiver, filter);
    }

    /**
     * 广播接收器
     */
    public class MusicReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each of the four filtered actions arrives here and is dispatched by name.
            handleAction(intent.getAction(), "MusicReceiver");
        }
    }

    private void handleAction(String action, String source) {
        // Names outside the four cases have no effect. The prev and next cases post their own
        // event after the navigation method has already posted next.
        switch (action) {
            case "play":
                this.togglePlayback(0);
                break;
            case "prev":
                this.playPrevious();
                EventBus.getDefault().post(new EventMessage("prev"));
                break;
            case "next":
                this.playNext();
                EventBus.getDefault().post(new EventMessage("next"));
                break;
            case "close":
                this.stopAndRelease();
                break;
        }
    }


    private void scheduleProgressUpdate() {
        // The position is read when the message is queued, so the event posted a second later
        // carries that earlier position. Nothing is queued while the player is null or
        // progressUpdating is false, which ends the loop.
        Message message = Message.obtain();
        if (mediaPlayer != null) {
            message.arg1 = mediaPlayer.getCurrentPosition();
            if (progressHandler != null && progressUpdating) {
                progressHandler.sendMessageDelayed(message, 1000);
            }
        }
    }

    private void selectNextSequential() {
        // On an empty list it returns without touching currentSong or pendingLoad. Otherwise it
        // steps forward with wraparound, like playNext, and stores the choice in AppManager for
        // playCurrentSong to read.
        if (playlist.size() <= 0) {
            return;
        }
        if (playlist.contains(currentSong)) {
            int index = playlist.indexOf(currentSong);
            if (index > -1) {
                if (index == playlist.size() - 1) {
                    currentSong = playlist.get(0);
                    currentIndex = 0;
                } else {
                    currentSong = playlist.get(index + 1);
                    currentIndex = index + 1;
                }
            } else {
                currentSong = playlist.get(0);
                currentIndex = 0;
            }
        } else {
            currentSong = playlist.get(0);
            currentIndex = 0;
        }
        pendingLoad = true;
        AppManager.getInstance().setMusicItem(currentSong);
    }

    /**
     * Same random rule as playNext; currentIndex is not updated.
     */
    private void selectRandomSong() {
        int currentPosition = (int) (Math.random() * playlist.size());
        currentSong = playlist.get(currentPosition);
        pendingLoad = true;
        AppManager.getInstance().setMusicItem(currentSong);
    }

    private void onTrackFinished() {
        // Mode 0 picks a random song. Mode 1 forces a reload of the same song, so it restarts from
        // the beginning and posts no next event. Any other value advances through the list. The
        // cleared progressUpdating is set again by playCurrentSong before rescheduling.
        playMode = UserPrefs.getMusicPlayMode(getApplicationContext());
        switch (playMode) {
            case 0:
                progressUpdating = false;
                selectRandomSong();
                playCurrentSong();
                EventBus.getDefault().post(new EventMessage("next"));
                break;
            case 1:
                pendingLoad = true;
                playCurrentSong();
                break;
            default:
                progressUpdating = false;
                selectNextSequential();
                playCurrentSong();
                EventBus.getDefault().post(new EventMessage("next"));
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // Clearing the gate and the handler queue ends the progress loop; the player is released
        // without stop, since release is allowed in any player state.
        super.onDestroy();
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
            // 防止关闭后再次销毁时重复注销
            notificationReceiver = null;
        }
        progressUpdating = false;
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }
}

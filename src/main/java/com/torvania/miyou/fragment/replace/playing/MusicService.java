/*
 * Plays one song at a time through a single MediaPlayer, controlled by bound clients through
 * MusicBinder. play reads the selected song from AppManager and compares its URL with the current
 * one. It then hands off to playSource, which either reloads the source asynchronously and starts
 * on prepared, or resumes a paused track. The player is created in onCreate and stopped and
 * released in onDestroy.
 */
package com.torvania.miyou.fragment.replace.playing;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.util.LogUtil;

import java.io.IOException;

/**
 * 后台播放服务
 */
public class MusicService extends Service {

    private MediaPlayer mediaPlayer;
    private PreparedCallback preparedCallback;
    /**
     * Changed only by play, when AppManager holds a song with a different URL; it stays null until
     * the first play that finds a selection.
     */
    private MusicItemBean currentSong;
    private PlayingCallback playingCallback;

    @Override
    public IBinder onBind(Intent intent) {
        return new MusicBinder();
    }

    public class MusicBinder extends Binder {
        public void pause() {
            mediaPlayer.pause();
        }

        public void play() {
            MusicItemBean selected = AppManager.getInstance().getMusicItem();
            // Example: selected URL A while the current song is A gives false, so a paused A
            // resumes; selecting B gives true and B is reloaded. A null selection never counts as
            // a change, and TextUtils.equals treats two null URLs as equal.
            boolean changed = selected != null
                    && (currentSong == null || !TextUtils.equals(selected.t_song_url, currentSong.t_song_url));
            if (changed) {
                currentSong = selected;
            }
            if (currentSong == null) {
                return;
            }
            // Passing false resumes a paused track instead of reloading it, unless it is at
            // position 0; a newly selected song is always reloaded.
            playSource(currentSong.t_song_url, changed);
        }

        public boolean isPlaying() {
            return mediaPlayer.isPlaying();
        }

        public MusicItemBean getCurrentSong() {
            return currentSong;
        }

        public void setCallback(PlayingCallback callback) {
            playingCallback = callback;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * When isPause is true, the player is reset and re-prepared from url. Otherwise it resumes if
     * its position is nonzero and reloads only at position 0. A null player, as left by onDestroy,
     * is rebuilt first.
     */
    private void playSource(String url, boolean isPause) {
        //若未实例化先new一个
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (isPause) {
            mediaPlayer.reset();//重置为初始状态
            try {
                mediaPlayer.setDataSource(url);
                // prepareAsync returns at once, so start is deferred to the prepared listener;
                // preparedCallback is told only after playback has started.
                mediaPlayer.prepareAsync();
                // 设置一个准备完成的监听,当异步准备完成时会被调用
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start(); // 准备好了就开始播放
                        if (preparedCallback != null) {
                            preparedCallback.onPrepared(mp);
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            //若曾经播放过暂停了
            if (mediaPlayer.getCurrentPosition() != 0) {
                mediaPlayer.start();//继续播放
            } else {
                // At position 0 the player may hold no prepared source, so it is reset and loaded
                // exactly as a new song would be.
                mediaPlayer.reset();//重置为初始状态
                try {
                    mediaPlayer.setDataSource(url);  // 播放的数据源
                    mediaPlayer.prepareAsync();
                    // 设置一个准备完成的监听,当异步准备完成时会被调用
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start(); // 准备好了就开始播放
                            if (preparedCallback != null) {
                                preparedCallback.onPrepared(mp);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 解除绑定
     */
    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.d("MusicService--", "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogUtil.d("MusicService--", "onDestroy");
        if (mediaPlayer != null) {
            // stop is called only while playing; release frees the player in either case, and
            // nulling the field makes playSource build a new one.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

}

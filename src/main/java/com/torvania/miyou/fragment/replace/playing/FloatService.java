/*
 * Shows a draggable overlay window for the song playing in MusicService, built only after this
 * service has bound to it. Once connected, createFloatView adds the window and updateFloatView
 * fills in the cover, title and play/pause icon from the binder. Clicking the cover or title
 * stores the current song in AppManager and opens the playing activity. The play/pause button
 * drives the binder directly, and the close button removes the window but leaves the service
 * running. onDestroy removes any remaining window and unbinds.
 */
package com.torvania.miyou.fragment.replace.playing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.fragment.replace.activity.MusicPlayingActivity;

/**
 * 悬浮服务
 */
@Deprecated
public class FloatService extends Service implements ServiceConnection {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    private ImageView closeButton;
    private ImageView themeView;
    private TextView titleView;
    private ImageView pauseButton;
    /**
     * Set in onServiceConnected; until then updateFloatView returns early and the title and cover
     * handlers do nothing.
     */
    private MusicService.MusicBinder musicBinder;
    /**
     * Read only by the close button handler, which checks it for null first.
     */
    private PlayingCallback playingCallback;

    @Override
    public void onCreate() {
        // The overlay is not built here but in onServiceConnected, so it appears only once
        // MusicService is bound; BIND_AUTO_CREATE starts that service if it is not already
        // running.
        super.onCreate();
        //绑定播放服务
        bindService(new Intent(this, MusicService.class), this, Service.BIND_AUTO_CREATE);
    }

    /**
     * Writes to the views that createFloatView looks up, so it must run after that method. With no
     * current song, the cover and title keep their previous content, but every listener is still
     * attached.
     */
    private void updateFloatView() {
        if (musicBinder == null) return;
        MusicItemBean music = musicBinder.getCurrentSong();
        if (music != null) {
            ImageLoader.loadCircleImage(getApplication(), music.t_song_img, themeView);
            titleView.setText(music.t_song_name);
        }
        // Title and cover share one action: the binder's current song is read at click time and
        // stored in AppManager before the activity starts, so the activity gets the song playing
        // now, not the one shown when the overlay was built.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicBinder != null) {
                    AppManager.getInstance().setMusicItem(musicBinder.getCurrentSong());
                    MusicPlayingActivity.startActivity(getApplication());
                }
            }
        });
        themeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicBinder != null) {
                    AppManager.getInstance().setMusicItem(musicBinder.getCurrentSong());
                    MusicPlayingActivity.startActivity(getApplication());
                }
            }
        });
        // Removes only the window and keeps the binding; clearing floatView stops onDestroy from
        // removing the same view a second time.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playingCallback != null) {
                    playingCallback.onPlayingChanged();
                }
                if (floatView != null) {
                    windowManager.removeView(floatView);
                    floatView = null;
                }
            }
        });
        // The icon shows pause while playing and play while paused; the click handler flips
        // playback and icon together, so the icon follows only the changes made through this
        // button.
        pauseButton.setImageResource(musicBinder.isPlaying() ? R.drawable.ic_float_view_pause : R.drawable.ic_float_view_play);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicBinder.isPlaying()) {
                    musicBinder.pause();
                    pauseButton.setImageResource(R.drawable.ic_float_view_play);
                } else {
                    musicBinder.play();
                    pauseButton.setImageResource(R.drawable.ic_float_view_pause);
                }
            }
        });
    }

    /**
     * Builds the window params, inflates the layout, looks up the four child views and adds the
     * overlay to the window manager; the view must be added before the touch handler can call
     * updateViewLayout on it.
     */
    private void createFloatView() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getApplication().getSystemService(this.getApplication().WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is the overlay window type from Android O on; older versions
        // use TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission.
        layoutParams.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // 悬浮窗行为：不可聚焦
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 悬浮窗的对齐方式
        layoutParams.gravity = Gravity.RIGHT;
        //精确位置 可在运行时偏移
        layoutParams.x = 0;
        layoutParams.y = 0;
        //设置 layout 宽高
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Inflated with a null parent because the window manager becomes its parent when addView
        // runs.
        floatView = LayoutInflater.from(getApplication()).inflate(R.layout.layout_midnight_float_view, null);
        closeButton = floatView.findViewById(R.id.iv_close);
        themeView = floatView.findViewById(R.id.iv_theme);
        titleView = floatView.findViewById(R.id.tv_title);
        pauseButton = floatView.findViewById(R.id.iv_start_pause);
        windowManager.addView(floatView, layoutParams);
        // 测量悬浮窗尺寸
        floatView.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        //setOnTouchListener() :设置触摸监听器—实现自拖动；
        floatView.setOnTouchListener(new View.OnTouchListener() {
            // Window and finger positions captured on ACTION_DOWN; each MOVE offsets from these
            // rather than from the previous MOVE, so rounding does not build up.
            private int startX;
            private int startY;
            private float startRawX;
            private float startRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Drag moves the window by how far the finger moved since DOWN; x counts from the
                // right edge, e.g. start x 0, raw 300 to 340 gives x -40.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        // Returning false on UP passes the event on to the view's own touch
                        // handling.
                        return false;
                    case MotionEvent.ACTION_DOWN:
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        startRawX = event.getRawX();
                        startRawY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        layoutParams.x = startX - (int) (event.getRawX() - startRawX);
                        // y grows downward from the top, so the raw delta is added here while x
                        // subtracts it.
                        layoutParams.y = startY + (int) (event.getRawY() - startRawY);
                        windowManager.updateViewLayout(floatView, layoutParams);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients get an empty FloatBinder, so binding keeps the service alive without giving
        // access to any of its methods.
        return new FloatBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatView != null) {
            windowManager.removeView(floatView);
        }
        // Unbinding lets MusicService stop if this was its last bound client and nothing started
        // it.
        unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds because MusicService.onBind returns a MusicBinder within the same
        // process.
        musicBinder = (MusicService.MusicBinder) service;
        // Order matters: createFloatView assigns the views that updateFloatView writes to.
        createFloatView();
        updateFloatView();
        // MusicBinder keeps one callback, so this replaces any callback registered earlier.
        musicBinder.setCallback(new PlayingCallback() {
            @Override
            public void onPlayingChanged() {

            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    public class FloatBinder extends Binder {
    }
}

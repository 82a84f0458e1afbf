/*
 * Full-screen JZVideoPlayer screen that plays the "url" extra. The "control" preference picks the
 * screen mode and title: true, the default, sets up a normal-window player titled with the URL
 * itself, while false sets up a fullscreen one titled with the "title" extra. Playback starts at
 * once only when autoPlay is on; otherwise it waits for the user. onDestroy releases the player.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;

public class OnlineVideoPlayer extends AppCompatActivity {
    JZVideoPlayerStandard jzVideoPlayerStandard;
    TextView tvCompleted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videoplayer);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");

        tvCompleted = findViewById(R.id.tvCompleted);
        SharedPreferences sharedPreferences = getSharedPreferences("control", Context.MODE_PRIVATE);
        boolean control = sharedPreferences.getBoolean("control", true);
        jzVideoPlayerStandard = findViewById(R.id.videoplayer);

        // With no saved "control" value, getBoolean returns true, so by default the URL string is
        // shown as the title.
        if (control == true) {
            jzVideoPlayerStandard.setUp(url, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, url);
        } else {
            jzVideoPlayerStandard.setUp(url, JZVideoPlayerStandard.SCREEN_WINDOW_FULLSCREEN, title);
        }
        // Static listener that applies to all JZVideoPlayer instances, not only this one; it is
        // cleared on destroy so that it does not keep this screen.
        JZVideoPlayer.setJzUserAction(new JZUserActionStandard() {
            @Override
            public void onEvent(int type, Object url, int screen, Object... objects) {
                // Only logs the screen value of each user action event; nothing else reacts to it.
                Log.e("event", "" + screen);
            }
        });
        // Defaults to true, as in SettingActivity and OffLineVideoPlayer.
        if (getSharedPreferences("autoPlay", Context.MODE_PRIVATE).getBoolean("autoPlay", true))
            jzVideoPlayerStandard.startVideo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player bound to this screen, and the listener is removed right after.
        if (jzVideoPlayerStandard != null)
            jzVideoPlayerStandard.release();
        JZVideoPlayer.setJzUserAction(null);
    }
}

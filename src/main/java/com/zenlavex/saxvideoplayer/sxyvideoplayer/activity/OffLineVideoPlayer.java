/*
 * Full-screen activity that plays the "url" extra with GiraffePlayer. It passes this activity's
 * pause, resume, destroy, configuration-change and back events on to that player. Each forwarder
 * checks player for null first, and player is assigned only in onCreate.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZVideoPlayerStandard;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;

import tcking.github.com.giraffeplayer.GiraffePlayer;

public class OffLineVideoPlayer extends AppCompatActivity {
    JZVideoPlayerStandard jzVideoPlayerStandard;
    GiraffePlayer player;
    TextView tvCompleted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so that the layout is inflated in a window without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videoplayer1);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        SharedPreferences sharedPreferences = getSharedPreferences("control", Context.MODE_PRIVATE);
        boolean control = sharedPreferences.getBoolean("control", true);
        tvCompleted = findViewById(R.id.tvCompleted);
        // Built on this activity after its layout is set; every lifecycle method below forwards to
        // this instance.
        player = new GiraffePlayer(this);
        player.onComplete(new Runnable() {
            @Override
            public void run() {
            }
        });
        SharedPreferences sharedPreferences1 = getSharedPreferences("autoPlay", Context.MODE_PRIVATE);
        final boolean autoPlay = sharedPreferences1.getBoolean("autoPlay", true);
        if (autoPlay == true) {
            player.play(url);
        } else {
            player.play(url);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            // Forwarded so the player sees each configuration change this activity receives.
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onBackPressed() {
        // The player's own back handling is asked first. The activity closes normally only when
        // the player returns false or no player exists.
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

}

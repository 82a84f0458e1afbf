/*
 * Shows five playback and display options as switches, each saved as a boolean in its own
 * preference file. Every file shares its name with its key, apart from "Hidden", whose key is
 * "hidden". The switches are loaded in onCreate and each one writes its new state on click. Two
 * cards open SecurePlayerActivity with the extra "all" set to "yes" or "no", and a banner ad fills
 * the llbanner container.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.loadads;

public class SettingActivity extends AppCompatActivity {
    Activity activity;
    Switch swHidden;
    Switch swAutomatically;
    Switch swBrightness;
    Switch swDuration;
    Switch swTotalCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        activity = this;
        swHidden = findViewById(R.id.swHidden);
        swAutomatically = findViewById(R.id.swAutomatically);
        swBrightness = findViewById(R.id.swBrightness);
        swDuration = findViewById(R.id.swDuration);
        swTotalCount = findViewById(R.id.swTotalCount);

        loadAd();
        // These defaults apply until a switch is first clicked: hidden starts off, and the other
        // four start on.
        boolean hidden = getSharedPreferences("Hidden", MODE_PRIVATE).getBoolean("hidden", false);
        boolean autoPlay = getSharedPreferences("autoPlay", MODE_PRIVATE).getBoolean("autoPlay", true);
        boolean control = getSharedPreferences("control", MODE_PRIVATE).getBoolean("control", true);
        boolean duration = getSharedPreferences("duration", MODE_PRIVATE).getBoolean("duration", true);
        boolean total = getSharedPreferences("total", MODE_PRIVATE).getBoolean("total", true);

        // Setting the initial states happens before the listeners are attached. In any case,
        // setChecked does not trigger an OnClickListener, so loading the states saves nothing.
        swHidden.setChecked(hidden);
        swAutomatically.setChecked(autoPlay);
        swBrightness.setChecked(control);
        swDuration.setChecked(duration);
        swTotalCount.setChecked(total);
        // A CompoundButton toggles itself before it calls its click listener, so isChecked()
        // inside onClick already returns the new state.
        swHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences1 = getSharedPreferences("Hidden", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("hidden", swHidden.isChecked());
                // commit() writes synchronously, so the value is on disk before the click handler
                // returns.
                editor.commit();
            }
        });

        swAutomatically.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences1 = getSharedPreferences("autoPlay", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("autoPlay", swAutomatically.isChecked());
                editor.commit();

            }
        });

        swBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences1 = getSharedPreferences("control", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("control", swBrightness.isChecked());
                editor.commit();

            }
        });

        swDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences1 = getSharedPreferences("duration", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("duration", swDuration.isChecked());
                editor.commit();
            }
        });

        swTotalCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences sharedPreferences1 = getSharedPreferences("total", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("total", swTotalCount.isChecked());
                editor.commit();

            }
        });
        findViewById(R.id.cvLockWholeapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whole-app lock is shown as the string "yes", the same value PinActivity tests on
                // SecurePlayerActivity.LockAll.
                startActivity(new Intent(activity, SecurePlayerActivity.class).putExtra("all", "yes"));


            }
        });
        findViewById(R.id.cvFolderLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folder lock passes "no" through the same extra. Any value other than "yes" leads
                // PinActivity to write the "_folder" preference files.
                startActivity(new Intent(activity, SecurePlayerActivity.class).putExtra("all", "no"));


            }
        });

    }

    /**
     * Clears the container before adding, so calling this again leaves one banner in place rather
     * than stacking them.
     */
    private void loadAd() {
        LinearLayout linearLayout = findViewById(R.id.llbanner);
        linearLayout.removeAllViews();
        linearLayout.addView(loadads.getInstance().addbanner(SettingActivity.this));
    }
}

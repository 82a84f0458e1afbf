/*
 * Exit prompt that ActivityHome's back handler launches for a result. It lists the apps already
 * loaded into ActivityHome.arrayMore in a three-column grid and reports the user's choice. Yes
 * sets RESULT_OK, which makes ActivityHome finish; No sets RESULT_CANCELED and returns to it.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter.DevelopMoreAppAdapter;

public class ActivityMoreAppAds extends AppCompatActivity {

    RecyclerView rvMoreapp;
    DevelopMoreAppAdapter developMoreAppAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        rvMoreapp = findViewById(R.id.rvMoreapp);
        rvMoreapp.setLayoutManager(new GridLayoutManager(this, 3));
        // Reads the static list directly, so the grid is empty if ActivityHome's request has not
        // yet succeeded.
        developMoreAppAdapter = new DevelopMoreAppAdapter(ActivityMoreAppAds.this, ActivityHome.arrayMore);
        rvMoreapp.setAdapter(developMoreAppAdapter);
        findViewById(R.id.tvYes).setOnClickListener(view -> {
            setResult(RESULT_OK);
            finish();
        });
        findViewById(R.id.tvNo).setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }
}

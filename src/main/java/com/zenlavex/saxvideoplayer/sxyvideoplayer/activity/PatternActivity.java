/*
 * Two-step pattern setup screen. The first completed drawing is held in memory and the second must
 * match it; only then is the Set button enabled. Set saves the pattern and blanks the stored PIN
 * and fingerprint values, either in the app-wide preference files or in the "_folder" ones,
 * depending on SecurePlayerActivity.LockAll. It then shows a full-screen ad, whose callback opens
 * StartActivity on a new task and finishes this screen. The state between drawings lives in
 * isFirstTime, PatternFirstTime and PatternNew, which last only as long as this activity instance.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.fullads;

import java.util.List;

public class PatternActivity extends AppCompatActivity {

    public PatternLockView mPatternLockView;
    Button btnSet;
    /**
     * False until the first drawing is captured. After that, every completed drawing is treated as
     * a confirmation attempt.
     */
    boolean isFirstTime = false;
    /**
     * The patternToString form of the first drawing, compared against each confirmation attempt.
     */
    String PatternFirstTime = "";
    String Pattern = "";
    /**
     * Stays empty until a confirmation matches. Set is disabled until then, so the button never
     * saves an empty value.
     */
    String PatternNew = "";
    SharedPreferences sharedPreferences;
    Activity activity;
    TextView tvPattern;

    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress: " +
                    PatternLockUtils.patternToString(mPatternLockView, progressPattern));
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete: " +
                    PatternLockUtils.patternToString(mPatternLockView, pattern));

            // First drawing: keep its string form, prompt for confirmation and clear the grid for
            // the second attempt.
            if (!isFirstTime) {
                PatternFirstTime = PatternLockUtils.patternToString(mPatternLockView, pattern);
                isFirstTime = true;
                tvPattern.setText("Confirm Pattern");
                mPatternLockView.clearPattern();
            } else {
                // Compares string forms, so only the same dots drawn in the same order match. For
                // example, a first drawing through dots 0, 1, 2 is not matched by 2, 1, 0.
                if (PatternFirstTime.equals(PatternLockUtils.patternToString(mPatternLockView, pattern))) {
                    PatternNew = PatternLockUtils.patternToString(mPatternLockView, pattern);
                    tvPattern.setVisibility(View.GONE);
                    // Enabled only here. A later drawing that matches just writes the same string
                    // to PatternNew again.
                    btnSet.setAlpha(1);
                    btnSet.setEnabled(true);
                } else {
                    // The first drawing is kept on a mismatch, so the user repeats only the
                    // confirmation, not the whole setup.
                    Toast.makeText(activity, "Pattern Does't Not Match try again", Toast.LENGTH_LONG).show();
                    mPatternLockView.clearPattern();
                }
            }

        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        activity = this;
        btnSet = findViewById(R.id.btnSet);
        mPatternLockView = findViewById(R.id.patter_lock_view);
        // Dimmed and disabled until a confirmed pattern exists.
        btnSet.setAlpha((float) 0.3);
        btnSet.setEnabled(false);
        sharedPreferences = getSharedPreferences("Pattern", Context.MODE_PRIVATE);
        Pattern = sharedPreferences.getString("Pattern", "");
        tvPattern = findViewById(R.id.tvPattern);
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
        mPatternLockView.setCorrectStateColor(ContextCompat.getColor(this, R.color.green));
        mPatternLockView.setNormalStateColor(ContextCompat.getColor(this, R.color.drakGrey));
        mPatternLockView.setWrongStateColor(ContextCompat.getColor(this, R.color.colorPrimary));
        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
        btnSet.setOnClickListener(v -> {
            // LockAll is compared case-insensitively with "yes". That choice writes to the
            // app-wide "Pattern", "Pin" and "finger" files; any other value writes to the
            // per-folder files.
            if (SecurePlayerActivity.LockAll.equalsIgnoreCase("yes")) {
                sharedPreferences = getSharedPreferences("Pattern", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("Pattern", PatternNew);
                editor.commit();

                // Blanking the PIN and fingerprint entries leaves the new pattern as the only
                // non-empty lock value in this group of files.
                sharedPreferences = getSharedPreferences("Pin", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                editor1.putString("Pin", "");
                editor1.commit();

                SharedPreferences sharedPreferences1 = getSharedPreferences("finger", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences1.edit();
                editor2.putString("finger", "");
                editor2.commit();

            } else {
                // Same keys as the branch above, written to the files whose names end in
                // "_folder".
                SharedPreferences sharedPreferences = getSharedPreferences("Pattern_folder", MODE_PRIVATE);
                final SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("Pattern", PatternNew);
                editor.commit();

                SharedPreferences sharedPreferences1 = getSharedPreferences("Pin_folder", MODE_PRIVATE);
                final SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                editor1.putString("Pin", "");
                editor1.commit();


                SharedPreferences sharedPreferences2 = getSharedPreferences("finger_folder", MODE_PRIVATE);
                final SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putString("finger", "");
                editor2.commit();

            }
            // The toast appears before the ad, and navigation waits for the ad's callback.
            Toast.makeText(activity, "Pattern Set Successfully", Toast.LENGTH_LONG).show();
            fullads.getInstance().showad(PatternActivity.this, new fullads.MyCallbackfinal() {
                @Override
                public void callbackCallfinal() {
                    // The three flags start StartActivity on a fresh task with earlier activities
                    // cleared, and finish then closes this screen as well.
                    startActivity(new Intent(activity, StartActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }
            });

        });
    }
}

/*
 * Runs a two-step PIN setup: the user enters a four-digit PIN, then enters it again to confirm.
 * The listener holds the first complete entry and resets the pad. A matching second entry becomes
 * PinNew and enables the Set button. On Set, the PIN goes either to the whole-app preference files
 * or to the "_folder" files, chosen by SecurePlayerActivity.LockAll, and the pattern and finger
 * values in that same group are blanked. Navigation to StartActivity waits for the fullads
 * callback and runs in a fresh task.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.app.Activity;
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

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.fullads;

public class PinActivity extends AppCompatActivity {
    public static final String TAG = "PinLockView";
    public PinLockView mPinLockView;
    Button btnSet;
    Activity activity;
    SharedPreferences sharedPreferences;
    TextView tvPattern;
    private IndicatorDots mIndicatorDots;
    /**
     * Receives the pad's events. onComplete is the only callback that changes state; the other two
     * only log.
     */
    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            Log.d(TAG, "Pin complete: " + pin);
            // isFirstTime is false only until the first complete entry is stored. From then on,
            // every completion in this activity is compared against PinFirstTime, which is never
            // replaced.
            if (!isFirstTime) {
                PinFirstTime = pin;
                isFirstTime = true;
                tvPattern.setText("Confirm Pin");
                // Clears the dots so the confirmation starts from zero digits, while PinFirstTime
                // keeps the first entry.
                mPinLockView.resetPinLockView();
            } else {
                // On a match, PinNew becomes the value the Set button saves. On a mismatch,
                // the candidate is kept and only the confirmation entry is asked for again.
                if (PinFirstTime.equals(pin)) {
                    PinNew = pin;
                    tvPattern.setVisibility(View.GONE);
                    btnSet.setAlpha(1.0f);
                    btnSet.setEnabled(true);
                } else {
                    // The pad is reset but isFirstTime stays true, so the next entry is again a
                    // confirmation of the same PinFirstTime.
                    Toast.makeText(activity, "Pin Does't Not Match try again", Toast.LENGTH_LONG).show();
                    mPinLockView.resetPinLockView();

                }
            }


        }

        @Override
        public void onEmpty() {
            Log.d(TAG, "Pin empty");

        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d(TAG, "Pin changed, new length " + pinLength + " with intermediate pin " + intermediatePin);

        }
    };
    /**
     * Stays false until the first entry arrives, then stays true for the rest of the activity's
     * life.
     */
    boolean isFirstTime = false;
    String Pin = "";

    /**
     * Stays empty until a confirmation matches. Set can only be pressed after that, so the value
     * saved is never this initial empty string.
     */
    String PinNew = "";
    String PinFirstTime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        activity = this;
        btnSet = findViewById(R.id.btnSet);
        tvPattern = findViewById(R.id.tvPattern);
        sharedPreferences = getSharedPreferences("Pin", MODE_PRIVATE);
        Pin = sharedPreferences.getString("Pin", "");
        // The button stays dimmed and disabled until two matching entries arrive. Until then,
        // PinNew stays empty.
        btnSet.setAlpha(0.3f);
        btnSet.setEnabled(false);

        mPinLockView = findViewById(R.id.pin_lock_view);
        mIndicatorDots = findViewById(R.id.indicator_dots);
        // With a length of 4, onComplete fires on the fourth digit. For example, typing 1, 2, 3, 4
        // calls onComplete("1234").
        mPinLockView.setPinLength(4);

        mPinLockView.setTextColor(ContextCompat.getColor(this, R.color.black));
        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FIXED);
        mPinLockView.setPinLockListener(mPinLockListener);
        // Links the dots to the pad so that each digit typed or cleared updates the indicator.
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison ignores case, so "yes" or "YES" writes the whole-app files "Pin",
                // "Pattern" and "finger". Any other value writes "Pin_folder", "Pattern_folder"
                // and "finger_folder", each under the same keys as the whole-app group.
                if (SecurePlayerActivity.LockAll.equalsIgnoreCase("yes")) {
                    sharedPreferences = getSharedPreferences("Pin", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                    editor1.putString("Pin", PinNew);
                    // commit() writes synchronously, so the PIN is stored before the toast, the ad
                    // and the navigation that follow.
                    editor1.commit();

                    // Within the same click, the pattern and finger values of the whole-app group
                    // are overwritten with empty strings next to the new PIN.
                    sharedPreferences = getSharedPreferences("Pattern", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("Pattern", "");
                    editor.commit();
                    SharedPreferences sharedPreferences1 = getSharedPreferences("finger", MODE_PRIVATE);
                    SharedPreferences.Editor editor11 = sharedPreferences1.edit();
                    editor11.putString("finger", "");
                    editor11.commit();
                } else {
                    // This local sharedPreferences shadows the field, so the folder-group writes
                    // never change the field's reference.
                    SharedPreferences sharedPreferences = getSharedPreferences("Pattern_folder", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                    editor1.putString("Pattern", "");
                    editor1.commit();

                    sharedPreferences = getSharedPreferences("Pin_folder", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("Pin", PinNew);
                    editor.commit();
                    SharedPreferences sharedPreferences3 = getSharedPreferences("finger_folder", MODE_PRIVATE);
                    SharedPreferences.Editor editor13 = sharedPreferences3.edit();
                    editor13.putString("finger", "");
                    editor13.commit();

                }
                Toast.makeText(activity, "Pin Set Successfully", Toast.LENGTH_LONG).show();

                // Leaving this screen depends on fullads invoking callbackCallfinal; until it
                // does, the activity stays open after the toast.
                fullads.getInstance().showad(PinActivity.this, new fullads.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {

                        // NEW_TASK combined with CLEAR_TASK removes the existing task's
                        // activities, so StartActivity becomes the root and Back cannot return to
                        // this screen.
                        startActivity(new Intent(activity, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();

                    }
                });


            }
        });


    }


}

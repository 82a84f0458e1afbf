/*
 * Enrolls the fingerprint lock. While this screen is in front the helper waits for a scan, and a
 * successful scan turns on the fingerprint lock and clears the PIN and pattern, either app-wide or
 * for the folder area, as SecurePlayerActivity.LockAll chooses. When scanning cannot run, the
 * callbacks swap the scan panel for llAdd, whose button opens the device security settings, and
 * onResume puts the scan panel back. After saving, an ad is shown and the task restarts at
 * StartActivity.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.multidots.fingerprintauth.AuthErrorCodes;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.multidots.fingerprintauth.FingerPrintUtils;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.fullads;

public class fingerPrintActivity extends AppCompatActivity implements FingerPrintAuthCallback {

    Activity activity;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    LinearLayout llAdd, llFinger;
    Button btnAdd;
    TextView tvMessage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);
        activity = this;
        // Created once; scanning itself is started in onResume and stopped in onPause, so it runs
        // only while this screen is in front.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
        llAdd = findViewById(R.id.llAdd);
        btnAdd = findViewById(R.id.btnAdd);
        llFinger = findViewById(R.id.llFinger);
        tvMessage = findViewById(R.id.tvMessage);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FingerPrintUtils.openSecuritySettings(activity);
            }
        });
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // The fallback panel is hidden and the scan panel shown again on every resume, so the
        // state is reset after a return from the security settings opened by btnAdd.
        llAdd.setVisibility(View.GONE);
        llFinger.setVisibility(View.VISIBLE);
        tvMessage.setText("Scan your finger");
        mFingerPrintAuthHelper.startAuth();
    }

    @Override
    public void onPause() {
        super.onPause();
        mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        tvMessage.setText("Your device does not have finger print scanner. Please type 1234 to authenticate.");
        llAdd.setVisibility(View.VISIBLE);
        llFinger.setVisibility(View.GONE);
    }

    /**
     * Unlike the other fallbacks, this leaves tvMessage unchanged and only swaps the panels, so
     * btnAdd can send the user to enroll a finger.
     */
    @Override
    public void onNoFingerPrintRegistered() {
        llAdd.setVisibility(View.VISIBLE);
        llFinger.setVisibility(View.GONE);
    }

    @Override
    public void onBelowMarshmallow() {
        tvMessage.setText("You are running older version of android that does not support finger print authentication.");
        llAdd.setVisibility(View.VISIBLE);
        llFinger.setVisibility(View.GONE);
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        Toast.makeText(activity, "Authentication succeeded.", Toast.LENGTH_SHORT).show();

        // LockAll is compared without regard to case, so "YES" also selects the app-wide files;
        // any other value writes the folder files.
        if (SecurePlayerActivity.LockAll.equalsIgnoreCase("yes")) {
            // App-wide: PIN and pattern are emptied and the finger flag set. StartActivity checks
            // pattern, then PIN, then finger, so it will now ask for a fingerprint.
            SharedPreferences myprefs1 = getSharedPreferences("Pin", MODE_PRIVATE);
            SharedPreferences.Editor e1 = myprefs1.edit();
            e1.putString("Pin", "");
            // commit writes synchronously, so each value is stored before StartActivity reads it.
            e1.commit();
            SharedPreferences myprefs = getSharedPreferences("Pattern", MODE_PRIVATE);
            SharedPreferences.Editor e = myprefs.edit();
            e.putString("Pattern", "");
            e.commit();
            SharedPreferences myprefs2 = getSharedPreferences("finger", MODE_PRIVATE);
            SharedPreferences.Editor e2 = myprefs2.edit();
            e2.putString("finger", "yes");
            e2.commit();

        } else {
            // Folder area: the same three settings live in separate "_folder" files under the same
            // keys, so the app-wide lock is left as it was.
            SharedPreferences myprefs3 = getSharedPreferences("Pattern_folder", MODE_PRIVATE);
            SharedPreferences.Editor e3 = myprefs3.edit();
            e3.putString("Pattern", "");
            e3.commit();
            SharedPreferences myprefs4 = getSharedPreferences("Pin_folder", MODE_PRIVATE);
            SharedPreferences.Editor e4 = myprefs4.edit();
            e4.putString("Pin", "");
            e4.commit();
            SharedPreferences myprefs5 = getSharedPreferences("finger_folder", MODE_PRIVATE);
            SharedPreferences.Editor e5 = myprefs5.edit();
            e5.putString("finger", "yes");
            e5.commit();
        }

        Toast.makeText(activity, "Finger Print Set Successfully", Toast.LENGTH_LONG).show();

        fullads.getInstance().showad(this, new fullads.MyCallbackfinal() {
            @Override
            public void callbackCallfinal() {
                // Clearing the task and starting a new one leaves StartActivity as the only
                // screen, so back does not return here.
                startActivity(new Intent(activity, StartActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
            }
        });

    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // error codes reported by the fingerprint library
        switch (errorCode) {
            case AuthErrorCodes.CANNOT_RECOGNIZE_ERROR:
                tvMessage.setText("Cannot recognize your finger print. Please try again.");
                break;
            // A non-recoverable error switches to the same fallback panel as missing hardware. The
            // other two codes only update the message, and unknown codes are ignored.
            case AuthErrorCodes.NON_RECOVERABLE_ERROR:
                tvMessage.setText("Cannot initialize finger print authentication. Please type 1234 to authenticate.");
                llAdd.setVisibility(View.VISIBLE);
                llFinger.setVisibility(View.GONE);
                break;
            case AuthErrorCodes.RECOVERABLE_ERROR:
                tvMessage.setText(errorMessage);
                break;
        }
    }
}

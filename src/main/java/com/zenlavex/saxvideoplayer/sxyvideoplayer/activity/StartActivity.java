/*
 * Home screen of the player. Its tiles open the folder list, link playback, the secure area,
 * settings, an external web page, a share chooser and the store listing. Most navigation runs
 * inside the callback passed to fullads.showad. Opening the folder list is gated by the lock
 * stored in the "Pattern", "Pin" and "finger" preference files: the click handler picks one lock
 * and shows its full-screen dialog, and that dialog calls GotoPlayer once the input matches. The
 * fingerprint path works differently: the helper scans the whole time the activity is resumed, and
 * onAuthSuccess decides whether a scan counts.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.crashlytics.android.Crashlytics;
import com.multidots.fingerprintauth.AuthErrorCodes;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.NativeView;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.fullads;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class StartActivity extends AppCompatActivity implements FingerPrintAuthCallback {
    /**
     * Only ShowFinger assigns this field, while ShowPattern and ShowPin keep their dialogs in
     * locals, so onAuthSuccess can close the fingerprint dialog but never the other two.
     */
    Dialog dialog;
    Activity activity;
    /**
     * Pattern holds the stored pattern string. It is reloaded on every tap of llPlayVideo and
     * again in ShowPattern, and the pattern listener compares against whatever it holds when a
     * pattern is completed.
     */
    String Goto = "", Pattern;
    /**
     * Created once in onCreate and started or stopped with the resume and pause callbacks; its
     * results come back through the FingerPrintAuthCallback methods of this class.
     */
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        activity = this;


        // Crash reporting is set up first, ahead of the ad load and the click listeners.
        final Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)
                .build();
        Fabric.with(fabric);

        NativeCodeAds();

        // This activity is both the context and the callback, so scan results arrive at
        // onAuthSuccess and onAuthFailed here.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);

        findViewById(R.id.llPlayVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The three lock settings are read fresh on every tap, so a lock set or removed on
                // another screen takes effect without recreating this activity. A missing key
                // reads as an empty string, which means that lock is off.
                SharedPreferences myprefs = getSharedPreferences("Pattern", MODE_PRIVATE);
                Pattern = myprefs.getString("Pattern", "");
                SharedPreferences myprefs1 = getSharedPreferences("Pin", MODE_PRIVATE);
                String mypin = myprefs1.getString("Pin", "");

                SharedPreferences myprefs2 = getSharedPreferences("finger", MODE_PRIVATE);
                String myfinger = myprefs2.getString("finger", "");

                // Only one lock is asked for, checked in the order pattern, PIN, fingerprint. For
                // example, with no pattern, a saved PIN and the finger flag set, only the PIN
                // dialog opens; with all three empty the folder list opens straight away.
                if (Pattern.equals("") && mypin.equals("") && myfinger.equals("")) {
                    GotoPlayer();
                } else if (!Pattern.equals("")) {
                    Goto = "pattern";
                    ShowPattern();
                } else if (!mypin.equals("")) {
                    Goto = "pattern";
                    ShowPin();
                } else {
                    Goto = "pattern";
                    ShowFinger();
                }

            }
        });
        findViewById(R.id.llPlayWithLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next activity is started from the callback given to showad rather than
                // directly, so it opens only when fullads invokes that callback.
                fullads.getInstance().showad(StartActivity.this, new fullads.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        startActivity(new Intent(activity, ActivityPlayWithLink.class));
                    }
                });
            }
        });
        findViewById(R.id.llSecure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullads.getInstance().showad(StartActivity.this, new fullads.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        startActivity(new Intent(activity, SecurePlayerActivity.class).putExtra("all", "yes"));
                    }
                });
            }
        });
        findViewById(R.id.llSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullads.getInstance().showad(StartActivity.this, new fullads.MyCallbackfinal() {
                    @Override
                    public void callbackCallfinal() {
                        startActivity(new Intent(activity, SettingActivity.class));
                    }
                });
            }
        });
        findViewById(R.id.llPv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failure to start the viewer, such as no app handling the URI, is caught and
                // only printed.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://www.google.com")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.llShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The shared text is the store listing link built from this app's own package
                    // name.
                    String shareMessage = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // The chooser lets the user pick the sending app each time; any exception is
                    // swallowed without a message.
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        findViewById(R.id.llRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // As with the other links, a store link that no app can open does nothing.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Common exit of every lock path and of the unlocked case: the folder list opens from the
     * showad callback.
     */
    public void GotoPlayer() {

        fullads.getInstance().showad(this, new fullads.MyCallbackfinal() {
            @Override
            public void callbackCallfinal() {
                startActivity(new Intent(StartActivity.this, FolderListActivity.class));
            }
        });
    }

    public void ShowPattern() {
        // A local dialog that shadows the field, so it is reachable only from this method and the
        // listener below.
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_pattern);
        // The dialog window is stretched to full screen on both axes.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        final PatternLockView patter_lock_view = dialog.findViewById(R.id.patter_lock_view);
        SharedPreferences myprefs = getSharedPreferences("Pattern", MODE_PRIVATE);
        Pattern = myprefs.getString("Pattern", "");
        // Green marks a correct pattern, white the idle dots and the primary colour a wrong one.
        patter_lock_view.setCorrectStateColor(ContextCompat.getColor(activity, R.color.green));
        patter_lock_view.setNormalStateColor(ContextCompat.getColor(activity, R.color.white));
        patter_lock_view.setWrongStateColor(ContextCompat.getColor(activity, R.color.colorPrimary));


        final PatternLockViewListener patternLockViewListener = new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The drawn dots are turned into the library's string form and compared with the
                // stored string. On a match the view is cleared, the dialog closed and the player
                // opened. On a miss the view is cleared so the user can retry in the same dialog.
                if (Pattern.equals(PatternLockUtils.patternToString(patter_lock_view, pattern))) {
                    patter_lock_view.clearPattern();
                    dialog.dismiss();
                    GotoPlayer();
                } else {
                    Toast.makeText(activity, "Wrong Pattern Try Again", Toast.LENGTH_LONG).show();
                    patter_lock_view.clearPattern();
                }
            }

            @Override
            public void onCleared() {
            }
        };


        patter_lock_view.addPatternLockListener(patternLockViewListener);

        dialog.show();

    }

    public void ShowPin() {
        // Another local dialog, so onAuthSuccess cannot reach it.
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_pin);
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        final PinLockView pin_lock_view = dialog.findViewById(R.id.pin_lock_view);
        IndicatorDots indicator_dots = dialog.findViewById(R.id.indicator_dots);
        // The indicator dots fill in as digits are typed.
        pin_lock_view.attachIndicatorDots(indicator_dots);


        SharedPreferences myprefs1 = getSharedPreferences("Pin", MODE_PRIVATE);
        // The stored PIN is captured once when the dialog opens, so changes to the preference
        // while it is showing are not seen.
        final String mypin = myprefs1.getString("Pin", "");

        // With the length fixed at 4, onComplete fires once four digits have been entered, and
        // that entry is compared with the stored string exactly.
        pin_lock_view.setPinLength(4);
        pin_lock_view.setTextColor(ContextCompat.getColor(this, R.color.white));

        indicator_dots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);

        PinLockListener pinLockListener = new PinLockListener() {
            @Override
            public void onComplete(String pin) {

                if (mypin.equals(pin)) {
                    pin_lock_view.resetPinLockView();
                    dialog.dismiss();
                    GotoPlayer();
                } else {
                    Toast.makeText(activity, "Wrong Pattern Try Again", Toast.LENGTH_LONG).show();
                    pin_lock_view.resetPinLockView();
                }
            }

            @Override
            public void onEmpty() {
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }
        };
        pin_lock_view.setPinLockListener(pinLockListener);


        dialog.show();

    }

    public void ShowFinger() {
        // Assigned to the field so that onAuthSuccess can close this dialog when a scan succeeds.
        dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_finger);
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // Cancel only closes the dialog; the helper keeps scanning because the activity stays
        // resumed behind it.
        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        // The dialog does no scanning itself; it only prompts, while the helper started in
        // onResume delivers the result.
        dialog.show();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning runs whenever this screen is in the foreground, not only while the fingerprint
        // dialog is open.
        mFingerPrintAuthHelper.startAuth();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps scan results from arriving while another activity is in front.
        mFingerPrintAuthHelper.stopAuth();
    }

    /**
     * Hardware, enrollment and version problems are not handled here: no message is shown and
     * nothing navigates.
     */
    @Override
    public void onNoFingerPrintHardwareFound() {


    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Any successful scan closes the fingerprint dialog if one was ever shown, even when the
        // check below does not open the player.
        if (dialog != null)
            dialog.dismiss();
        SharedPreferences myprefs2 = getSharedPreferences("finger", MODE_PRIVATE);
        String myfinger = myprefs2.getString("finger", "");
        SharedPreferences myprefs = getSharedPreferences("Pattern", MODE_PRIVATE);
        SharedPreferences myprefs1 = getSharedPreferences("Pin", MODE_PRIVATE);
        // A successful scan only opens the player when the fingerprint is the lock in force, with
        // no pattern or PIN stored. Otherwise a stray touch on the sensor while this screen is
        // showing would bypass the PIN or pattern.
        if (!myfinger.equalsIgnoreCase("") && myprefs.getString("Pattern", "").equals("")
                && myprefs1.getString("Pin", "").equals("")) {
            GotoPlayer();
        }
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // error codes reported by the fingerprint library
        switch (errorCode) {
            // An unrecognised finger gets a fixed message and a recoverable error shows the
            // library's own text. A non-recoverable error or any other code shows nothing.
            case AuthErrorCodes.CANNOT_RECOGNIZE_ERROR:
                Toast.makeText(activity, "Cannot recognize your finger print. Please try again.", Toast.LENGTH_SHORT).show();
                break;
            case AuthErrorCodes.NON_RECOVERABLE_ERROR:
                break;
            case AuthErrorCodes.RECOVERABLE_ERROR:
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }



    /**
     * On success the supplied ad view replaces whatever rl_adview held; on failure the message is
     * only logged under the tag "error".
     */
    public void NativeCodeAds() {
        final LinearLayout fb_banner_ads = findViewById(R.id.rl_adview);
        NativeView.getInstance().NativeAds(this, 1, getString(R.string.fb_native), new NativeView.MyCallback() {
            @Override
            public void callbackCallSuccess(View mView) {
                fb_banner_ads.removeAllViews();
                fb_banner_ads.addView(mView);
            }

            @Override
            public void callbackCallFail(String error) {
                Log.d("error", error);
            }

            @Override
            public void callbackCallClose() {

            }
        });
    }

    private void loadAd() {
		
    }
}

/*
 * Splash screen that prepares the app and then forwards to ActivityHome. onCreate starts crash
 * reporting, goes fullscreen, registers a package-removed receiver for the activity's lifetime,
 * and starts interstitial loading in both ad helpers. If read-storage permission is already
 * granted, a one-second delay leads to a connectivity check. Otherwise permission is requested,
 * and onRequestPermissionsResult enters the same delayed check once read is granted. When online,
 * HomePage waits two more seconds and then replaces the splash. When offline, a non-cancellable
 * dialog lets the user re-check or leave.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.fullads;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.loadads;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.ConnectionDetector;

import io.fabric.sdk.android.Fabric;

public class SplActivity extends AppCompatActivity {

    ConnectionDetector connectionDetector;
    /**
     * Request code sent with the storage permission request in requestStoragePermission.
     */
    int STORAGE_PERMISSION_CODE = 23;
    MyReceiver myReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before any other setup, so failures later in onCreate happen
        // after it is active.
        Fabric.with(this, new Crashlytics());

        // The fullscreen flag is set before setContentView, so the layout is first drawn without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_spl);
        // The receiver is registered against this activity's context and unregistered in
        // onDestroy. It receives package-removed broadcasts only while the activity is alive. The
        // "package" data scheme is required, because these broadcasts carry a package: URI and the
        // filter would match nothing without it.
        myReceiver = new MyReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(myReceiver, filter);

        // Both ad helpers begin loading here, during the splash delays that follow, rather than
        // when an ad is first needed.
        loadads.getInstance().loadInterstitialAds(SplActivity.this);
        fullads.getInstance().loadInterstitialAds(SplActivity.this);

        connectionDetector = new ConnectionDetector(this);
        // With permission granted and a connection present, ActivityHome opens about 1000 + 2000 =
        // 3000 ms after this point.
        if (isReadStorageAllowed()) {
            // The no-argument Handler binds to the looper of the current thread, the main thread
            // in onCreate, so the runnable can touch views and start activities.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (connectionDetector.isConnectingToInternet()) {
                        HomePage();
                    } else {
                        // isCancellable(false) means only the two buttons close the dialog. Both
                        // run the same logic: check again, then go home if online, or call
                        // onBackPressed, which finishes the splash.
                        new FancyAlertDialog.Builder(SplActivity.this)
                                .setTitle(getString(R.string.noInterNetConnect))
                                .setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                                        R.color.colorAccent))  //Don't pass R.color.colorvalue
                                .setMessage(getString(R.string.no_internet_body))
                                .setPositiveBtnBackground(ContextCompat.getColor(getApplicationContext(),
                                        R.color.colorAccent))  //Don't pass R.color.colorvalue
                                .setPositiveBtnText(getString(R.string.ok))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setNegativeBtnText(getString(R.string.cancel))
                                .setIcon(R.mipmap.ic_no_connect, Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        if (connectionDetector.isConnectingToInternet()) {
                                            HomePage();
                                        } else {
                                            onBackPressed();
                                        }
                                    }
                                })
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        if (connectionDetector.isConnectingToInternet()) {
                                            HomePage();
                                        } else {
                                            onBackPressed();
                                        }
                                    }
                                })
                                .build();
                    }
                }
            }, 1000L);

        } else {
            requestStoragePermission();
        }


    }


    /**
     * The second delay adds two seconds. finish() removes the splash so that Back from
     * ActivityHome does not return to it.
     */
    public void HomePage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplActivity.this, ActivityHome.class));
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered unconditionally, keeping registration
        // and unregistration paired for each instance.
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    ///////////////////////Storage permission///////////////////////////////
    private boolean isReadStorageAllowed() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // Both answers from shouldShowRequestPermissionRationale lead to the same request, so no
        // explanation is shown before the system prompt.
        if (ActivityCompat.shouldShowRequestPermissionRationale(SplActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Write is listed first, but the result handler goes on when read is granted,
            // whatever the answer for write.
            ActivityCompat.requestPermissions(SplActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        } else {

            ActivityCompat.requestPermissions(SplActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // An empty result array, which happens when the request is interrupted, is treated as a
        // denial. On denial of read nothing further runs, and the splash remains on screen.
        if (grantResults.length > 0 && isReadStorageAllowed()) {

            // Repeats onCreate's flow: a one-second wait, then home or the offline dialog, this
            // time starting once the user grants read access.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (connectionDetector.isConnectingToInternet()) {
                        HomePage();
                    } else {
                        new FancyAlertDialog.Builder(SplActivity.this)
                                .setTitle(getString(R.string.noInterNetConnect))
                                .setBackgroundColor(ContextCompat.getColor(getApplicationContext(),
                                        R.color.colorAccent))  //Don't pass R.color.colorvalue
                                .setMessage(getString(R.string.no_internet_body))
                                .setPositiveBtnBackground(ContextCompat.getColor(getApplicationContext(),
                                        R.color.colorAccent))  //Don't pass R.color.colorvalue
                                .setPositiveBtnText(getString(R.string.ok))
                                .setAnimation(Animation.POP)
                                .isCancellable(false)
                                .setNegativeBtnText(getString(R.string.cancel))
                                .setIcon(R.mipmap.ic_no_connect, Icon.Visible)
                                .OnPositiveClicked(new FancyAlertDialogListener() {
                                    // Offline handling here is the same as in onCreate: the button
                                    // checks connectivity again and then either calls HomePage or
                                    // finishes via onBackPressed.
                                    @Override
                                    public void OnClick() {
                                        if (connectionDetector.isConnectingToInternet()) {
                                            HomePage();
                                        } else {
                                            onBackPressed();
                                        }
                                    }
                                })
                                .OnNegativeClicked(new FancyAlertDialogListener() {
                                    @Override
                                    public void OnClick() {
                                        if (connectionDetector.isConnectingToInternet()) {
                                            HomePage();
                                        } else {
                                            onBackPressed();
                                        }
                                    }
                                })
                                .build();
                    }
                }
            }, 1000L);

        }
    }


}

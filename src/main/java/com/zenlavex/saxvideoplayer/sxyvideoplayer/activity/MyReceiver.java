/*
 * Broadcast receiver that logs and toasts on every broadcast it gets, and also logs the data
 * string when the action is a package removal.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context,
                          Intent intent) {
        Log.e("ddd","remove");
        Toast.makeText(context, "App Unsta;;;;",
                Toast.LENGTH_LONG).show();
        // The toast and first log above fire for any action; only this branch is specific to
        // ACTION_PACKAGE_REMOVED.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
        {

            Log.i("Uninstalled:", intent.getDataString());
        }
    }
}

/*
 * Home screen that fetches a catalogue of promoted apps and banners from a remote endpoint, then
 * shows them as a three-column app grid and a looping banner carousel. It also has buttons to open
 * this app's store page or go on to StartActivity. onCreate wires the views and calls GetMore.
 * GetMore's asynchronous callback fills the static arrayMore and the banner list before attaching
 * both adapters, so the grid and carousel stay empty until a response arrives. Back does not close
 * the screen directly: it opens ActivityMoreAppAds for a result and finishes only when that screen
 * returns RESULT_OK.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter.DemoInfiniteAdapter;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter.DevelopMoreAppAdapter;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.BannerAd;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.MoreAppModel;

import cz.msebera.android.httpclient.Header;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHome extends AppCompatActivity {
    /**
     * Static so that ActivityMoreAppAds can show the same entries without a second request. It
     * holds whatever the last successful GetMore response contained and is empty before that.
     */
    public static ArrayList<MoreAppModel> arrayMore = new ArrayList<>();
    RecyclerView rvMoreapp;
    DemoInfiniteAdapter demoInfiniteAdapter;
    AlertDialog alertDialog;
    ArrayList<BannerAd> arrayBanner = new ArrayList<>();

    LoopingViewPager loopingViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // Crash reporting, with debuggable enabled, is set up before any view work in this method
        // runs.
        Fabric.with(new Fabric.Builder(this).kits(new Crashlytics()).debuggable(true).build());


        rvMoreapp = findViewById(R.id.rvMoreapp);
        loopingViewPager = findViewById(R.id.viewpager);
        // Three columns, the same grid width used in ActivityMoreAppAds.
        rvMoreapp.setLayoutManager(new GridLayoutManager(this, 3));
        // Runs before the click listeners are set. The request is asynchronous, and the
        // non-cancelable dialog it shows blocks the screen until one of its callbacks dismisses
        // it.
        GetMore();
        findViewById(R.id.cvRate).setOnClickListener(view -> {
            final String packageName = getPackageName();
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // startActivity throws when no installed app can handle the view intent. The exception
            // is only logged, so in that case the tap does nothing visible.
            try {
                startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        findViewById(R.id.cvStart).setOnClickListener(view -> {
            startActivity(new Intent(ActivityHome.this, StartActivity.class));
        });

    }


    /**
     * Posts this app's package name as the "package" parameter. Each of the four callbacks below
     * dismisses the progress dialog, so it closes whether the reply is an object, an array or a
     * failure. Only the JSONObject success path fills the lists and sets the adapters.
     */
    public void GetMore() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("package", getPackageName());
        client.post("https://moreapps.example/getMoreApps", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                progressDialog.dismiss();
                try {
                    // Emptied first so that a repeated call replaces the app entries rather than
                    // appending to them.
                    arrayMore.clear();
                    // Expects an object shaped like {"data": {"moreApp": [...], "bannerAds":
                    // [...]}}. A missing key throws JSONException, which is only logged, and then
                    // neither adapter is set. Entries already parsed from moreApp stay in
                    // arrayMore.
                    JSONObject jsonObject = response.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("moreApp");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        // Each element is turned back into a string and mapped by Gson onto
                        // MoreAppModel's field names.
                        MoreAppModel moreAppModel = new Gson().fromJson(item.toString(), MoreAppModel.class);
                        arrayMore.add(moreAppModel);
                    }

                    JSONArray bannerArray = jsonObject.getJSONArray("bannerAds");
                    for (int i = 0; i < bannerArray.length(); i++) {
                        JSONObject item = bannerArray.getJSONObject(i);
                        BannerAd bannerAd = new Gson().fromJson(item.toString(), BannerAd.class);
                        arrayBanner.add(bannerAd);
                    }
                    DevelopMoreAppAdapter developMoreAppAdapter = new DevelopMoreAppAdapter(ActivityHome.this, arrayMore);
                    rvMoreapp.setAdapter(developMoreAppAdapter);


                    // With clipping off and 50-pixel side padding, neighbouring banners can draw
                    // into the padding on either side of the current one.
                    loopingViewPager.setClipToPadding(false);
                    loopingViewPager.setPadding(50, 0, 50, 0);
                    demoInfiniteAdapter = new DemoInfiniteAdapter(ActivityHome.this, arrayBanner, true);
                    loopingViewPager.setAdapter(demoInfiniteAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Opens ActivityMoreAppAds with request code 1001 instead of calling super, so this screen
        // closes only through onActivityResult.
        startActivityForResult(new Intent(this, ActivityMoreAppAds.class), 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // RESULT_OK comes from the Yes button in ActivityMoreAppAds. No, or the system back
            // button, yields RESULT_CANCELED, and the home screen stays open.
            if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    finish();
                }
            }
        } catch (Exception ex) {

        }
    }
}

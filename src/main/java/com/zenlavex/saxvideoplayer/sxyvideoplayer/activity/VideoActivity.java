/*
 * Lists videos either from the whole device or from one folder, passed in as the "path" and "name"
 * extras, and shows them in a list or a two-column grid. onCreate wires the views and starts a
 * background load. When that load finishes, onPostExecute builds both adapters over the same list
 * and attaches the one matching the current layout. The menu swaps layout manager and adapter
 * together, and the search box filters both adapters at once, so either layout shows the same
 * filter after a switch. A banner ad is placed in llbanner before anything else.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter.VideoGridAdapter;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter.VideoListAdapter;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.loadads;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.Video;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.utils.VideoandFoldersUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoActivity extends AppCompatActivity {
    /**
     * Replaced, not filled in place, by the background load; both adapters are given the list it
     * returns.
     */
    public List<Video> videos = new ArrayList<>();
    /**
     * Both adapters stay null until onPostExecute runs, which is why the search listener checks
     * for null.
     */
    public VideoListAdapter videoAdapter;
    public VideoGridAdapter videoAdapterGrid;
    RecyclerView rvFolder;
    ImageView ivMenu, ivSearch;
    public String path;
    public String name;
    Activity activity;
    EditText edtSearch;
    private static final String SORT_TYPE_PREFERENCE_KEY =
            "sort_type";

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the request code or result, the toast appears if the app still lacks permission
        // to write system settings. Settings.System.canWrite needs API 23, hence the NewApi
        // suppression.
        super.onActivityResult(requestCode, resultCode, data);

        if (!Settings.System.canWrite(this)) {
            Toast.makeText(this, "This permission is required.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        activity = this;

        loadAd();
        edtSearch = findViewById(R.id.edtSearch);
        ivSearch = findViewById(R.id.ivSearch);
        rvFolder = findViewById(R.id.rvFolder);
        ivMenu = findViewById(R.id.ivMenu);

        Bundle bundle = getIntent().getExtras();
        // With no extras, path and name stay null, which later selects the all-videos load.
        if (bundle != null) {
            path = bundle.getString("path");
            name = bundle.getString("name");
        }
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSearch.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back first hides an open search box, and only a second press leaves the screen.
                // Hiding the box does not clear its text, so the filter stays applied.
                if (edtSearch.getVisibility() == View.VISIBLE) {
                    edtSearch.setVisibility(View.GONE);
                } else {
                    onBackPressed();
                }
            }
        });

        TextView tvTitle = findViewById(R.id.tvTitle);
        // Without a name, the layout's own title is kept.
        if (name != null)
            tvTitle.setText(name);

        // The result is attached in onPostExecute on the main thread, which can only run after
        // this onCreate has returned.
        new getAllVideos().execute();
        rvFolder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(activity, view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.meList: {
                                // Layout manager and adapter change together, so the list adapter
                                // is always paired with the linear layout and the grid adapter
                                // with the two-column grid. Before the load finishes the adapters
                                // are null and the view is left empty.
                                rvFolder.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                                rvFolder.setAdapter(videoAdapter);
                                break;
                            }
                            case R.id.meGrid: {
                                rvFolder.setLayoutManager(new GridLayoutManager(activity, 2));
                                rvFolder.setAdapter(videoAdapterGrid);
                                break;
                            }
                            default:
                                break;
                        }
                        // Returning false reports the click as not consumed.
                        return false;
                    }
                });
                popup.inflate(R.menu.menu_type);
                popup.show();
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Typing before the load finishes is ignored. Otherwise the text is lower-cased
                // with the default locale and given to both adapters, so both layouts use the same
                // query.
                if (videoAdapterGrid != null && videoAdapter != null) {
                    String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());
                    videoAdapterGrid.filter(text);
                    videoAdapter.filter(text);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class getAllVideos extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {

            // The default sort type is DATE_DESC when the user has never chosen one. The folder
            // branch ignores sortType entirely.
            int sortType = PreferenceManager.getDefaultSharedPreferences(activity).getInt
                    (SORT_TYPE_PREFERENCE_KEY, FolderListActivity.DATE_DESC);
            // All videos are loaded only when both extras are missing; if either is present the
            // folder query runs with path, even when path itself is null.
            if (path == null && name == null)
                videos = new VideoandFoldersUtility(VideoActivity.this).fetchAllVideos(sortType);
            else
                videos = new VideoandFoldersUtility(VideoActivity.this).fetchVideosByFolder(path);

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            videoAdapter = new VideoListAdapter(VideoActivity.this, videos);
            videoAdapterGrid = new VideoGridAdapter(VideoActivity.this, videos);
            // The grid may have been picked from the menu before the load finished.
            rvFolder.setAdapter(rvFolder.getLayoutManager() instanceof GridLayoutManager ? videoAdapterGrid : videoAdapter);

            super.onPostExecute(aVoid);
        }
    }




    private void loadAd(){
		// Any view already in llbanner is removed before the new banner is added.
		LinearLayout ll = findViewById(R.id.llbanner);
        ll.removeAllViews();
        ll.addView(loadads.getInstance().addbanner( VideoActivity.this));
    }
}

/*
 * Shows the device's video folders, or every video, in one RecyclerView, with sorting, search,
 * multi-select and hiding of selected folders. A folder is hidden by renaming it to a dot-prefixed
 * name and recording it as Gson JSON under "hildeFolder" in the "folder" preferences. Hidden
 * folders are revealed by renaming them back, either at once or after a saved pattern, PIN or
 * fingerprint check. The getAllFolders and getAllVideos tasks read the saved sort type, fetch data
 * through VideoandFoldersUtility off the main thread, then rebuild the adapter on the main thread.
 * The isShowHideFolder and isVideoShow flags are shared by every path: they decide which menu
 * opens, whether hidden folders are filtered out, and which adapter the search box filters.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.multidots.fingerprintauth.AuthErrorCodes;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter.FolderAdapter;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter.VideoListAdapter;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.loadads;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.Folder;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.Video;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.utils.VideoandFoldersUtility;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FolderListActivity extends AppCompatActivity implements FingerPrintAuthCallback {
    /**
     * Sort codes passed to VideoandFoldersUtility and persisted under SORT_TYPE_PREFERENCE_KEY;
     * DATE_DESC is the default wherever the preference is missing.
     */
    public static final int NAME_ASC = 0, NAME_DESC = 1, DATE_ASC = 2, DATE_DESC = 3, SIZE_ASC = 4, SIZE_DESC = 5;
    private static final String SORT_TYPE_PREFERENCE_KEY = "sort_type";
    RecyclerView rvFolder;
    ImageView ivDelete, ivSort, ivSearch, ivMenu, ivDismiss, ivMenuHide;
    EditText edtSearch;
    Dialog dialog;
    Activity activity;
    /**
     * Holds the saved pattern string read from "Pattern_folder"; ShowPattern reloads it before
     * each comparison, so a stale value is never compared.
     */
    String Pattern;
    Menu menuOpts;
    RelativeLayout rlHeader1;
    TextView tvTotalFolder;
    public List<Folder> folders = new ArrayList<>();
    /**
     * Rebuilt from the stored JSON before each use, and replaced with an empty list when nothing
     * is stored, so loops over it never see null.
     */
    ArrayList<Folder> hiddenFolderList = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    /**
     * True while hidden folders are revealed on disk; it picks the popup menu, and it turns off
     * the hidden-folder filter in getAllFolders.
     */
    boolean isShowHideFolder = false;
    public int mSortingType;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    FolderAdapter folderAdapter;
    VideoListAdapter videoListAdapter;
    /**
     * True when the recycler shows the flat video list instead of folders; sort changes and search
     * text go to the matching adapter.
     */
    boolean isVideoShow = false;
    /**
     * Set to "pattern" before every lock prompt in this class, whichever lock is shown.
     */
    String Goto = "";

    /**
     * Formats a byte count with binary (si false) or decimal (si true) units; for example, 1536
     * bytes with si false gives exp 1, prefix 'K' and "1.5 KB".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Counts below one unit, including zero and negative values, return plain bytes, so exp is
        // at least 1 below and charAt(exp - 1) stays in range.
        if (bytes < unit) return bytes + " B";
        // The exponent is the floor of the base-unit logarithm; even Long.MAX_VALUE gives 6 with
        // either unit, the last prefix letter.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = String.valueOf((si ? "kMGTPE" : "KMGTPE").charAt(exp - 1));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);


    }

    /**
     * Formats a millisecond timestamp as day, month, year and 12-hour time, using the Calendar's
     * default time zone and the US locale for digits.
     */
    public static String humanReadableDate(long longdate) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyy hh:mm:ss", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(longdate);
        return formatter.format(calendar.getTime());

    }

    /**
     * Turns a millisecond count given as text into "SSs", "MM:SS" or "HH:MM:SS"; null returns an
     * empty string, and text that Long.parseLong rejects throws NumberFormatException.
     */
    public static String parseTimeFromMilliseconds(String milli) {
        if (milli == null) {
            return "";
        }
        long milliseconds = Long.parseLong(milli.trim());
        // Integer division already truncates, so 1999 ms becomes 1 second.
        long seconds = (long) Math.floor(milliseconds / 1000);

        // Durations under a minute use the seconds-only form, for example "45000" gives "45s".
        if (seconds <= 59) {
            return prependZero((int) seconds) + "s";
        }

        // For example "125000" gives 125 seconds, then 2 minutes, so the result is "02:05".
        long minutes = (long) Math.floor(seconds / 60);
        if (minutes <= 59) {
            return prependZero((int) minutes)
                    + ":" + prependZero((int) (seconds % 60));
        } else {
            // Hours are not capped; "3725000" gives 3725 seconds, 62 minutes, then 1 hour and 2
            // minutes, so the result is "01:02:05".
            long hours = (long) Math.floor(minutes / 60);
            minutes = minutes % 60;

            return prependZero((int) hours)
                    + ":" + prependZero((int) minutes)
                    + ":" + prependZero((int) (seconds % 60));
        }


    }

    /**
     * Pads single digits to two characters, so 5 becomes "05" and 42 stays "42".
     */
    private static String prependZero(int number) {
        return String.valueOf(number < 10 ? "0" + number : number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bannerads and the findViewById calls, since they look up
        // views in it.
        setContentView(R.layout.activity_folder_list);
        activity = FolderListActivity.this;
        bannerads();
        ivSearch = findViewById(R.id.ivSearch);
        ivSort = findViewById(R.id.ivSort);
        edtSearch = findViewById(R.id.edtSearch);
        rvFolder = findViewById(R.id.rvFolder);
        ivMenu = findViewById(R.id.ivMenu);
        tvTotalFolder = findViewById(R.id.tvTotalFolder);
        ivDismiss = findViewById(R.id.ivDismiss);
        rlHeader1 = findViewById(R.id.rlHeader1);
        ivDelete = findViewById(R.id.ivDelete);
        ivMenuHide = findViewById(R.id.ivMenuHide);
        // The helper is only created here; listening starts in onResume and stops in onPause, and
        // results come back through the FingerPrintAuthCallback methods of this activity.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtSearch.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back from the toolbar first closes an open search box, and only leaves the
                // screen when the box is already hidden.
                if (edtSearch.getVisibility() == View.VISIBLE) {
                    edtSearch.setVisibility(View.GONE);
                } else {
                    onBackPressed();
                }
            }
        });
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rlHeader1.setVisibility(View.GONE);

            }
        });
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Read once here; getAllFolders and getAllVideos read the preference again, so a later
        // change made through the sort menu is still picked up.
        mSortingType = prefs.getInt(SORT_TYPE_PREFERENCE_KEY, DATE_DESC);
        rvFolder.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, so the menu resource chosen below always
                // matches the current isShowHideFolder value.
                PopupMenu popup = new PopupMenu(activity, v);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // "All" and "Video" switch the recycler between folder and video lists;
                        // isVideoShow is set before the task starts so search and sorting target
                        // the new list.
                        if (item.getItemId() == R.id.meAll) {
                            isVideoShow = false;
                            new getAllFolders().execute();
                            item.setChecked(true);

                        } else if (item.getItemId() == R.id.meVideo) {
                            isVideoShow = true;
                            new getAllVideos().execute();
                            item.setChecked(true);

                        } else if (item.getItemId() == R.id.mehide) {
                            // The reveal and re-hide actions share one item id, so the item title
                            // tells them apart; the text must match the title in the menu resource
                            // exactly.
                            if (item.getTitle().equals("Show Hide Folder")) {
                                SharedPreferences sharedPrefs = getSharedPreferences(
                                        "Pattern_folder", Context.MODE_PRIVATE);
                                Pattern = sharedPrefs.getString("Pattern", "");
                                SharedPreferences Pin = getSharedPreferences(
                                        "Pin_folder", Context.MODE_PRIVATE);
                                String AddPin = Pin.getString("Pin", "");
                                SharedPreferences finger = getSharedPreferences(
                                        "finger_folder", Context.MODE_PRIVATE);

                                String addFinger = finger.getString("finger", "");
                                // No lock saved at all: the stored folders are renamed back at
                                // once, with no prompt.
                                if (Pattern.equals("") && AddPin.equals("") && addFinger.equals("")) {
                                    SharedPreferences pref = getSharedPreferences("folder", MODE_PRIVATE);
                                    Gson gson = new Gson();
                                    String json = pref.getString("hildeFolder", "");
                                    Type type = new TypeToken<List<Folder>>() {
                                    }.getType();
                                    hiddenFolderList = gson.fromJson(json, type);
                                    if (hiddenFolderList == null) {
                                        hiddenFolderList = new ArrayList<>();
                                    }

                                    // Each stored folder is renamed from ".Name" back to "Name"
                                    // inside the parent of its stored path; for example
                                    // "/sdcard/Movies/.Trip" becomes "/sdcard/Movies/Trip". The
                                    // rename result is only logged.
                                    for (int o = 0; o < hiddenFolderList.size(); o++) {
                                        String parentOfFile = new File(hiddenFolderList.get(o).getPath()).getParent();

                                        String aFileAddress = hiddenFolderList.get(o).getName();

                                        File origin = new File(parentOfFile, "." + aFileAddress);

                                        Log.e("ss", "show" + origin.renameTo(new File(parentOfFile, hiddenFolderList.get(o).getName())));

                                    }

                                    // Setting the flag before the reload keeps the folders just
                                    // revealed in the list, and makes the popup offer the re-hide
                                    // title next time.
                                    isShowHideFolder = true;
                                    new getAllFolders().execute();

                                } else if (!Pattern.equals("") && AddPin.equals("") && addFinger.equals("")) {
                                    Goto = "pattern";
                                    ShowPattern();
                                } else if (Pattern.equals("") && !AddPin.equals("") && addFinger.equals("")) {
                                    Goto = "pattern";
                                    ShowPin();
                                } else if (Pattern.equals("") && AddPin.equals("") && !addFinger.equals("")) {
                                    Goto = "pattern";
                                    ShowFinger();
                                } else {
                                    // More than one lock saved: pattern wins over PIN, and a
                                    // fingerprint prompt is never shown from this branch.
                                    Goto = "pattern";
                                    if (!Pattern.equals("")) {
                                        ShowPattern();
                                    } else {
                                        ShowPin();
                                    }
                                }
                            } else {
                                SharedPreferences pref = getSharedPreferences("folder", MODE_PRIVATE);
                                Gson gson = new Gson();
                                String json = pref.getString("hildeFolder", "");
                                Type type = new TypeToken<List<Folder>>() {
                                }.getType();
                                hiddenFolderList = gson.fromJson(json, type);
                                if (hiddenFolderList == null) {
                                    hiddenFolderList = new ArrayList<>();
                                }

                                // Re-hide is the reverse rename, "Name" to ".Name", for every
                                // stored folder; it needs no lock check.
                                for (int o = 0; o < hiddenFolderList.size(); o++) {
                                    String parentOfFile = new File(hiddenFolderList.get(o).getPath()).getParent();

                                    String aFileAddress = hiddenFolderList.get(o).getName();

                                    File origin = new File(parentOfFile, aFileAddress);

                                    // rename the file
                                    Log.e("ss", "show" + origin.renameTo(new File(parentOfFile, "." + aFileAddress)));

                                }
                                // Clearing the flag makes getAllFolders filter the stored folders
                                // out of the list again.
                                isShowHideFolder = false;
                                new getAllFolders().execute();

                            }

                        }

                        // Returning false reports the menu click as not consumed; the work above
                        // has already run.
                        return false;
                    }
                });
                // The menu resource differs only by whether hidden folders are currently revealed.
                if (isShowHideFolder) {
                    popup.inflate(R.menu.menu_main_with_hide);
                } else {
                    popup.inflate(R.menu.menu_main);
                }


                popup.show();
                menuOpts = popup.getMenu();


            }
        });

        ivSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(activity, v);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Every sort choice, including any unknown id through the default case,
                        // goes through updateSharedPreferenceAndGetNewList, which saves the code
                        // and reloads the current list.
                        switch (item.getItemId()) {
                            case R.id.sort_name_asc:
                                updateSharedPreferenceAndGetNewList(NAME_ASC);
                                item.setChecked(true);
                                break;

                            case R.id.sort_name_dsc:
                                updateSharedPreferenceAndGetNewList(NAME_DESC);
                                item.setChecked(true);
                                break;

                            case R.id.sort_date_asc:
                                updateSharedPreferenceAndGetNewList(DATE_ASC);
                                item.setChecked(true);
                                break;

                            case R.id.sort_date_dsc:
                                updateSharedPreferenceAndGetNewList(DATE_DESC);
                                item.setChecked(true);
                                break;

                            case R.id.sort_size_asc:
                                updateSharedPreferenceAndGetNewList(SIZE_ASC);
                                item.setChecked(true);
                                break;

                            case R.id.sort_size_dsc:
                                updateSharedPreferenceAndGetNewList(SIZE_DESC);
                                item.setChecked(true);
                                break;

                            default:
                                updateSharedPreferenceAndGetNewList(DATE_DESC);
                                item.setChecked(true);
                                break;
                        }
                        return false;
                    }
                });

                popup.inflate(R.menu.menu_sort);


                popup.show();


            }
        });
        ivMenuHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(activity, v);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Hides every selected folder one by one, reloading the stored JSON for
                        // each so the list holds each earlier folder's update.
                        if (item.getItemId() == R.id.mehide) {
                            for (int i = 0; i < folders.size(); i++) {
                                if (folders.get(i).isSelected()) {
                                    // The dot-prefixed name is built in the same parent directory;
                                    // for example "/sdcard/Movies/Trip" becomes
                                    // "/sdcard/Movies/.Trip".
                                    String parentOfFile = new File(folders.get(i).getPath()).getParent();

                                    String aFileAddress = folders.get(i).getName();


                                    File origin = new File(parentOfFile, aFileAddress);

                                    // rename the file; the folder is recorded as hidden only if it was renamed
                                    boolean renamed = origin.renameTo(new File(parentOfFile, "." + aFileAddress));
                                    Log.e("filehide", String.valueOf(renamed));
                                    SharedPreferences appSharedPrefs = getSharedPreferences("folder", MODE_PRIVATE);
                                    Gson gson = new Gson();
                                    String json = appSharedPrefs.getString("hildeFolder", "");
                                    Type type = new TypeToken<List<Folder>>() {
                                    }.getType();
                                    hiddenFolderList = gson.fromJson(json, type);
                                    if (hiddenFolderList == null) {
                                        hiddenFolderList = new ArrayList<>();
                                    }

                                    boolean isAlreadyHidden = false; // false by default
                                    // Folders are matched by path. A match replaces the stored
                                    // entry instead of adding a duplicate, so hiding the same
                                    // folder twice keeps one record.
                                    for (int i1 = 0; i1 < hiddenFolderList.size(); i1++) {
                                        if (hiddenFolderList.get(i1).equals(folders.get(i))) {
                                            hiddenFolderList.set(i1, folders.get(i));
                                            isAlreadyHidden = true;
                                        }
                                    }
                                    if (!isAlreadyHidden) { // if name is not already in hidden list
                                        hiddenFolderList.add(folders.get(i)); // add it

                                    }
                                    // The list is only written back when this folder's rename
                                    // succeeded; commit writes synchronously, so the next
                                    // iteration reads the updated JSON.
                                    if (renamed) {
                                        SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
                                        prefsEditor.putString("hildeFolder", gson.toJson(hiddenFolderList));
                                        prefsEditor.commit();
                                    }
                                }
                                // Runs once, on the last index, after all selected folders are
                                // handled; it fires even when nothing was selected, and never when
                                // the list is empty.
                                if (i == folders.size() - 1) {
                                    Toast.makeText(activity, "Hide Folder", Toast.LENGTH_SHORT).show();
                                    new getAllFolders().execute();
                                }
                            }
                        }

                        return false;
                    }
                });

                popup.inflate(R.menu.menu_hide);


                popup.show();


            }
        });


        new getAllFolders().execute();
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (isVideoShow) {
                    if (videoListAdapter != null) {
                        videoListAdapter.filter(edtSearch.getText().toString().toLowerCase(Locale.getDefault()));
                    }
                } else {
                    if (folderAdapter != null) {
                        folderAdapter.filter(edtSearch.getText().toString().toLowerCase(Locale.getDefault()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // While the selection header is showing, back clears every folder's selection and
        // check-box flags and hides the header, instead of leaving the screen.
        if (rlHeader1.getVisibility() == View.VISIBLE) {
            rlHeader1.setVisibility(View.GONE);

            for (int i = 0; i < folders.size(); i++) {

                folders.get(i).setShowallChck(false);
                folders.get(i).setSelected(false);
            }

            if (folderAdapter != null) {
                folderAdapter.notifyDataSetChanged();
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Saves the sort code, then reloads whichever list is showing; the background task reads the
     * preference again, so it sees the new value.
     */
    public void updateSharedPreferenceAndGetNewList(int newSortingType) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();

        editor.putInt(SORT_TYPE_PREFERENCE_KEY, newSortingType); // Storing integer

        // apply updates the in-memory preferences at once and writes to disk later, so the task
        // started next already reads the new sort code.
        editor.apply(); // commit changes

        if (isVideoShow) {
            new getAllVideos().execute();
        } else {
            new getAllFolders().execute();
        }
    }

    /**
     * Shows the first saved lock in the order pattern, PIN, fingerprint, and returns true when a
     * prompt was opened; the reveal then waits for that prompt's success.
     */
    private boolean showLockIfSet() {
        String pattern = getSharedPreferences("Pattern_folder", Context.MODE_PRIVATE).getString("Pattern", "");
        String pin = getSharedPreferences("Pin_folder", Context.MODE_PRIVATE).getString("Pin", "");
        String finger = getSharedPreferences("finger_folder", Context.MODE_PRIVATE).getString("finger", "");
        if (!pattern.equals("")) {
            Goto = "pattern";
            ShowPattern();
            return true;
        } else if (!pin.equals("")) {
            Goto = "pattern";
            ShowPin();
            return true;
        } else if (!finger.equals("")) {
            Goto = "pattern";
            ShowFinger();
            return true;
        }
        return false;
    }

    /**
     * Reveals hidden folders automatically when the "hidden" flag in the "Hidden" preferences is
     * true. It is called from every getAllFolders completion.
     */
    public void showHideFile() {

        SharedPreferences hidden = getSharedPreferences(
                "Hidden", Context.MODE_PRIVATE);
        boolean ishidden = hidden.getBoolean("hidden", false);
        // only reload once, otherwise every folder load would start another one
        if (ishidden && !isShowHideFolder) {
            // When a lock is saved, the prompt's success callback does the reveal, so nothing is
            // renamed here.
            if (showLockIfSet()) {
                return;
            }
            SharedPreferences pref = getSharedPreferences("folder", MODE_PRIVATE);
            Gson gson = new Gson();
            String json = pref.getString("hildeFolder", "");
            Type type = new TypeToken<List<Folder>>() {
            }.getType();
            hiddenFolderList = gson.fromJson(json, type);
            if (hiddenFolderList == null) {
                hiddenFolderList = new ArrayList<>();
            }

            // Same reveal rename as the menu path: "." plus the stored name goes back to the
            // stored name in the stored path's parent.
            for (int i = 0; i < hiddenFolderList.size(); i++) {
                String parentOfFile = new File(hiddenFolderList.get(i).getPath()).getParent();

                String aFileAddress = hiddenFolderList.get(i).getName();

                File origin = new File(parentOfFile, "." + aFileAddress);

                Log.e("ss", "show" + origin.renameTo(new File(parentOfFile, hiddenFolderList.get(i).getName())));

            }

            // Setting the flag before the reload means the next showHideFile call returns at the
            // guard, so the reloads stop.
            isShowHideFolder = true;
            new getAllFolders().execute();
        }
    }

    /**
     * Reloads the folder list; it runs the fetch off the main thread and builds the adapter and
     * selection callbacks in onPostExecute.
     */
    private class getAllFolders extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... arg0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // Reads the sort code fresh each run, so the value saved by
            // updateSharedPreferenceAndGetNewList is used.
            mSortingType = prefs.getInt(SORT_TYPE_PREFERENCE_KEY, DATE_DESC);
            final VideoandFoldersUtility videoandFoldersUtility = new VideoandFoldersUtility(FolderListActivity.this);
            // The returned videos are dropped here; fetchAllFolders is then called on the same
            // utility instance after the sorted fetch.
            videoandFoldersUtility.fetchAllVideos(mSortingType);
            // The folders field is replaced by a new list from the background thread, and is only
            // read again in onPostExecute on the main thread.
            folders = videoandFoldersUtility.fetchAllFolders();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            SharedPreferences sharedPrefs = getSharedPreferences(
                    "folder", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = sharedPrefs.getString("hildeFolder", "");
            Type type = new TypeToken<List<Folder>>() {
            }.getType();
            hiddenFolderList = gson.fromJson(json, type);


            if (hiddenFolderList == null) {
                hiddenFolderList = new ArrayList<>();
            }

            // Called before filtering; if it reveals folders it sets isShowHideFolder, so this
            // pass already keeps them, and it starts one more load.
            showHideFile();
            ArrayList<Folder> visibleFolders = new ArrayList<>();
            // Any folder whose path matches a stored hidden folder is left out. The removal is
            // applied only while hidden folders are not being shown.
            for (int c = 0; c < folders.size(); c++) {
                boolean isAlreadyHidden = false; // flag

                // A folder counts as hidden when Folder.equals matches any stored entry; the loop
                // stops at the first match.
                for (int i = 0; i < hiddenFolderList.size(); i++) {
                    if (hiddenFolderList.get(i).equals(folders.get(c))) {
                        isAlreadyHidden = true;
                        break;
                    }
                }
                if (!isAlreadyHidden) {
                    visibleFolders.add(folders.get(c));
                }
            }
            if (!isShowHideFolder) {
                // visibleFolders is a separate list, so clearing folders first does not empty it
                // before addAll copies it back.
                folders.clear();
                folders.addAll(visibleFolders);
            }

            // A new adapter is made on every load, so earlier selection state shown on screen is
            // dropped and the counter below starts again at zero.
            folderAdapter = new FolderAdapter(activity, folders, false);
            rvFolder.setAdapter(folderAdapter);

            // The counter shows selected over total folders, for example "0/12" right after a
            // load.
            tvTotalFolder.setText("0" + "/" + folders.size());

            folderAdapter.RegisterClick(new FolderAdapter.ClickItemFolder() {
                @Override
                public void ClickSelectitem() {
                    // Recounts every selected folder on each selection click instead of tracking
                    // increments, so the count cannot drift; for example 3 selected of 12 shows
                    // "3/12".
                    int count = 0;
                    for (int i = 0; i < folders.size(); i++) {
                        if (folders.get(i).isSelected()) {
                            count++;
                        }
                    }
                    tvTotalFolder.setText(count + "/" + folders.size());
                }

                @Override
                public void ClickLongPress() {

                    // A long press shows the selection header, which onBackPressed and the dismiss
                    // button hide again.
                    rlHeader1.setVisibility(View.VISIBLE);
                }
            });


            super.onPostExecute(result);
        }
    }

    /**
     * Loads the flat video list with the saved sort order and shows it in the same RecyclerView in
     * place of the folders.
     */
    private class getAllVideos extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... arg0) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            mSortingType = prefs.getInt(SORT_TYPE_PREFERENCE_KEY, DATE_DESC);
            final VideoandFoldersUtility videoandFoldersUtility = new VideoandFoldersUtility(activity);

            videos = videoandFoldersUtility.fetchAllVideos(mSortingType);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            // The video adapter replaces the folder adapter on the shared recycler; the search box
            // switches to it through isVideoShow.
            videoListAdapter = new VideoListAdapter(activity, videos);
            rvFolder.setAdapter(videoListAdapter);

            super.onPostExecute(result);
        }
    }

    /**
     * Opens a full-screen pattern prompt; a drawn pattern that matches the saved one reveals every
     * stored hidden folder and reloads, and a wrong one clears the grid for another try.
     */
    public void ShowPattern() {
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_pattern);

        //Set layout params to fill the parent window
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        final PatternLockView patternLockView = dialog.findViewById(R.id.patter_lock_view);
        SharedPreferences sharedPrefs = getSharedPreferences(
                "Pattern_folder", Context.MODE_PRIVATE);
        Pattern = sharedPrefs.getString("Pattern", "");
        patternLockView.setCorrectStateColor(ContextCompat.getColor(activity, R.color.green));
        patternLockView.setNormalStateColor(ContextCompat.getColor(activity, R.color.white));
        patternLockView.setWrongStateColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The drawn dots are turned into the same string form the saved pattern uses, then
                // compared as text.
                if (Pattern.equals(PatternLockUtils.patternToString(patternLockView, pattern))) {
                    // The dialog is dismissed before the renames and reload, so the list refresh
                    // is not covered by the prompt.
                    patternLockView.clearPattern();
                    dialog.dismiss();
                    SharedPreferences pref = getSharedPreferences("folder", MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = pref.getString("hildeFolder", "");
                    Type type = new TypeToken<List<Folder>>() {
                    }.getType();
                    hiddenFolderList = gson.fromJson(json, type);
                    if (hiddenFolderList == null) {
                        hiddenFolderList = new ArrayList<>();
                    }

                    // Reveal rename: the ".Name" entry in the stored path's parent is renamed back
                    // to "Name"; failures are only logged.
                    for (int i = 0; i < hiddenFolderList.size(); i++) {
                        String parentOfFile = new File(hiddenFolderList.get(i).getPath()).getParent();

                        String aFileAddress = "." + hiddenFolderList.get(i).getName();

                        File origin = new File(parentOfFile, aFileAddress);

                        String aFileNewAddress = hiddenFolderList.get(i).getName();

                        // rename the file

                        Log.e("ss", "show" + origin.renameTo(new File(parentOfFile, aFileNewAddress)));

                    }

                    // The flag is set before the reload so getAllFolders keeps the revealed
                    // folders and showHideFile does not prompt again.
                    isShowHideFolder = true;
                    new getAllFolders().execute();


                } else {
                    Toast.makeText(activity, "Wrong Pattern Try Again", Toast.LENGTH_LONG).show();
                    patternLockView.clearPattern();
                }
            }

            @Override
            public void onCleared() {

            }
        });


        //Finally show the dialog!
        dialog.show();
    }

    /**
     * Opens a full-screen four-digit PIN prompt; the matching PIN reveals every stored hidden
     * folder and reloads, and a wrong one resets the entry.
     */
    public void ShowPin() {
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_pin);

        //Set layout params to fill the parent window
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // A one-element array gives the anonymous listener an effectively final holder for the
        // view.
        final PinLockView[] mPinLockView = {dialog.findViewById(R.id.pin_lock_view)};
        IndicatorDots mIndicatorDots = dialog.findViewById(R.id.indicator_dots);
        mPinLockView[0].attachIndicatorDots(mIndicatorDots);
        SharedPreferences sharedPrefs = getSharedPreferences(
                "Pin_folder", Context.MODE_PRIVATE);
        // The saved PIN is read once when the dialog opens and captured by the listener below.
        String savedPin = sharedPrefs.getString("Pin", "");
        // With length 4, onComplete fires once four digits are entered, and the entry is compared
        // to the saved PIN as a string.
        mPinLockView[0].setPinLength(4);
        mPinLockView[0].setTextColor(ContextCompat.getColor(activity, R.color.white));
        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);


        mPinLockView[0].setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                if (savedPin.equals(pin)) {
                    mPinLockView[0].resetPinLockView();
                    dialog.dismiss();

                    SharedPreferences pref = getSharedPreferences("folder", MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = pref.getString("hildeFolder", "");
                    Type type = new TypeToken<List<Folder>>() {
                    }.getType();
                    hiddenFolderList = gson.fromJson(json, type);
                    if (hiddenFolderList == null) {
                        hiddenFolderList = new ArrayList<>();
                    }

                    // Same reveal rename as the pattern prompt, ".Name" back to "Name" in each
                    // stored path's parent.
                    for (int i = 0; i < hiddenFolderList.size(); i++) {
                        String parentOfFile = new File(hiddenFolderList.get(i).getPath()).getParent();

                        String aFileAddress = "." + hiddenFolderList.get(i).getName();

                        File origin = new File(parentOfFile, aFileAddress);

                        String aFileNewAddress = hiddenFolderList.get(i).getName();

                        // rename the file

                        Log.e("ss", "show" + origin.renameTo(new File(parentOfFile, aFileNewAddress)));

                    }

                    // The flag is set before the reload so the revealed folders stay in the list.
                    isShowHideFolder = true;
                    new getAllFolders().execute();

                } else {

                    Toast.makeText(activity, "Wrong Pattern Try Again", Toast.LENGTH_LONG).show();
                    mPinLockView[0].resetPinLockView();
                }
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {

            }
        });


        //Finally show the dialog!
        dialog.show();
    }

    /**
     * Shows a full-screen fingerprint screen with only a cancel button; the check itself is the
     * helper started in onResume, which reports to onAuthSuccess or onAuthFailed.
     */
    public void ShowFinger() {
        // Stored in the field so onAuthSuccess can dismiss it once the fingerprint matches.
        dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_finger);

        //Set layout params to fill the parent window
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        //Finally show the dialog!
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening runs for as long as the activity is in the foreground, whether or not the
        // fingerprint dialog is open.
        mFingerPrintAuthHelper.startAuth();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here pairs with startAuth in onResume, so the helper stops listening while the
        // activity is paused.
        mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

    @Override
    public void onNoFingerPrintRegistered() {

    }

    @Override
    public void onBelowMarshmallow() {

    }

    /**
     * Authentication can succeed while no prompt is open, since listening starts in onResume. The
     * reveal therefore runs only when a fingerprint lock has been saved and no pattern or PIN,
     * which the fingerprint must not pass.
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {

        // The field may still hold an earlier fingerprint dialog, or null when no fingerprint
        // prompt was ever opened; dismissing is harmless either way.
        if (dialog != null) {
            dialog.dismiss();
        }
        SharedPreferences sharedPrefs = getSharedPreferences(
                "finger_folder", Context.MODE_PRIVATE);
        String savedPin = sharedPrefs.getString("finger", "");
        if (!savedPin.equalsIgnoreCase("") && getSharedPreferences("Pattern_folder", Context.MODE_PRIVATE).getString("Pattern", "").equals("")
                && getSharedPreferences("Pin_folder", Context.MODE_PRIVATE).getString("Pin", "").equals("")) {
            SharedPreferences pref = getSharedPreferences("folder", MODE_PRIVATE);
            Gson gson = new Gson();
            String json = pref.getString("hildeFolder", "");
            Type type = new TypeToken<List<Folder>>() {
            }.getType();
            hiddenFolderList = gson.fromJson(json, type);
            if (hiddenFolderList == null) {
                hiddenFolderList = new ArrayList<>();
            }

            // Same reveal rename as the pattern and PIN prompts: ".Name" back to "Name" in each
            // stored path's parent.
            for (int i = 0; i < hiddenFolderList.size(); i++) {
                String parentOfFile = new File(hiddenFolderList.get(i).getPath()).getParent();

                String aFileAddress = "." + hiddenFolderList.get(i).getName();

                File origin = new File(parentOfFile, aFileAddress);

                String aFileNewAddress = hiddenFolderList.get(i).getName();

                // rename the file

                Log.e("ss", "show" + origin.renameTo(new File(parentOfFile, aFileNewAddress)));

            }

            // The flag is set before the reload so getAllFolders keeps the revealed folders.
            isShowHideFolder = true;
            new getAllFolders().execute();

        }
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Only the two handled codes show a toast; any other failure code is ignored without a
        // message.
        switch (errorCode) {
            case AuthErrorCodes.CANNOT_RECOGNIZE_ERROR:
                //Finger print not recognized
                Toast.makeText(activity, "Cannot recognize your finger print. Please try again.", Toast.LENGTH_SHORT).show();
                break;
            case AuthErrorCodes.RECOVERABLE_ERROR:
                //Recoverable error, show the message from the helper
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                break;

        }
    }

    /**
     * Adds the banner view to the llbanner container, so the layout must already be set; onCreate
     * calls this right after setContentView.
     */
    private void bannerads() {
        LinearLayout rl = findViewById(R.id.llbanner);
        rl.addView(loadads.getInstance().addbanner(this));
    }
}

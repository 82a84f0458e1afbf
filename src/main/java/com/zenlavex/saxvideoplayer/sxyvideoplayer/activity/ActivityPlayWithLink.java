/*
 * Saves named video links and lists them. Entries are kept as a single Gson JSON array under
 * "LinkArray" in the "Linkdata" preferences, loaded into arrayLink on create and shown through
 * LinkAdapter. Save checks both fields, appends a LinkModel, rewrites the whole array to
 * preferences and refreshes the list. A paste icon inserts clipboard text into the link field at
 * the cursor, and a banner ad is placed in llbanner on create.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter.LinkAdapter;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.loadads;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.LinkModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityPlayWithLink extends AppCompatActivity {
    RecyclerView rvplayLink;
    EditText edtLinkName, edtLink;
    Button BtnSave;
    Activity activity;
    ArrayList<LinkModel> arrayLink = new ArrayList<>();
    LinkAdapter linkAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_with_link);

        rvplayLink = findViewById(R.id.rvPlayLink);
        edtLinkName = findViewById(R.id.edtLinkName);
        edtLink = findViewById(R.id.edtLink);
        BtnSave = findViewById(R.id.BtnSave);
        activity = this;
        loadAd();
        rvplayLink.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.ivPaste).setOnClickListener(view -> paste());

        // The editor is created once here and captured by the save listener, so every save goes
        // through this same editor.
        SharedPreferences sharedPreferences = getSharedPreferences("Linkdata", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        String json = sharedPreferences.getString("LinkArray", "");
        Gson gson = new Gson();

        Type type = new TypeToken<List<LinkModel>>() {
        }.getType();

        // With nothing stored, the empty-string default makes Gson return null, and the next check
        // replaces that with an empty list.
        arrayLink = gson.fromJson(json, type);
        if (arrayLink == null) {
            arrayLink = new ArrayList<>();
        }
        linkAdapter = new LinkAdapter(activity, arrayLink);
        rvplayLink.setAdapter(linkAdapter);

        BtnSave.setOnClickListener(view -> {
            // Only exactly empty text is rejected. A name or link made of spaces passes and is
            // stored as typed.
            if (edtLinkName.getText().toString().equals("")) {
                Toast.makeText(ActivityPlayWithLink.this, "Enter Link Name", Toast.LENGTH_SHORT).show();
            } else if (edtLink.getText().toString().equals("")) {
                Toast.makeText(ActivityPlayWithLink.this, "Enter Link", Toast.LENGTH_SHORT).show();
            } else {
                // The adapter was built on this same list object, so adding here and notifying it
                // is enough to show the new row.
                arrayLink.add(new LinkModel(edtLinkName.getText().toString(), edtLink.getText().toString()));
                // The full list is serialised on every save, so preferences hold every saved link,
                // not just the newest one. commit writes synchronously before the list refreshes.
                editor.putString("LinkArray", gson.toJson(arrayLink));
                editor.commit();
                if (linkAdapter != null) {
                    linkAdapter.notifyDataSetChanged();
                } else {
                    linkAdapter = new LinkAdapter(activity, arrayLink);
                    rvplayLink.setAdapter(linkAdapter);
                }

            }
        });

    }

    /**
     * Inserts at the link field's selection start. Below HONEYCOMB it uses the older text-only
     * clipboard service; otherwise it reads the first item of the primary clip. Nothing is
     * inserted when there is no clip or the item has no text.
     */
    public void paste() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard.getText() != null)//if nothing stored don't paste
                edtLink.getText().insert(edtLink.getSelectionStart(), clipboard.getText());
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard.getPrimaryClip() != null) {
                // Only item 0 is read; any further items in a multi-item clip are ignored.
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                if (item.getText() != null)//if nothing stored don't paste
                    edtLink.getText().insert(edtLink.getSelectionStart(), item.getText());
            }
        }
    }

    /**
     * The container is emptied before adding, so a repeated call leaves a single banner view.
     */
    private void loadAd() {
        LinearLayout layout = findViewById(R.id.llbanner);
        layout.removeAllViews();
        layout.addView(loadads.getInstance().addbanner(this));
    }
}

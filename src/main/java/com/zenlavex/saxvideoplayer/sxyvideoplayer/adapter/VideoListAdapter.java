/*
 * Lists device videos in a RecyclerView and opens the tapped one in OffLineVideoPlayer by passing
 * its path as the "url" extra. Every row uses the single view type 0, so onCreateViewHolder and
 * onBindViewHolder only handle that case. The list passed to the constructor is the one displayed
 * and is changed in place by filter, while arraylist keeps a copy of its starting contents that
 * each filter call rebuilds from. Thumbnails come from the MediaStore by video ID when a row is
 * bound.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.OffLineVideoPlayer;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, shown as is; filter clears and refills this same list object, so the
     * caller sees the filtered contents too.
     */
    List<Video> AdapterList;
    Activity activity;


    /**
     * Full copy of the items taken once at construction; filter always starts from this, so items
     * dropped by one query come back with the next.
     */
    private List<Video> arraylist = new ArrayList<Video>();

    public VideoListAdapter(Activity activity, List<Video> AdapterList) {
        this.AdapterList = AdapterList;
        this.activity = activity;
        // Only the items present now are copied; items added to the caller's list later are lost
        // on the next filter call.
        arraylist.addAll(AdapterList);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only type 0 gets a holder, which matches getItemViewType always returning 0.
        switch (viewType) {
            case 0:
                View viewItem = LayoutInflater.from(activity).inflate(R.layout.row_video, parent, false);
                viewHolder = new ViewHolder(viewItem);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == 0) {
            ViewHolder ui = (ViewHolder) holder;

            // Reads from the displayed (possibly filtered) list, so position indexes the current
            // filter result, not the full copy.
            Video Obj = AdapterList.get(position);

            ui.tvName.setText(Obj.getName());
            ui.tvSize.setText(Obj.getResolution());


            // Reads the flag "duration" from the preferences file of the same name; when it was
            // never set it defaults to true, so durations show.
            if (activity.getSharedPreferences("duration", Activity.MODE_PRIVATE).getBoolean("duration", true)) {
                ui.tvDuration.setVisibility(View.VISIBLE);
                ui.tvDuration.setText(Obj.getDuration());
            } else {
                // GONE rather than INVISIBLE, so a recycled row that showed a duration drops that
                // space.
                ui.tvDuration.setVisibility(View.GONE);
            }


            // Loads the thumbnail on each bind, because recycled rows would otherwise keep the
            // previous video's image.
            setThumbs(Obj.get_ID(), ui.ivImage);

            ui.llMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(activity, OffLineVideoPlayer.class);
                    // Looks the item up again at click time using the position captured at bind,
                    // so the path comes from whatever the list holds at that index then.
                    intent.putExtra("url", AdapterList.get(position).getPath());
                    activity.startActivity(intent);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return AdapterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;

    }

    /**
     * Asks the MediaStore for the MINI_KIND video thumbnail of this media ID and sets it on the
     * image view, which may receive null if none is returned.
     */
    private void setThumbs(long ID, ImageView ivImage) {
        Bitmap bitmap;
        ContentResolver crThumb = activity.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes at full thumbnail size with no downscaling.
        options.inSampleSize = 1;
        bitmap = MediaStore.Video.Thumbnails.getThumbnail(crThumb, ID,
                MediaStore.Images.Thumbnails.MINI_KIND, options);
        ivImage.setImageBitmap(bitmap);
    }

    /**
     * Matches case-insensitively on name using the default locale; for example, the query "Trip"
     * keeps "my trip.mp4" and drops "beach.mp4". An empty query restores every item from the copy.
     */
    public void filter(String query) {
        query = query.toLowerCase(Locale.getDefault());
        AdapterList.clear();
        if (query.length() == 0) {
            AdapterList.addAll(arraylist);
        } else {
            for (Video wpClass : arraylist) {
                if (wpClass.getName().toLowerCase(Locale.getDefault())
                        .contains(query)) {
                    AdapterList.add(wpClass);
                }
            }
        }
        // Redraws all rows, since the whole displayed list may have changed.
        notifyDataSetChanged();
    }

    class ViewHolder2 extends RecyclerView.ViewHolder {
        public LinearLayout linearNative;

        public ViewHolder2(View view) {
            super(view);
        }
    }


    /**
     * Caches the row's child views once per inflated row so binding skips repeated findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName, tvSize, tvDuration;
        LinearLayout llMainView;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            tvSize = itemView.findViewById(R.id.tvSize);
            llMainView = itemView.findViewById(R.id.llMainView);
        }
    }
}

/*
 * Shows local videos as grid cells with name, duration and a MediaStore thumbnail looked up by the
 * video's id on each bind. Tapping a cell opens OffLineVideoPlayer with the video's file path.
 * filter narrows the cells by name against a copy taken in the constructor, refilling the caller's
 * list in place.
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

public class VideoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own list, shown as is; filter clears and refills it in place.
     */
    List<Video> AdapterList;
    Activity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llMainView;
        TextView tvName,tvDuration;
        ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage=itemView.findViewById(R.id.ivImage);
            tvName=itemView.findViewById(R.id.tvName);
            tvDuration=itemView.findViewById(R.id.tvDuration);
            llMainView=itemView.findViewById(R.id.llMainView);
        }
    }

    /**
     * filter rebuilds only from the copy taken here, so videos added to the list after
     * construction do not survive a filter call.
     */
    public VideoGridAdapter(Activity activity, List<Video> AdapterList) {
        this.AdapterList = AdapterList;
        this.activity = activity;
        arraylist=new ArrayList<Video>();
        arraylist.addAll(this.AdapterList);
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for every position, so this case is the one taken.
        switch (viewType) {
            case 0:
                return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_video_grid, parent, false));


        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case 0:
                final ViewHolder viewHolder2 = (ViewHolder) holder;

                final Video model = AdapterList.get(position);

                viewHolder2.tvName.setText(model.getName());
                viewHolder2.tvDuration.setText(model.getDuration());
                // The thumbnail is requested during each bind, so a reused cell gets the image of
                // its new video.
                setThumbs(model.get_ID(),viewHolder2.ivImage);

                viewHolder2.llMainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent(activity, OffLineVideoPlayer.class);
                        // The file path travels under the "url" key, which is the extra the player
                        // receives.
                        in.putExtra("url", AdapterList.get(position).getPath());
                        activity.startActivity(in);
                    }
                });

                break;


        }

    }

    @Override
    public int getItemCount() {
        return AdapterList.size();
    }
    /**
     * i is the video's MediaStore id; MINI_KIND with inSampleSize 1 asks for the small thumbnail
     * without further downscaling, and the returned bitmap replaces whatever the reused cell
     * showed.
     */
    private void setThumbs(long i, ImageView imageView) {
        ContentResolver crThumb = activity.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, i, MediaStore.Video.Thumbnails.MINI_KIND, options);
        imageView.setImageBitmap(curThumb);
    }
    // Filter Class
    private List<Video> arraylist;
    /**
     * Case is folded with the default locale, e.g. "Trip" keeps "trip_day1.mp4" and "Road TRIP";
     * empty text restores every video from arraylist in its original order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        AdapterList.clear();
        if (charText.length() == 0) {
            AdapterList.addAll(arraylist);
        }
        else
        {
            for (Video wp : arraylist)
            {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    AdapterList.add(wp);
                }
            }
        }
        // The whole grid is redrawn because any number of cells may have been added or removed.
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    class ViewHolder2 extends RecyclerView.ViewHolder {

        public LinearLayout linearNative;

        public ViewHolder2(View v) {
            super(v);

        }
    }
}

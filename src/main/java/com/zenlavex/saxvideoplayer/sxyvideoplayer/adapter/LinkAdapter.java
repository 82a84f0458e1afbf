/*
 * Lists saved links, each with a name and address, in striped rows with play and delete actions.
 * Tapping a row shows a full-screen ad through fullads and then opens OnlineVideoPlayer with the
 * link's url and title. The delete icon asks for confirmation, removes the link from the shown
 * list and from the filter copy, updates the RecyclerView, and writes the shown list as JSON to
 * the "Linkdata" preferences under "LinkArray". filter rebuilds the shown list from the copy taken
 * in the constructor.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.OnlineVideoPlayer;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.fullads;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.LinkModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own list, changed in place by delete and by filter.
     */
    List<LinkModel> AdapterList;
    Activity activity;

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llMainView;
        TextView tvName,tvLink;
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            llMainView=itemView.findViewById(R.id.llMainView);
            tvName=itemView.findViewById(R.id.tvName);
            tvLink=itemView.findViewById(R.id.tvLink);
            ivDelete=itemView.findViewById(R.id.ivDelete);
        }
    }

    /**
     * The snapshot in arraylist is only taken here; a deleted link is removed from both lists, so
     * it does not reappear after a filter.
     */
    public LinkAdapter(Activity activity, List<LinkModel> AdapterList) {
        this.AdapterList = AdapterList;
        this.activity = activity;
        arraylist=new ArrayList<LinkModel>();
        arraylist.addAll(this.AdapterList);
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for every position, so this case is the one taken.
        switch (viewType) {
            case 0:
                return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_link, parent, false));


        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case 0:
                final ViewHolder viewHolder2 = (ViewHolder) holder;

                final LinkModel model = AdapterList.get(position);
                // Even positions are white and odd ones grey, e.g. rows 0 and 2 white, row 1 grey.
                if(position%2==0){
                    viewHolder2.llMainView.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
                }
                else{
                    viewHolder2.llMainView.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey));
                }
                viewHolder2.tvName.setText(model.getName());
                viewHolder2.tvLink.setText(model.getLink());
                viewHolder2.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing is removed unless the user chooses Yes; No only closes the
                        // dialog.
                        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                        alert.setTitle("Delete Link ?");
                        alert.setMessage("Are you sure you want to delete");
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();



                                // Removes by the position captured at bind; the rows below are
                                // rebound, so they hold their new positions.
                                AdapterList.remove(position);
                                // Removes the first entry equal to model from the filter copy,
                                // whose positions differ from the shown list while a filter is
                                // active.
                                arraylist.remove(model);
                                try {
                                    // For a row after the first, notifyItemRemoved animates the
                                    // removal and notifyItemRangeChanged rebinds the rows from
                                    // position on so their captured positions are current; e.g.
                                    // deleting position 2 of 5 leaves 4 items and rebinds 4 - 2 =
                                    // 2 rows. Deleting row 0 redraws the whole list.
                                    if (position > 0) {

                                        notifyItemRemoved(position);
                                        notifyItemRangeChanged(position, AdapterList.size() - position);
                                    } else {

                                        notifyDataSetChanged();
                                    }

                                } catch (Exception e) {
                                    // If a partial notification throws, a full redraw is used so
                                    // the list still matches the data.
                                    notifyDataSetChanged();
                                    e.printStackTrace();
                                }

                                // Saved after the list has changed so the stored data matches what
                                // the rows now show.
                                SharedPreferences sp1 = activity.getSharedPreferences("Linkdata", Activity.MODE_PRIVATE);
                                SharedPreferences.Editor ed = sp1.edit();
                                // Serializes AdapterList as it stands, so the stored array holds
                                // exactly the links currently shown; commit writes synchronously
                                // before the handler returns.
                                ed.putString("LinkArray", new Gson().toJson(AdapterList));
                                ed.commit();
                            }
                        });



                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Canceled.
                                dialog.dismiss();
                            }
                        });
                        alert.show();
                    }
                });
                viewHolder2.llMainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The player starts only inside the ad callback, once fullads calls
                        // callbackCallfinal.
                        fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
                            @Override
                            public void callbackCallfinal() {
                                // The link and name are read at tap time through the position
                                // captured at bind and passed as the "url" and "title" extras.
                                activity.startActivity(new Intent(activity,OnlineVideoPlayer.class).putExtra("url",AdapterList.get(position).getLink()).putExtra("title",AdapterList.get(position).getName()));

                            }
                        });
                    }
                });




                break;


        }

    }

    @Override
    public int getItemCount() {
        return AdapterList.size();
    }
    private void setThumbs(long i, ImageView imageView) {
        ContentResolver crThumb = activity.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(crThumb, i, MediaStore.Video.Thumbnails.MINI_KIND, options);
        imageView.setImageBitmap(curThumb);
    }
    // Filter Class
    private List<LinkModel> arraylist;
    /**
     * Case is folded with the default locale and matched on the name only, e.g. "news" keeps
     * "Evening News"; empty text restores every link from arraylist.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        AdapterList.clear();
        if (charText.length() == 0) {
            AdapterList.addAll(arraylist);
        }
        else
        {
            for (LinkModel wp : arraylist)
            {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    AdapterList.add(wp);
                }
            }
        }
        // The whole list is redrawn because any number of rows may have been added or removed.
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

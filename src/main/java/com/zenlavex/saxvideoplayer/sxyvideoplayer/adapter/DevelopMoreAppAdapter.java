/*
 * Shows a RecyclerView list of MoreAppModel entries, each row a card with a name and a logo loaded
 * by Glide. onCreateViewHolder inflates a row and its holder looks up the views once;
 * onBindViewHolder fills them and sets a card click that opens the entry's url with ACTION_VIEW.
 * The list is held by reference, so changes to it show only after the caller notifies the adapter.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.MoreAppModel;

import java.util.ArrayList;

public class DevelopMoreAppAdapter extends RecyclerView.Adapter<DevelopMoreAppAdapter.SingleItemRowHolder> {

    private ArrayList<MoreAppModel> itemsList;
    private Context mContext;

    public DevelopMoreAppAdapter(Context context, ArrayList<MoreAppModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout parameters are ignored and
        // RecyclerView supplies default ones.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_more_app, null);
        SingleItemRowHolder mh = new SingleItemRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int position) {

        final MoreAppModel singleItem = itemsList.get(position);

        holder.tvTitle.setText(singleItem.getName());


        Glide.with(mContext).load(singleItem.getLogo()).into(holder.itemImage);

        // A new listener is set on every bind, replacing the one left from the row's previous use.
        holder.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again at tap time through the bound position rather than from singleItem; a
                // null or empty url makes the tap do nothing.
                String url=itemsList.get(position).getUrl();
                if(url!=null&&!url.equalsIgnoreCase("")){
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(itemsList.get(position).getUrl())));                    }
                    catch (ActivityNotFoundException ex) {
                        // No app can open the url, so the tap does nothing.
                        ex.printStackTrace();                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for an item that
        // cannot exist.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Holds the row's title, logo and card views, found once when the row is created so each bind
     * skips the lookups.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;

        protected ImageView itemImage;

        private CardView cvMain;



        public SingleItemRowHolder(View view) {
            super(view);

            this.tvTitle = view.findViewById(R.id.tvName);
            this.itemImage = view.findViewById(R.id.ivSingerName);
            this.cvMain = view.findViewById(R.id.cvMain);


        }

    }
}

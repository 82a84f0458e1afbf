/*
 * Supplies the pages of a looping pager from a list of BannerAd items: the base adapter calls
 * inflateView for a fresh page view and bindView to fill it for a list position. Each page shows
 * the item's banner image loaded by Glide and, when tapped, opens the item's url with an
 * ACTION_VIEW intent.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.Glide;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.BannerAd;

import java.util.ArrayList;

public class DemoInfiniteAdapter extends LoopingPagerAdapter<BannerAd> {
    /**
     * Kept from the constructor for inflating rows, for Glide and for starting the view intent;
     * the superclass also receives the same context.
     */
    Context context;

    public DemoInfiniteAdapter(Context context, ArrayList<BannerAd> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
        this.context=context;
    }

    @Override
    protected View inflateView() {
        // Inflated without a parent, so the root layout parameters of the row layout are not
        // applied and the pager supplies its own.
        return LayoutInflater.from(context).inflate(R.layout.row_silder, null);
    }

    @Override
    protected void bindView(View convertView, int listPosition) {
        ImageView ivPhoto = convertView.findViewById(R.id.ivBannner);
        Glide.with(context).load(itemList.get(listPosition).getBanner()).into(ivPhoto);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The url is read at tap time by the position captured at bind, not cached on the
                // view.
                String url=itemList.get(listPosition).getUrl();
                // A null or empty url means the banner has no target, so the tap is ignored
                // instead of building an intent from nothing.
                if(url!=null&&!url.equalsIgnoreCase("")){
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(itemList.get(listPosition).getUrl())));                    }
                    catch (ActivityNotFoundException ex) {
                        // No app can open the url, so the tap does nothing.
                        ex.printStackTrace();                    }
                }

            }
        });
    }
}

/*
 * Lists video folders in striped rows, with a selection mode entered by a long press. While a
 * row's checkbox is hidden, a tap shows a full-screen ad through fullads and then opens
 * VideoActivity for the folder's path and name; once a long press has set showallChck on the shown
 * folders, taps and checkbox clicks toggle the folder's selected flag instead. Each toggle or long
 * press redraws the whole list and then tells the registered ClickItemFolder. filter narrows the
 * shown list by name against a copy taken in the constructor, and a SharedPreferences flag decides
 * whether video counts appear.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.R;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.VideoActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.admodel.fullads;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.Folder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Optional; it may stay null, and every call to it is guarded by a null check.
     */
    ClickItemFolder clickItemFolder;
    /**
     * The caller's own list, shown as is; filter clears and refills it in place.
     */
    List<Folder> AdapterList;
    Activity activity;
    boolean folderhide=false;
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llMainView;
        TextView tvName,tvTotalVideo;
        CheckBox chk;

        public ViewHolder(View itemView) {
            super(itemView);
            llMainView=itemView.findViewById(R.id.llMainView);
            tvName=itemView.findViewById(R.id.tvName);
            tvTotalVideo=itemView.findViewById(R.id.tvTotalVideo);
            chk=itemView.findViewById(R.id.chk);
        }
    }

    /**
     * filter rebuilds only from the copy taken here, so folders added to the list after
     * construction do not survive a filter call.
     */
    public FolderAdapter(Activity activity, List<Folder> AdapterList,boolean folderhide) {
        this.AdapterList = AdapterList;
        this.activity = activity;
        arraylist=new ArrayList<Folder>();
        arraylist.addAll(this.AdapterList);
        this.folderhide=folderhide;
    }

/**
 * Only one listener is kept; a later call replaces the earlier one.
 */
public  void RegisterClick(ClickItemFolder click_listerner){
    clickItemFolder=click_listerner;
}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for every position, so this case is the one taken.
        switch (viewType) {
            case 0:
                return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_folder, parent, false));


        }
        return null;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {
            case 0:
                final ViewHolder viewHolder2 = (ViewHolder) holder;

                final Folder model = AdapterList.get(position);
                // Even positions are white and odd ones grey, e.g. rows 0, 2 and 4 white, rows 1
                // and 3 grey; after a filter the stripes follow the shown order.
                if(position%2==0){
                    viewHolder2.llMainView.setBackgroundColor(ContextCompat.getColor(activity,R.color.white));
                }
                else{
                    viewHolder2.llMainView.setBackgroundColor(ContextCompat.getColor(activity, R.color.grey));
                }
                viewHolder2.tvName.setText(model.getName());
                // Read on every bind; with no stored value the default true shows the count, e.g.
                // a folder with 12 videos shows "12 Videos".
                SharedPreferences sp=activity.getSharedPreferences("total",Activity.MODE_PRIVATE);
              if( sp.getBoolean("total",true)) {
                  viewHolder2.tvTotalVideo.setVisibility(View.VISIBLE);
                  viewHolder2.tvTotalVideo.setText(model.getTotalVideos() + " Videos");
              }
              else{
                  viewHolder2.tvTotalVideo.setVisibility(View.GONE);
              }

                viewHolder2.llMainView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The checkbox visibility set at the end of the last bind tells the two
                        // modes apart: hidden is normal mode, visible is selection mode.
                        if(viewHolder2.chk.getVisibility()==View.GONE) {
                            // The activity starts only inside the ad callback, so it opens when
                            // fullads calls callbackCallfinal.
                            fullads.getInstance().showad(activity, new fullads.MyCallbackfinal() {
                                @Override
                                public void callbackCallfinal() {


                                    Intent in = new Intent(activity, VideoActivity.class);
                                    // The folder is read again at tap time through the position
                                    // captured at bind.
                                    in.putExtra("path", AdapterList.get(position).getPath());
                                    in.putExtra("name", AdapterList.get(position).getName());
                                    activity.startActivity(in);

                                }
                            });
                        }else{


                            if(AdapterList.get(position).isSelected()){
                                AdapterList.get(position).setSelected(false);

                            }
                            else{
                                AdapterList.get(position).setSelected(true);
                            }
                            // Rebinds every row so checkboxes match the flags before the listener
                            // reacts to the new selection.
                            notifyDataSetChanged();
                            if(clickItemFolder!=null){
                                clickItemFolder.ClickSelectitem();
                            }

                        }
                    }
                });
                // Clicking the checkbox itself toggles the same flag as a row tap in selection
                // mode.
                viewHolder2.chk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if(AdapterList.get(position).isSelected()){
                            AdapterList.get(position).setSelected(false);

                        }
                        else{
                            AdapterList.get(position).setSelected(true);
                        }
                        notifyDataSetChanged();
                        if(clickItemFolder!=null){
                            clickItemFolder.ClickSelectitem();
                        }
                    }
                });
                viewHolder2.llMainView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        // Only the folders currently shown get the flag; folders hidden by an
                        // active filter keep their previous value.
                        for(int i=0;i<AdapterList.size();i++){

                            AdapterList.get(i).setShowallChck(true);
                        }

                        notifyDataSetChanged();
                        if(clickItemFolder!=null){
                            clickItemFolder.ClickLongPress();
                        }

                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
                // Checked state and visibility are set from the model on each bind because a
                // reused row still carries the previous folder's state.
                if(model.isSelected()){
                    viewHolder2.chk.setChecked(true);

                }else{
                    viewHolder2.chk.setChecked(false);

                }
                if(model.isShowallChck()){
                    viewHolder2.chk.setVisibility(View.VISIBLE);
                }
                else{
                    viewHolder2.chk.setVisibility(View.GONE);
                }


                break;


        }

    }

    @Override
    public int getItemCount() {
        return AdapterList.size();
    }

    // Filter Class
    private List<Folder> arraylist;
    /**
     * Case is folded with the default locale, e.g. "Hol" keeps "Holiday" and "old holidays"; empty
     * text restores every folder from arraylist in its original order.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        AdapterList.clear();
        if (charText.length() == 0) {
            AdapterList.addAll(arraylist);
        }
        else
        {
            for (Folder wp : arraylist)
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
  /**
   * Implemented by the host screen: ClickSelectitem runs after each toggle and ClickLongPress
   * after selection mode is entered.
   */
  public  interface ClickItemFolder{
        void ClickSelectitem();
        void ClickLongPress();
    }
}

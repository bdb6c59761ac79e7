/*
 * Shows wallpaper thumbnails in a RecyclerView and lets a search query narrow them by category
 * name. wallpaperList holds every item and wallpaperListFiltered holds the items on screen;
 * binding and counting read only the filtered list. The Filter builds a new list off the main
 * thread and swaps it in when its results are published, and then the adapter redraws. A tap logs
 * the item and opens FullWallpaperActivityAll with the tapped row's position.
 */
package com.talriza.girlsquote.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.talriza.girlsquote.Activities.FullWallpaperActivityAll;
import com.talriza.girlsquote.Model.WallPaperModel;
import com.talriza.girlsquote.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

public class WallpaperAdapterAll extends RecyclerView.Adapter<WallpaperAdapterAll.myWallpaperHolder> implements Filterable {
    /**
     * The class's simple name is used as the log tag for the tap messages.
     */
    private static final String TAG = WallpaperAdapterAll.class.getSimpleName();

    private List<WallPaperModel> wallpaperList = new ArrayList<>();
    private List<WallPaperModel> wallpaperListFiltered = new ArrayList<>();
    private Context mContext;


    public WallpaperAdapterAll(List<WallPaperModel> wallpaperList, Context mContext) {
        this.wallpaperList = wallpaperList;
        // The filtered list starts as the same object as the full list, so until a filter runs,
        // items the caller adds to its list are shown once the adapter is notified.
        this.wallpaperListFiltered = wallpaperList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public myWallpaperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_all_wallpaper, parent, false);
        return new myWallpaperHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull myWallpaperHolder holder, final int position) {
        final WallPaperModel wallPaperModel = wallpaperListFiltered.get(position);
        if (wallPaperModel != null) {
            if (wallPaperModel.getWallpaperThumb() != null) {
                // Thumbnails use the thumb path, not the full image. Every '~' is stripped from it
                // before it is appended to the fixed base address.
                Glide.with(mContext)
                        .load("http://wallpapers.example/" + wallPaperModel.getWallpaperThumb().replace("~", ""))
                        .placeholder(R.drawable.picture)
                        .transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivWallPaper);
            }
            holder.cvWallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debug logging of the item's first credit field and of the position being
                    // sent, to trace taps.
                    Log.d(TAG, "onClick: text " + wallPaperModel.getCredit1());
                    Intent intent = new Intent(mContext, FullWallpaperActivityAll.class);
                    // This position is the row's index in the shown list, which may be filtered.
                    intent.putExtra("Pos", position);
                    Log.d(TAG, "onClick: passing pos -  " + position);
                    mContext.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return wallpaperListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charSequenceString = constraint.toString();
                List<WallPaperModel> shownList;
                if (charSequenceString.isEmpty()) {
                    // An empty query restores the full list object itself, not a copy, so after
                    // the search is cleared the adapter again shares the caller's list.
                    shownList = wallpaperList;
                } else {
                    ArrayList<WallPaperModel> filteredList = new ArrayList<>();
                    for (WallPaperModel model : wallpaperList) {
                        // Only the category name is trimmed and lowercased. The query is
                        // lowercased but not trimmed, so 'love' matches ' Lovely ' but 'love '
                        // does not. Any substring counts as a match.
                        if (model.getCategoryName().toLowerCase().trim().contains(charSequenceString.toLowerCase())) {
                            filteredList.add(model);
                        }
                    }
                    shownList = filteredList;
                }
                // Runs on a worker thread: the shown list changes only in publishResults.
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // notifyDataSetChanged redraws every row because the new list may differ at any
                // position, and each rebind captures its row's new position for the click.
                wallpaperListFiltered = (ArrayList<WallPaperModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public class myWallpaperHolder extends RecyclerView.ViewHolder {
        private ImageView ivWallPaper;
        private CardView cvWallpaper;

        public myWallpaperHolder(@NonNull View itemView) {
            super(itemView);
            ivWallPaper = itemView.findViewById(R.id.ivWallPaper);
            cvWallpaper = itemView.findViewById(R.id.cvWallpaper);
        }
    }


}

/*
 * Feeds a ViewPager2 with full-size wallpapers. Each page is a RecyclerView item inflated from the
 * fragment_full_wallpaper layout and holds an image and a progress bar. Binding loads the model's
 * full image from a fixed base address with rounded corners, and the progress bar is hidden once
 * Glide either delivers the image or gives up. The list is held by reference, and this adapter
 * never changes it.
 */
package com.talriza.girlsquote.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talriza.girlsquote.Model.WallPaperModel;
import com.talriza.girlsquote.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class WallpaperPagerAdapterFullAll extends RecyclerView.Adapter<WallpaperPagerAdapterFullAll.myWallpaperHolder> {
    private ArrayList<WallPaperModel> wallpaperList = new ArrayList<>();
    private Context mContext;
    private ViewPager2 viewPager2;

    public WallpaperPagerAdapterFullAll(ArrayList<WallPaperModel> wallpaperList, Context mContext, ViewPager2 viewPager2) {
        this.wallpaperList = wallpaperList;
        this.mContext = mContext;
        this.viewPager2 = viewPager2;
    }

    @NonNull
    @Override
    public myWallpaperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_full_wallpaper, parent, false);
        return new myWallpaperHolder(view);
    }

    @Override
    public void onBindViewHolder(final myWallpaperHolder holder, int position) {
        // The holder parameter is final so that the Glide listener can reach its progress bar
        // after binding returns. If the model or its image path is null, no request starts and the
        // progress bar keeps its current visibility.
        final WallPaperModel wallPaperModel = wallpaperList.get(position);
        if (wallPaperModel != null) {
            if (wallPaperModel.getWallpaperImage() != null) {
                // The full image path, with every '~' removed, is appended to the base address.
                // RoundedCorners(25) rounds the decoded bitmap with a 25-pixel radius, and
                // bitmapTransform makes it the only transformation applied.
                Glide.with(mContext)
                        .load("http://wallpapers.example/" + wallPaperModel.getWallpaperImage().replace("~", ""))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(25)))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Drawable> target, boolean isFirstResource) {
                                // The bar is hidden on failure too, so the spinner does not run
                                // forever when the image cannot be loaded. Returning false lets
                                // Glide go on to its default failure handling.
                                holder.progress.setVisibility(View.GONE);
                                return false;

                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {
                                holder.progress.setVisibility(View.GONE);
                                // Returning false lets Glide set the drawable into ivFullImage
                                // itself; returning true would mean the listener had taken over
                                // that job.
                                return false;
                            }
                        })
                        .into(holder.ivFullImage);
            }
        }
    }

    @Override
    public int getItemCount() {
        return wallpaperList.size();
    }

    public class myWallpaperHolder extends RecyclerView.ViewHolder {
        private ImageView ivFullImage;
        ProgressBar progress;

        public myWallpaperHolder(@NonNull View itemView) {
            super(itemView);
            ivFullImage = itemView.findViewById(R.id.ivFullImage);
            progress = itemView.findViewById(R.id.progress);
        }
    }


}

/*
 * Hands the shared full-screen viewer the recent-wallpaper list and a pager adapter built over it.
 * The base class asks for both through these two overrides and pages over what they return.
 */
package com.talriza.girlsquote.Activities;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talriza.girlsquote.Adapters.WallpaperPagerAdapterFullAll;
import com.talriza.girlsquote.Fragments.AllWallPaperFragment;
import com.talriza.girlsquote.Model.WallPaperModel;

import java.util.ArrayList;

/**
 * The full-screen viewer over the recent wallpapers of AllWallPaperFragment.
 */
public class FullWallpaperActivityAll extends FullWallpaperActivity {

    @Override
    protected ArrayList<WallPaperModel> getWallpaperList() {
        // Returns the static list itself, so the viewer pages whatever the recent screen last
        // stored there.
        return AllWallPaperFragment.allWallpaperList;
    }

    @Override
    protected RecyclerView.Adapter<?> createPagerAdapter(ArrayList<WallPaperModel> wallpaperList, ViewPager2 viewPager) {
        return new WallpaperPagerAdapterFullAll(wallpaperList, this, viewPager);
    }
}

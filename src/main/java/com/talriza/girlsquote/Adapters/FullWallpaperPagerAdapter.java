/*
 * Supplies one FullWallpaperFragment per wallpaper to a ViewPager through
 * FragmentStatePagerAdapter, which creates pages on demand and may destroy off-screen ones while
 * keeping their saved state.
 */
package com.talriza.girlsquote.Adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talriza.girlsquote.Fragments.FullWallpaperFragment;
import com.talriza.girlsquote.Model.WallPaperModel;

import java.util.ArrayList;

public class FullWallpaperPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<WallPaperModel> wallpaperList;


    public FullWallpaperPagerAdapter(@NonNull FragmentManager fm, int behavior, ArrayList<WallPaperModel> wallpaperList) {
        super(fm, behavior);
        this.wallpaperList = wallpaperList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment, and the page learns its image only through the
        // 'imageURL' argument, which holds the model's full image path as stored.
        FullWallpaperFragment fragment = new FullWallpaperFragment();
        Bundle args = new Bundle();
        args.putString("imageURL", wallpaperList.get(position).getWallpaperImage());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return wallpaperList.size();
    }


}

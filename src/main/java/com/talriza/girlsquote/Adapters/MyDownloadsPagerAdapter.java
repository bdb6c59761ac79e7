/*
 * Pages through downloaded images, one DownloadFragment per file, built from parallel name and
 * path lists that share indexes. deletePage removes one entry, and getItemPosition then makes the
 * pager rebuild every page.
 */
package com.talriza.girlsquote.Adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.talriza.girlsquote.Fragments.DownloadFragment;

import java.util.ArrayList;

public class MyDownloadsPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> filesNames;
    private final ArrayList<String> filesPaths;


    public MyDownloadsPagerAdapter(@NonNull FragmentManager fm, int behavior, ArrayList<String> filesNames, ArrayList<String> filesPaths) {
        super(fm, behavior);
        this.filesNames = filesNames;
        this.filesPaths = filesPaths;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The fragment gets the file path as 'image' and the display name as 'imageName'.
        DownloadFragment fragment = new DownloadFragment();
        Bundle args = new Bundle();
        args.putString("image", filesPaths.get(position));
        args.putString("imageName", filesNames.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both lists must lose the same index to stay aligned. A position outside 0..size-1 throws
     * IndexOutOfBoundsException on the first remove, before either list changes.
     */
    public void deletePage(int position) {
        filesPaths.remove(position);
        filesNames.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filesNames.size();
    }

    // Makes the pager rebuild every page, so deleted pages disappear
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}

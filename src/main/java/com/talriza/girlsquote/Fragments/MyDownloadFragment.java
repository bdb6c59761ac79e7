/*
 * Lists the files saved in the GirlQuotesDaily folder on external storage in a three-column grid,
 * or shows an empty-state layout when the folder has none. setAdapter sends a media-scan
 * broadcast, rebuilds the path and name lists in directory order and attaches a new adapter.
 * onResume repeats this only while Utils.isFromMyDownloadsList is true, and setAdapter sets that
 * flag back to false.
 */
package com.talriza.girlsquote.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talriza.girlsquote.Adapters.MyDownloadAdapter;
import com.talriza.girlsquote.Common.Utils;
import com.talriza.girlsquote.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyDownloadFragment extends Fragment {

    private static final String TAG =MyDownloadFragment.class.getSimpleName();
    private LinearLayout llEmptyList;
    /**
     * Copy of the last directory listing, in the order listFiles returned it.
     */
    ArrayList<File> tempList = new ArrayList<>();
    /**
     * filesPaths and filesNames run in parallel: index i in each refers to the same file.
     */
    private ArrayList<String> filesPaths = new ArrayList<>();
    private ArrayList<String> filesNames = new ArrayList<>();
    private File[] allFiles;
    private MyDownloadAdapter myDownloadAdapter;
    private RecyclerView rvMyDownloads;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_download,container,false);

        initViews(view);
        setAdapter();
        return view;
    }

    private void initViews(View view) {
        rvMyDownloads = view.findViewById(R.id.rvMyDownloads);
        llEmptyList = view.findViewById(R.id.llEmptyList);
        rvMyDownloads.setLayoutManager(new GridLayoutManager(getActivity(),3));
        // Declares that item changes do not resize the RecyclerView, and keeps up to 20 off-screen
        // item views ready for reuse.
        rvMyDownloads.setHasFixedSize(true);
        rvMyDownloads.setItemViewCacheSize(20);
        rvMyDownloads.setDrawingCacheEnabled(true);
        rvMyDownloads.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

    }

    public void setAdapter() {

        // From KitKat on, sends the scan-file action with no data Uri; older versions send
        // MEDIA_MOUNTED for the external storage root.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Intent intent =    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            getActivity().sendBroadcast(intent);
        }

        else{
            Intent intent =   new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory()));
            getActivity().sendBroadcast(intent);
        }

        // Fresh lists, so a rebuilt view does not list the files twice.
        filesPaths = new ArrayList<>();
        filesNames = new ArrayList<>();
        File dir = new File(Environment.getExternalStorageDirectory().toString()+ "/GirlQuotesDaily/");
        // Creates the folder if it is absent. The result is not checked; isDirectory below decides
        // whether to list it.
        dir.mkdirs();
        if (dir.isDirectory()) {
            allFiles = dir.listFiles();
            // listFiles() returns null when the directory can't be read
            if (allFiles != null) {
                tempList = new ArrayList<>(Arrays.asList(allFiles));
                for (int i = 0; i < tempList.size(); i++) {
                    // add(i, ...) on an empty list works the same as appending, which keeps both
                    // lists aligned by index.
                    filesPaths.add(i, tempList.get(i).getAbsolutePath());
                    filesNames.add(i, tempList.get(i).getName());
                }
            }

        }
        myDownloadAdapter = new MyDownloadAdapter(getActivity(), filesNames, filesPaths);
        // The item count decides which view is visible: the grid when there is at least one file,
        // the empty layout otherwise.
        if (myDownloadAdapter.getItemCount() > 0) {
            llEmptyList.setVisibility(View.GONE);
            rvMyDownloads.setVisibility(View.VISIBLE);
        } else {
            llEmptyList.setVisibility(View.VISIBLE);
            rvMyDownloads.setVisibility(View.GONE);
        }
        rvMyDownloads.setAdapter(myDownloadAdapter);
        // Resets the flag, so a later onResume does not rescan unless it is set to true again.
        Utils.isFromMyDownloadsList = false;

    }


    @Override
    public void onResume() {
        super.onResume();

        if (Utils.isFromMyDownloadsList) {
            // Called on the adapter from the previous setAdapter call, before a new one replaces
            // it.
            myDownloadAdapter.clear();
            setAdapter();
        }

    }
}

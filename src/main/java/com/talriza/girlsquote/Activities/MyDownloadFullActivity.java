/*
 * Pages full views of the files in the GirlQuotesDaily folder and deletes the current one on
 * request. onCreate builds names and paths once, as two parallel lists handed to the pager
 * adapter. The delete button removes the file at the current page and drops that page. It also
 * sets the shared flag and closes the screen when no page is left.
 */
package com.talriza.girlsquote.Activities;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talriza.girlsquote.Adapters.MyDownloadsPagerAdapter;
import com.talriza.girlsquote.Common.Utils;
import com.talriza.girlsquote.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages the downloaded files in the order MyDownloadFragment lists them, opening at "Pos". Delete
 * removes the shown file and its page and tells the list to rebuild.
 */
public class MyDownloadFullActivity extends AppCompatActivity {
    private final ArrayList<String> filesNames = new ArrayList<>();
    private final ArrayList<String> filesPaths = new ArrayList<>();
    private MyDownloadsPagerAdapter pagerAdapter;
    private ViewPager viewPagerDownloads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download_full);
        // listFiles returns null when the folder is missing or unreadable, which leaves both lists
        // empty. The order is whatever listFiles gives, and Pos indexes into that same order.
        File[] allFiles = new File(Environment.getExternalStorageDirectory().toString() + "/GirlQuotesDaily/").listFiles();
        if (allFiles != null) {
            for (File file : allFiles) {
                filesPaths.add(file.getAbsolutePath());
                filesNames.add(file.getName());
            }
        }
        pagerAdapter = new MyDownloadsPagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, filesNames, filesPaths);
        viewPagerDownloads = findViewById(R.id.viewPagerDownloads);
        viewPagerDownloads.setAdapter(pagerAdapter);
        // Pos is the position tapped in the grid; with no extra the viewer opens on the first
        // page.
        viewPagerDownloads.setCurrentItem(getIntent().getIntExtra("Pos", 0));
        findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrentFile();
            }
        });
    }

    private void deleteCurrentFile() {
        int position = viewPagerDownloads.getCurrentItem();
        // The page is dropped only when the file really was deleted; a failed delete leaves the
        // pager and the flag unchanged.
        if (new File(filesPaths.get(position)).delete()) {
            pagerAdapter.deletePage(position);
            Utils.isFromMyDownloadsList = true;
            // Deleting the last file leaves no page to show, so the activity closes.
            if (pagerAdapter.getCount() == 0) {
                finish();
            }
        }
    }
}

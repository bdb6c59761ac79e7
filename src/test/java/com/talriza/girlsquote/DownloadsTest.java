/*
 * Walks the downloads flow from start to end. It checks the empty notice with no files and the
 * grid after two files appear. It then opens the viewer on the tapped file, deletes it there and
 * checks the grid rebuilds on return. The main activity is paused and stopped while the viewer
 * runs and restarted afterwards, as on a device.
 */
package com.talriza.girlsquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talriza.girlsquote.Activities.MainActivity;
import com.talriza.girlsquote.Activities.MyDownloadFullActivity;
import com.talriza.girlsquote.Common.Utils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DownloadsTest extends AppHarness {

    @Test
    public void downloadsListPagesAndDeletes() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        show(main, R.id.navDownloads);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llEmptyList).getVisibility());

        for (String id : new String[]{"101", "202"}) {
            // Copies two server images into the download folder under the file names the app gives
            // its downloads.
            Files.copy(Paths.get("stubs/server/Images/Wallpaper/" + id + ".png"), new File(downloadsDir(), "GirlQuotesDaily_" + id + ".jpeg").toPath());
        }
        // Switching away and back creates a new downloads fragment, which reads the folder again.
        show(main, R.id.navSettings);
        show(main, R.id.navDownloads);
        RecyclerView grid = main.findViewById(R.id.rvMyDownloads);
        assertEquals(View.GONE, main.findViewById(R.id.llEmptyList).getVisibility());
        List<String> names = HomeTest.texts(grid, R.id.tvImageName);
        // On-screen order follows the folder listing, so only the sorted names are compared. names
        // keeps the screen order for the later checks.
        List<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted);
        assertEquals(Arrays.asList("GirlQuotesDaily_101.jpeg", "GirlQuotesDaily_202.jpeg"), sorted);

        grid.getChildAt(1).performClick();
        controller.pause().stop();
        MyDownloadFullActivity full = startNext(main, MyDownloadFullActivity.class);
        ViewPager pager = full.findViewById(R.id.viewPagerDownloads);
        // The pager opens on the tapped position, 1.
        assertEquals(1, pager.getCurrentItem());
        full.findViewById(R.id.btnDelete).performClick();
        // names.get(1) is the file shown at position 1, the one just deleted.
        assertFalse(new File(downloadsDir(), names.get(1)).exists());
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(Utils.isFromMyDownloadsList);

        // Returning to the main screen must rebuild the grid without the deleted file.
        controller.restart().resume();
        waitFor("the rebuilt grid", () -> grid.getChildCount() == 1);
        assertEquals(Collections.singletonList(names.get(0)), HomeTest.texts(grid, R.id.tvImageName));

        // the same screen building its view again lists each file once
        Fragment downloads = main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
        // Detach and attach destroy and rebuild only the fragment's view, so the adapter must not
        // list the folder twice.
        main.getSupportFragmentManager().beginTransaction().detach(downloads).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(downloads).commitNow();
        assertEquals(1, itemCount(main.findViewById(R.id.rvMyDownloads)));
    }
}

/*
 * Tests the home screens against the server. It covers first-launch registration, the category
 * list and its cache, the remote settings and screen switching. It also covers server failures,
 * offline retries, opening a category and the recent list in their full viewers, and the filters
 * of the two adapters. Each test starts from the device and server AppHarness resets, and waits
 * for replies through waitFor. Static lists on WallpaperActivity and AllWallPaperFragment carry
 * data from the grids to the viewers, and several assertions read them directly.
 */
package com.talriza.girlsquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talriza.girlsquote.Activities.FullWallpaperActivity;
import com.talriza.girlsquote.Activities.FullWallpaperActivityAll;
import com.talriza.girlsquote.Activities.MainActivity;
import com.talriza.girlsquote.Activities.WallpaperActivity;
import com.talriza.girlsquote.Adapters.WallpaperAdapter;
import com.talriza.girlsquote.Adapters.WallpaperAdapterAll;
import com.talriza.girlsquote.Common.MyPreference;
import com.talriza.girlsquote.Common.Utils;
import com.talriza.girlsquote.Fragments.AllWallPaperFragment;
import com.talriza.girlsquote.Fragments.CategoriesFragment;
import com.talriza.girlsquote.Fragments.MyDownloadFragment;
import com.talriza.girlsquote.Fragments.SettingsFragment;
import com.talriza.girlsquote.Model.CategoryModel;
import com.talriza.girlsquote.Model.WallPaperModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppHarness {

    /**
     * Reads the given TextView of each laid-out row, so it sees only rows on screen, in screen
     * order.
     */
    static List<String> texts(RecyclerView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textViewId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void firstLaunchRegistersListsCategoriesAndSwitchesScreens() throws Exception {
        MainActivity main = launch().get();

        // Registration stores the device's ANDROID_ID as the user id.
        String androidId = Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(androidId, MyPreference.getuserId());
        // A token was fetched and stored during launch.
        assertTrue(MyPreference.getFcmToken().length() > 0);
        // Rows appear in the order the server sent them.
        assertEquals(Arrays.asList("Love", "Friendship", "Motivation"), texts(main.findViewById(R.id.rvCategories), R.id.tvCategoryName));
        // The category reply is also cached in shared preferences.
        assertEquals(3, CategoriesFragment.loadSharedPreferencesList(main).size());
        // the remote settings node arrived from the database
        assertEquals("1", MyPreference.getAD_STATUS());
        assertEquals(60000L, MyPreference.getAD_INTERVAL());
        assertEquals("http://quotes-api.example/", MyPreference.getBaseUrl());

        // Each tap puts a new fragment of the matching type in the container, ending back on
        // categories.
        assertTrue(show(main, R.id.navWallpapers) instanceof AllWallPaperFragment);
        assertTrue(show(main, R.id.navDownloads) instanceof MyDownloadFragment);
        assertTrue(show(main, R.id.navSettings) instanceof SettingsFragment);
        assertTrue(show(main, R.id.navCategories) instanceof CategoriesFragment);
    }

    /** Waits for a progress dialog opened after the given one to close again. */
    private static void awaitProgressClosed(Dialog before) throws Exception {
        // Utils keeps the progress dialog in a static field. A different instance that is no
        // longer showing means a newer request opened it and has closed it.
        waitFor("the progress to close", () -> Utils.dialog != before && !Utils.dialog.isShowing());
    }

    @Test
    public void serverErrorsCloseTheProgressAndRegistrationIsRetried() throws Exception {
        // Every server reply fails from here until the flag is turned back.
        setServerFailing(true);
        Dialog before = Utils.dialog;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitProgressClosed(before);
        // the refused registration is not taken as done
        assertEquals("", MyPreference.getuserId());
        before = Utils.dialog;
        // The recent screen's request fails too, and its progress must still close.
        show(main, R.id.navWallpapers);
        awaitProgressClosed(before);
        // With a user id stored, the categories request itself fails and the grid stays empty.
        MyPreference.setuserId("known-device");
        before = Utils.dialog;
        show(main, R.id.navCategories);
        awaitProgressClosed(before);
        assertEquals(0, itemCount(main.findViewById(R.id.rvCategories)));

        // Once the server works again, clearing the id lets the next categories screen register
        // and fill all three rows.
        setServerFailing(false);
        MyPreference.setuserId("");
        show(main, R.id.navCategories);
        RecyclerView categories = main.findViewById(R.id.rvCategories);
        waitFor("the categories", () -> itemCount(categories) == 3);
        assertEquals(Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID), MyPreference.getuserId());
    }

    @Test
    public void laterLaunchShowsCachedCategoriesFirstThenRefreshes() throws Exception {
        // A stored user id and one cached category set the device up like a later launch.
        MyPreference.setuserId("known-device");
        CategoryModel cached = new CategoryModel();
        cached.setCategoryName("Cached");
        CategoriesFragment.saveSharedPreferencesList(context(), Arrays.asList(cached));

        // Only create and start run, and nothing is awaited, so the first count comes from the one
        // cached category.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().get();
        RecyclerView categories = main.findViewById(R.id.rvCategories);
        assertEquals(1, categories.getAdapter().getItemCount());

        // The server's reply then shows three categories and rewrites the cache with them.
        waitFor("the refreshed categories", () -> categories.getAdapter().getItemCount() == 3);
        assertEquals(3, CategoriesFragment.loadSharedPreferencesList(main).size());
    }

    @Test
    public void offlineScreensOfferRetryThatLoads() throws Exception {
        // Offline before launch, so the categories screen opens its retry dialog instead of
        // sending a request.
        setOnline(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog categoriesRetry = ShadowDialog.getLatestDialog();
        assertTrue(categoriesRetry.isShowing());
        show(main, R.id.navWallpapers);
        Dialog wallpapersRetry = ShadowDialog.getLatestDialog();
        // The recent screen opens its own retry dialog, a different instance.
        assertTrue(wallpapersRetry != categoriesRetry && wallpapersRetry.isShowing());

        setOnline(true);
        // Retry checks connectivity again, now online, then loads the seven recent wallpapers and
        // closes its dialog.
        wallpapersRetry.findViewById(R.id.btnRetry).performClick();
        RecyclerView wallpapers = main.findViewById(R.id.rvWallpaperList);
        waitFor("the recent wallpapers", () -> itemCount(wallpapers) == 7);
        assertTrue(!wallpapersRetry.isShowing());
    }

    @Test
    public void categoryListsItsWallpapersAndOpensTheViewerOnTheTappedOne() throws Exception {
        MainActivity main = launch().get();
        ((RecyclerView) main.findViewById(R.id.rvCategories)).getChildAt(0).performClick();
        // peek leaves the intent queued for startNext to take.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        // The first row carries category 1 under the key cateGoryId.
        assertEquals(1, intent.getIntExtra("cateGoryId", 0));

        WallpaperActivity category = startNext(main, WallpaperActivity.class);
        // The toolbar title comes from the catName extra.
        assertEquals("Love", category.getSupportActionBar().getTitle());
        RecyclerView grid = category.findViewById(R.id.rvWallpaperList);
        waitFor("the category's wallpapers", () -> grid.getChildCount() == 2);
        // The static list holds the reply in grid order, so position 1 is wallpaper 102.
        assertEquals(102, WallpaperActivity.wallpaperList.get(1).getWallpaperId());

        grid.getChildAt(1).performClick();
        // Tapping row 1 opens the category viewer on page 1.
        FullWallpaperActivity viewer = startNext(category, FullWallpaperActivity.class);
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) viewer.findViewById(R.id.viewPagerFull)).getCurrentItem());
    }

    @Test
    public void recentWallpapersAreNewestFirstAndOpenTheAllViewer() throws Exception {
        MainActivity main = launch().get();
        show(main, R.id.navWallpapers);
        RecyclerView grid = main.findViewById(R.id.rvWallpaperList);
        waitFor("the recent wallpapers", () -> itemCount(grid) == 7);
        // The reply comes newest first, so its first entry is 401.
        assertEquals(401, AllWallPaperFragment.allWallpaperList.get(0).getWallpaperId());
        // All seven recent entries are cached too.
        assertEquals(7, AllWallPaperFragment.loadSharedPreferencesList(main).size());

        grid.getChildAt(3).performClick();
        AppCompatActivity viewer = startNext(main, FullWallpaperActivityAll.class);
        // The all-viewer opens on the tapped page 3 and titles itself with that wallpaper's
        // category name.
        assertEquals(3, ((androidx.viewpager2.widget.ViewPager2) viewer.findViewById(R.id.viewPagerFull)).getCurrentItem());
        assertEquals("Friendship", viewer.getSupportActionBar().getTitle());
    }

    @Test
    public void offlineCachedWallpapersStillOpenInTheViewer() throws Exception {
        // Only the cache holds wallpapers. The static list is emptied and the device is offline,
        // so a Life title shows the cached list reached the list the viewer pages.
        AllWallPaperFragment.saveSharedPreferencesList(context(), new Gson().<List<WallPaperModel>>fromJson(
                "[{\"WallpaperId\":1,\"CategoryName\":\"Love\"},{\"WallpaperId\":2,\"CategoryName\":\"Life\"}]",
                new TypeToken<List<WallPaperModel>>() {
                }.getType()));
        AllWallPaperFragment.allWallpaperList = new ArrayList<>();
        setOnline(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(main, R.id.navWallpapers);
        ((RecyclerView) main.findViewById(R.id.rvWallpaperList)).getChildAt(1).performClick();
        assertEquals("Life", startNext(main, FullWallpaperActivityAll.class).getSupportActionBar().getTitle());
    }

    @Test
    public void filtersNarrowByCategoryNameAndEmptyQueryRestores() throws Exception {
        // Three names, two of which contain love in different cases.
        ArrayList<WallPaperModel> list = new Gson().fromJson(
                "[{\"CategoryName\":\"Love\"},{\"CategoryName\":\"Lovely Quotes\"},{\"CategoryName\":\"Friendship\"}]",
                new TypeToken<ArrayList<WallPaperModel>>() {
                }.getType());
        WallpaperAdapter adapter = new WallpaperAdapter(list, context());
        WallpaperAdapterAll adapterAll = new WallpaperAdapterAll(list, context());

        // Filtering runs off the main thread, so the counts are awaited. LOVE matches Love and
        // Lovely Quotes, and friend matches Friendship, so case is ignored.
        adapter.getFilter().filter("LOVE");
        adapterAll.getFilter().filter("friend");
        waitFor("the filters", () -> adapter.getItemCount() == 2 && adapterAll.getItemCount() == 1);
        // The query is not trimmed: love with a trailing space matches none of the three names.
        adapter.getFilter().filter("love ");
        waitFor("no match", () -> adapter.getItemCount() == 0);
        // An empty query brings back all three entries.
        adapterAll.getFilter().filter("");
        waitFor("the full list", () -> adapterAll.getItemCount() == 3);
    }
}

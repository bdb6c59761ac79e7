/*
 * Checks the full-screen wallpaper viewer and its pager adapter. Setup opens WallpaperActivity for
 * category 1, "Love", waits for two grid items and taps the second, so every test starts on pager
 * item 1, whose image is 102.png. Buttons are pressed through tap, which clicks and then advances
 * the main looper clock by one second, so animations and posted work have run before the
 * assertions. Storage permission is set per test with grantStorage, and connectivity and server
 * failure with the inherited setters.
 */
package com.talriza.girlsquote;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talriza.girlsquote.Activities.FullWallpaperActivity;
import com.talriza.girlsquote.Activities.WallpaperActivity;
import com.talriza.girlsquote.Activities.ZoomImageActivity;
import com.talriza.girlsquote.Adapters.FullWallpaperPagerAdapter;
import com.talriza.girlsquote.Fragments.FullWallpaperFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

public class ViewerTest extends AppHarness {
    /**
     * The expected saved copy of wallpaper 102. The download test shows that its bytes equal the
     * PNG's, despite the .jpeg name.
     */
    private static final File DOWNLOAD = new File("/sdcard/GirlQuotesDaily/GirlQuotesDaily_102.jpeg");
    private FullWallpaperActivity viewer;

    /** Opens the viewer as the app does: Love's wallpapers, the second one tapped. */
    @Before
    public void openViewer() throws Exception {
        // The extra keys must match what WallpaperActivity reads, including the casing of
        // cateGoryId.
        Intent intent = new Intent(context(), WallpaperActivity.class).putExtra("cateGoryId", 1).putExtra("catName", "Love");
        WallpaperActivity category = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
        RecyclerView grid = category.findViewById(R.id.rvWallpaperList);
        waitFor("the wallpapers", () -> itemCount(grid) == 2);
        // Child 1 is adapter position 1 only because both items are laid out on screen.
        grid.getChildAt(1).performClick();
        viewer = startNext(category, FullWallpaperActivity.class);
    }

    private void tap(int id) {
        viewer.findViewById(id).performClick();
        // One second of looper time is enough for the fab menu's alpha and rotation to reach their
        // end values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void grantStorage(boolean granted) {
        if (granted) {
            // Set on the application, so the activity's permission checks see the same state.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        }
    }

    @Test
    public void pagerOpensAtTheTappedWallpaperAndTheFabMenuOpensAndCloses() {
        assertEquals(1, ((ViewPager2) viewer.findViewById(R.id.viewPagerFull)).getCurrentItem());
        assertEquals("Love", viewer.getSupportActionBar().getTitle());
        View fabCopy = viewer.findViewById(R.id.fabCopy);
        // The menu buttons start fully transparent. One tap on fabMain makes them opaque and turns
        // fabMain by 45 degrees, and a second tap hides them again.
        assertEquals(0f, fabCopy.getAlpha(), 0.01f);
        tap(R.id.fabMain);
        assertEquals(1f, fabCopy.getAlpha(), 0.01f);
        assertEquals(45f, viewer.findViewById(R.id.fabMain).getRotation(), 0.01f);
        tap(R.id.fabMain);
        assertEquals(0f, fabCopy.getAlpha(), 0.01f);
    }

    @Test
    public void copyPutsTheQuoteOnTheClipboard() {
        tap(R.id.fabCopy);
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // This is the quote of the second wallpaper, the one the setup tapped.
        assertEquals("Where there is love there is life.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesTheImageOnceThenReportsIt() throws Exception {
        grantStorage(true);
        tap(R.id.fabDownload);
        waitFor("the download", () -> "Download Complete".equals(ShadowToast.getTextOfLatestToast()));
        // The saved bytes equal stubs/server/Images/Wallpaper/102.png byte for byte, so the image
        // is written without re-encoding.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/Images/Wallpaper/102.png").toPath()), Files.readAllBytes(DOWNLOAD.toPath()));

        // The file now exists, so a second tap only reports its absolute path.
        tap(R.id.fabDownload);
        assertEquals("Already downloaded at " + DOWNLOAD.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadIsReportedAndLeavesNoFile() throws Exception {
        grantStorage(true);
        setServerFailing(true);
        tap(R.id.fabDownload);
        waitFor("the failure", () -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
        // No file, not even a partial one, may remain after a failed download.
        assertFalse(DOWNLOAD.exists());
    }

    @Test
    public void downloadWithoutPermissionAsksForItAndOfflineShowsTheError() {
        grantStorage(false);
        tap(R.id.fabDownload);
        // Without permission, the app's own dialog appears first. Only its tvOk leads to the
        // system request for WRITE_EXTERNAL_STORAGE.
        Dialog permission = ShadowDialog.getLatestDialog();
        permission.findViewById(R.id.tvOk).performClick();
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(DOWNLOAD.exists());

        setOnline(false);
        tap(R.id.fabDownload);
        Dialog error = ShadowDialog.getLatestDialog();
        // Permission is still denied, yet the offline tap shows a different dialog with btnRetry,
        // so the connection is checked before the permission.
        assertTrue(error != permission && error.isShowing());
        assertNotNull(error.findViewById(R.id.btnRetry));
    }

    @Test
    public void shareSendsTheJpegDownloadingItFirstWhenMissing() throws Exception {
        grantStorage(true);
        tap(R.id.fabShare);
        // The first share has to download the file first, so the test waits. peek leaves the
        // intent queued for the get on the next line.
        waitFor("the share", () -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertSharesTheDownload(send);

        // The file already exists now, so the second share is sent without a wait.
        tap(R.id.fabShare);
        assertSharesTheDownload(shadowOf(viewer).getNextStartedActivity());
    }

    /** Other apps read the shared image through this app's content provider. */
    private void assertSharesTheDownload(Intent send) throws Exception {
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // readFully throws EOFException if the provider gives fewer bytes than the file holds. The
        // length check keeps two empty arrays from passing as equal.
        byte[] image = Files.readAllBytes(DOWNLOAD.toPath());
        byte[] shared = new byte[image.length];
        try (InputStream in = context().getContentResolver().openInputStream(stream)) {
            new DataInputStream(in).readFully(shared);
        }
        assertArrayEquals(image, shared);
        assertTrue(image.length > 0);
    }

    @Test
    public void setAsWallpaperAsksThenHandsTheImageToTheWallpaperManager() throws Exception {
        tap(R.id.fabSetAsWallpaper);
        // The latest dialog is the confirmation. Only its positive button goes on to change the
        // wallpaper.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected toast text ends with a space.
        waitFor("the wallpaper", () -> "Wallpaper Changed ".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shadowOf(WallpaperManager.getInstance(context())).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void zoomShowsTheFullImageAndAPinchScalesIt() throws Exception {
        tap(R.id.fabZoom);
        ZoomImageActivity zoom = startNext(viewer, ZoomImageActivity.class);
        // The extra is compared with its double slash as is. The pager fragment's imageURL
        // argument holds the path with a leading ~ instead.
        assertEquals("http://wallpapers.example//Images/Wallpaper/102.png", zoom.getIntent().getStringExtra("imageURL"));
        ImageView image = zoom.findViewById(R.id.ivZoomImage);

        // Builds a pinch. Pointer 0 goes down, pointer 1 (id 1) joins, and two moves spread them:
        // (100,100)/(200,200), then (50,50)/(250,250), then (0,0)/(300,300). The gap on each axis
        // grows 100, 200, 300, which the image must treat as a zoom in.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pointers[1].id = 1;
        int[][] spans = {{100, 200}, {50, 250}, {0, 300}};
        // Puts pointer index 1 into the action's pointer-index bits: ACTION_POINTER_DOWN 5 | (1 <<
        // 8) gives 261.
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int i = 0; i < 3; i++) {
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = spans[i][0];
            coords[0].y = spans[i][0];
            coords[1].x = spans[i][1];
            coords[1].y = spans[i][1];
            // Event times are 10, 20 and 30 ms after the down. The trailing arguments are meta 0,
            // buttons 0, x and y precision 1, and device, edge flags, source and flags 0.
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * (i + 1), actions[i], 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue(image.getScaleX() > 1f);
    }

    @Test
    public void fullWallpaperPagerAdapterPagesFragmentsThatLoadTheirImage() throws Exception {
        // Runs apart from the viewer in a bare FragmentActivity, reusing the static wallpaperList
        // that the setup filled with two wallpapers.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FullWallpaperPagerAdapter adapter = new FullWallpaperPagerAdapter(host.getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, WallpaperActivity.wallpaperList);
        assertEquals(2, adapter.getCount());
        FullWallpaperFragment page = (FullWallpaperFragment) adapter.getItem(1);
        assertEquals("~/Images/Wallpaper/102.png", page.getArguments().getString("imageURL"));

        // commitNow attaches the page at once, so getView() is not null. progress going GONE marks
        // the end of the image load.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor("the page's image", () -> page.getView().findViewById(R.id.progress).getVisibility() == View.GONE);
        assertNotNull(((ImageView) page.getView().findViewById(R.id.ivFullImage)).getDrawable());
    }
}

/*
 * Base for the app tests. Before each test it makes sure the shared server runs as the HTTP proxy
 * and resets it to answer normally. It also empties the download folder and gives the device a new
 * ANDROID_ID. The static helpers drive the app as a user would: toggle connectivity, launch the
 * main screen and wait for data, switch home screens, and start the activity the last screen asked
 * for. waitFor is where tests let background work finish, by idling the main looper in a timed
 * loop.
 */
package com.talriza.girlsquote;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;



import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talriza.girlsquote.Activities.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import quotesapi.QuotesApiServer;

/**
 * Runs the app as a device would: the stand-in server answers for the quotes API and the image
 * host, /sdcard is the external storage, and the device has an ANDROID_ID.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Static, so later tests in the same class loader reuse the server the first one started.
     */
    private static QuotesApiServer server;

    @Before
    public void setUpDevice() throws IOException {
        // Created once; every later test finds it set and skips the proxy setup.
        if (server == null) {
            server = new QuotesApiServer();
            server.useAsHttpProxy();
        }
        // A test that left the server failing must not affect the next one.
        setServerFailing(false);
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        deleteDownloads();
        // A new id for each test, so the id a registration stores can be matched to this test's
        // device.
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
    }

    /**
     * Valid only after setUpDevice has created the server.
     */
    static void setServerFailing(boolean failing) {
        server.setFailing(failing);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The folder MyDownloadFullActivity lists, under the external storage set in setUpDevice.
     */
    static File downloadsDir() {
        return new File("/sdcard/GirlQuotesDaily");
    }

    static void deleteDownloads() {
        File[] files = downloadsDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means an active, connected Wi-Fi network. Offline clears the active network,
        // which NetworkConnectivity reports as not connected.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until the condition holds, letting the server and Glide threads work. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Gives up after 15 seconds and fails with the given description.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling runs main-thread work queued by other threads, such as Retrofit callbacks,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The short sleep gives the server and loader threads time between checks.
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    static int itemCount(RecyclerView list) {
        // Zero while no adapter is set, as before the first reply arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Starts the app at its launcher activity and waits for the category grid to fill. */
    static ActivityController<MainActivity> launch() throws Exception {
        // setup drives create, start and resume, so the categories fragment is already added.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView categories = controller.get().findViewById(R.id.rvCategories);
        // Waits on laid-out rows, not the adapter, so the list is also on screen.
        waitFor("the categories", () -> categories.getChildCount() > 0);
        return controller;
    }

    /** Switches the home screen with its bottom navigation and returns the fragment shown. */
    static Fragment show(MainActivity main, int navigationItem) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(navigationItem);
        // Runs the fragment transaction the selection listener committed before looking the
        // fragment up.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    /** Starts the activity the given one asked for, through its whole lifecycle. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startNext(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails and shows the intent actually found when nothing, or another activity, was
        // started.
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // The new activity receives that very intent, so its extras are exactly what the app sent.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}

/*
 * Tests the ad gates kept in the stored preferences: the status flag, the daily click and open
 * caps, and the display time. It also tests the daily reset of those counters. One test deletes a
 * child from the database's settings node and checks that reading the settings then keeps the
 * stored value. Another checks that the banner is added only while its gate is open.
 */
package com.talriza.girlsquote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;
import com.talriza.girlsquote.Common.Const;
import com.talriza.girlsquote.Common.MyPreference;
import com.talriza.girlsquote.Common.Utils;

import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class AdGatingTest extends AppHarness {

    /**
     * Packs the four gates into one string: a letter for each open gate and a dash for each closed
     * one. Each assertion thus shows which gates a setting closes.
     */
    private static String eligibility() {
        return (Utils.isAdEligibleForNextAd() ? "N" : "-") + (Utils.isAdEligibleForInterstitial() ? "I" : "-")
                + (Utils.isAdEligibleForInterstitialLoad() ? "L" : "-") + (Utils.isAdEligibleBanner() ? "B" : "-");
    }

    @Test
    public void rulesFollowStatusClickCapOpenCapAndDisplayTime() {
        MyPreference.setAD_STATUS("0");
        // Status 0 closes all four gates; status 1 with fresh counters opens all four.
        assertEquals("----", eligibility());
        MyPreference.setAD_STATUS("1");
        assertEquals("NILB", eligibility());

        MyPreference.setAD_CLICK(4);
        // Four clicks reach the click cap and close every gate except the next-ad one, the banner
        // included.
        assertEquals("N---", eligibility());
        MyPreference.setAD_CLICK(3);
        MyPreference.setAD_OPEN_COUNT(40);
        // Three clicks are under the cap. An open count of 40 closes both interstitial gates and
        // the next-ad gate but leaves the banner open.
        assertEquals("N--B", eligibility());
        MyPreference.setAD_OPEN_COUNT(39);
        MyPreference.setAD_DISPLAY_TIME(System.currentTimeMillis() + 60000);
        // A display time a minute ahead closes the next-ad and interstitial gates but leaves
        // loading and the banner open.
        assertEquals("--LB", eligibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void remoteSettingsMissingAChildAreSkippedWithoutACrash() throws Exception {
        // Reaches into the database's private root map to delete the BANNER child. The finally
        // block puts it back so later tests see the full node.
        Field root = FirebaseDatabase.class.getDeclaredField("root");
        root.setAccessible(true);
        Map<String, Object> node = (Map<String, Object>) ((Map<String, Object>) root.get(FirebaseDatabase.getInstance())).get(Const.NODE_NAME);
        Object banner = node.remove("BANNER");
        try {
            MyPreference.setBanner("unit");
            Utils.valueDataList();
            // Idling delivers the settings callback before the assertion reads the banner id.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("unit", MyPreference.getBanner());
        } finally {
            node.put("BANNER", banner);
        }
    }

    @Test
    public void bannerShowsOnlyWhenEligible() {
        // Starts hidden, so the later VISIBLE check proves that ShowBanner changed it.
        LinearLayout container = new LinearLayout(context());
        container.setVisibility(View.GONE);
        MyPreference.setAD_STATUS("1");
        MyPreference.setAD_CLICK(4);
        Utils.ShowBanner(container, context());
        // While the click cap closes the banner gate, no view is added.
        assertEquals(0, container.getChildCount());

        MyPreference.setAD_CLICK(0);
        MyPreference.setBanner("unit");
        Utils.ShowBanner(container, context());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("unit", ((AdView) container.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void newDayResetsTheDailyCountersOnce() {
        // A stored date in the past makes CurrentDateCheck treat today as a new day.
        MyPreference.setDATE("20000101");
        MyPreference.setAD_CLICK(4);
        MyPreference.setAD_OPEN_COUNT(40);
        MyPreference.setAD_DISPLAY_TIME(System.currentTimeMillis() + 60000);
        Utils.CurrentDateCheck();
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), MyPreference.getDATE());
        assertEquals(0, MyPreference.getAD_CLICK());
        assertEquals(0, MyPreference.getAD_OPEN_COUNT());
        assertEquals(0, MyPreference.getAD_DISPLAY_TIME());

        // A second check on the same day must leave the counters alone.
        MyPreference.setAD_CLICK(2);
        Utils.CurrentDateCheck();
        assertEquals(2, MyPreference.getAD_CLICK());
        // The API refresh is due only when the stored date is not today.
        assertFalse(Utils.isEligibleforAPIRefresh());
        MyPreference.setDATE("20000101");
        assertTrue(Utils.isEligibleforAPIRefresh());
    }
}

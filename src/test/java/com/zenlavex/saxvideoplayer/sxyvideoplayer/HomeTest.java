/*
 * Checks the home screen against a more-apps server that is started on port 443 from a JSON file
 * before each test and stopped after it. Opening Home shows a progress dialog that closes when the
 * fetch ends, whether the fetch succeeded or not. The tests wait on that dialog, then on rows, and
 * then on images that Glide loads in real time. They cover the app grid and its links, the looping
 * banner pager, how Home acts on the exit prompt's result, and the rate and start buttons.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.ActivityHome;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.ActivityMoreAppAds;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.StartActivity;

import host.MoreAppsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

/** Home fills its grid and pager from the more-apps server; Back asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set to null by the failure test once it stops the server, so that the server-down case is
     * real and stopServer skips it.
     */
    private MoreAppsServer server;

    @Before
    public void serveTwoApps() throws Exception {
        server = MoreAppsServer.start(443, Paths.get(getClass().getResource("/two-apps.json").toURI()));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static ActivityHome openHome() throws InterruptedException {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Right after setup the latest dialog is the progress dialog. Its closing means the
        // request has finished, with or without data.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        AppRun.waitFor("the loading dialog to close", () -> !loading.isShowing());
        return home;
    }

    private static String nameAt(RecyclerView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.tvName)).getText().toString();
    }

    /** The image that Glide has put in view, in place of the layout's placeholder, once it has. */
    private static Bitmap loaded(ImageView view) throws InterruptedException {
        AppRun.waitFor("the image from the server", () -> view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void gridAndLoopingBannersComeFromTheServer() throws Exception {
        ActivityHome home = openHome();
        RecyclerView grid = home.findViewById(R.id.rvMoreapp);
        AppRun.waitFor("the grid", () -> grid.getChildCount() == 2);
        assertEquals("Alpha Player", nameAt(grid, 0));
        assertEquals("Beta Notes", nameAt(grid, 1));
        // A pixel at 32, 32 is compared with a fixed colour, so the check proves the image came
        // from the server's file and not merely that some image loaded.
        assertEquals("a.png", 0xFFE53935, loaded(grid.getChildAt(0).findViewById(R.id.ivSingerName)).getPixel(32, 32));

        grid.getChildAt(0).findViewById(R.id.cvMain).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://example.com/alpha"), open.getData());
        // The second app's entry has an empty url, and clicking it starts nothing.
        grid.getChildAt(1).findViewById(R.id.cvMain).performClick();
        assertNull("an empty url opens nothing", shadowOf(home).getNextStartedActivity());

        ViewPager pager = home.findViewById(R.id.viewpager);
        // The pager starts at item 1, not 0. With two banners, items 1 and 2 are the real ones,
        // and setting item 3 or item 0 jumps to the banner at the other end, as the checks below
        // trace.
        assertEquals(1, pager.getCurrentItem());
        ImageView banner = null; // the page at the pager's scroll position is the current one
        // The pager keeps neighbouring pages as children too, so child index i is not the page
        // number. The child whose left edge, less padding, equals scrollX is the page in view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() - pager.getPaddingLeft() == pager.getScrollX()) {
                banner = pager.getChildAt(i).findViewById(R.id.ivBannner);
            }
        }
        assertNotNull("1.png", loaded(banner));
        banner.performClick();
        assertEquals(Uri.parse("https://example.com/banner1"), shadowOf(home).getNextStartedActivity().getData());
        pager.setCurrentItem(3, false); // past the second, last banner
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("back at the first banner", 1, pager.getCurrentItem());
        pager.setCurrentItem(0, false); // back from the first banner
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("at the last banner", 2, pager.getCurrentItem());

        // With activity checks on, Robolectric throws when an intent resolves to no app. Both
        // clicks must survive that and record no started activity.
        shadowOf(home.getApplication()).checkActivities(true); // no app can open the urls
        grid.getChildAt(0).findViewById(R.id.cvMain).performClick();
        banner.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aNonJsonAnswerOrTheServerDownClosesTheDialogAndLeavesTheGridEmpty() throws Exception {
        // The restarted server answers with a properties file, so the body is not JSON. The dialog
        // still closes, and no adapter is set.
        server.stop();
        server = MoreAppsServer.start(443, Paths.get("src/test/resources/robolectric.properties"));
        assertNull(openHome().<RecyclerView>findViewById(R.id.rvMoreapp).getAdapter());
        // With no server at all the connection fails, and the outcome is the same: no adapter and
        // no rows.
        server.stop();
        server = null;
        ActivityHome home = openHome();
        RecyclerView grid = home.findViewById(R.id.rvMoreapp);
        assertNull(grid.getAdapter());
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void backAsksInTheMoreAppsScreenWhoseYesLeavesAndNoStays() throws Exception {
        ActivityHome home = openHome();
        // Cancel runs first, so Home is still open for the OK round, which finishes it.
        for (int answer : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            home.onBackPressed();
            Intent asked = AppRun.started(home, ActivityMoreAppAds.class);
            ActivityMoreAppAds prompt = Robolectric.buildActivity(ActivityMoreAppAds.class, asked).setup().get();
            RecyclerView grid = prompt.findViewById(R.id.rvMoreapp);
            shadowOf(Looper.getMainLooper()).idle();
            // Unlike Home, the prompt has its two rows after a single idle of the main looper,
            // with no wait on the network.
            assertEquals(2, grid.getChildCount());
            assertEquals("Alpha Player", nameAt(grid, 0));

            prompt.findViewById(answer == Activity.RESULT_OK ? R.id.tvYes : R.id.tvNo).performClick();
            assertTrue(prompt.isFinishing());
            assertEquals(answer, shadowOf(prompt).getResultCode());
            // Robolectric does not hand the prompt's result back by itself, so the test passes it
            // to Home with the same intent.
            shadowOf(home).receiveResult(asked, shadowOf(prompt).getResultCode(), null);
            assertEquals(answer == Activity.RESULT_OK, home.isFinishing());
        }
    }

    @Test
    public void rateOpensTheStorePageAndStartOpensTheStartScreen() throws Exception {
        ActivityHome home = openHome();
        home.findViewById(R.id.cvRate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), rate.getDataString());
        // Start opens the start screen and, unlike the exit path, leaves Home running.
        home.findViewById(R.id.cvStart).performClick();
        AppRun.started(home, StartActivity.class);
        assertFalse(home.isFinishing());
    }
}

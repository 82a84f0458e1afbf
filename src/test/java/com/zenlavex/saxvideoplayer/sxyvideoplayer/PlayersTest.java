/*
 * Checks the two video players. The offline test puts a real file in the media index through
 * Media, taps it in VideoActivity's list, and follows the VideoView of the OffLineVideoPlayer it
 * starts through pause, resume and destroy. The online tests build OnlineVideoPlayer with a url
 * and a title, then read the JiaoZi player's screen mode, title and state as the control and
 * autoPlay settings change. JiaoZi keeps its current player and media manager in static fields, so
 * each test starts with the manager cleared and ends by releasing all videos.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.OffLineVideoPlayer;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.OnlineVideoPlayer;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.SettingActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** The offline player on Android's VideoView, the online one on JiaoZi's player. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * The online player receives this URL, and with default settings it shows it as the title.
     */
    private static final String URL = "http://a.example/live.mp4";

    /**
     * Gives each test an empty directory for its video files.
     */
    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    @Before
    public void freshJiaoZi() {
        // The media manager is static and would otherwise carry over from one test to the next in
        // the same process.
        JZMediaManager.jzMediaManager = null;
    }

    @After
    public void releaseJiaoZi() {
        // Releases the static current player so the next test starts with none.
        JZVideoPlayer.releaseAllVideos();
    }

    @Test
    public void offlinePlayerPlaysTheTappedFileAndFollowsTheScreen() throws Exception {
        // A 100-byte file with a date added of 1 and a duration of 5000 is enough for the list;
        // its parent folder is passed as the folder to show.
        File clip = new Media(disk.getRoot()).add("Movies/clip.mp4", 100, 1, 5000);
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("path", clip.getParent()).putExtra("name", "Movies")).setup().get();
        RecyclerView list = videos.findViewById(R.id.rvFolder);
        // The list fills later, so the test waits until it shows exactly the one video.
        AppRun.waitFor("the videos", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.llMainView).performClick();

        // The player is built from the intent VideoActivity started, and its window must be full
        // screen.
        ActivityController<OffLineVideoPlayer> player = Robolectric.buildActivity(OffLineVideoPlayer.class,
                AppRun.started(videos, OffLineVideoPlayer.class)).setup();
        assertTrue((player.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = player.get().findViewById(android.R.id.content);
        // The VideoView is taken as the last child of the content frame, so the test depends on
        // the player adding it after any other views.
        VideoView view = (VideoView) content.getChildAt(content.getChildCount() - 1);
        ShadowVideoView video = shadowOf(view);
        assertEquals(clip.getAbsolutePath(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Pausing the activity pauses the video and resuming starts it again; back finishes the
        // screen, and destroying it stops playback.
        player.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        player.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        player.get().onBackPressed();
        assertTrue(player.get().isFinishing());
        player.pause().stop().destroy();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    private static ActivityController<OnlineVideoPlayer> online() {
        return Robolectric.buildActivity(OnlineVideoPlayer.class,
                new Intent().putExtra("url", URL).putExtra("title", "Live")).setup();
    }

    /**
     * Each setting is stored in a preference file named like its key, the same pair the settings
     * screen uses.
     */
    private static void setting(String name, boolean value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(name, value).commit();
    }

    @Test
    public void onlinePlayerOpensInANormalWindowTitledWithTheUrl() {
        ActivityController<OnlineVideoPlayer> screen = online();
        JZVideoPlayerStandard player = screen.get().findViewById(R.id.videoplayer);
        // With default settings the player opens in the normal window and shows the URL rather
        // than the title extra.
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_NORMAL, player.currentScreen);
        assertEquals(URL, player.titleTextView.getText().toString());
    }

    @Test
    public void controlOffOpensFullScreenTitledWithTheName() {
        // Turning control off before the screen is built makes the player open full screen and
        // show the title extra instead of the URL.
        setting("control", false);
        JZVideoPlayerStandard player = online().get().findViewById(R.id.videoplayer);
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, player.currentScreen);
        assertEquals("Live", player.titleTextView.getText().toString());
    }

    @Test
    public void autoPlayIsOnByDefaultAndSettingsTurnsItOff() {
        ActivityController<OnlineVideoPlayer> screen = online();
        JZVideoPlayerStandard player = screen.get().findViewById(R.id.videoplayer);
        // Auto-play is on by default, so building the screen already starts preparing, makes this
        // player JiaoZi's current one and sets a data source.
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertSame(player, JZVideoPlayerManager.getCurrentJzvd());
        assertNotNull(JZMediaManager.getCurrentDataSource());

        screen.pause().stop().destroy();
        // Destroying the screen leaves JiaoZi with no current player.
        assertNull(JZVideoPlayerManager.getCurrentJzvd());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // One tap on the auto-play switch turns it off, so the next screen's player stays in its
        // normal idle state.
        settings.findViewById(R.id.swAutomatically).performClick();
        player = online().get().findViewById(R.id.videoplayer);
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }
}

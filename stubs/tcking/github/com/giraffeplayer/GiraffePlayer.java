/* Replacement for GiraffePlayer (not served here): plays a path on Android's own VideoView. */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/** Puts a full-size VideoView into the activity and follows the activity's lifecycle. */
public class GiraffePlayer {
    private final VideoView videoView;
    private boolean pausedWhilePlaying;

    public GiraffePlayer(Activity activity) {
        videoView = new VideoView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(videoView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onComplete(final Runnable runnable) {
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                runnable.run();
            }
        });
    }

    public void play(String url) {
        videoView.setVideoPath(url);
        videoView.start();
    }

    public void onPause() {
        pausedWhilePlaying = videoView.isPlaying();
        videoView.pause();
    }

    public void onResume() {
        if (pausedWhilePlaying) {
            pausedWhilePlaying = false;
            videoView.start();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // The VideoView fills the activity and lays itself out again for the new size.
    }

    /** The player has no screen of its own to leave, so Back is the activity's. */
    public boolean onBackPressed() {
        return false;
    }
}

/*
 * Shows a help screen that plays one tutorial video through the YouTube Android Player API.
 * onCreate looks up the player fragment and starts its initialization with the API key from
 * Config, passing this activity as the callback. On success the player gets fullscreen flags and
 * either resumes playback or cues the video. A failure is ignored.
 */
package edu.stanford.scgpm.phd;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

// A class that will expose the activity tutorial on YouTube.
public class HelpActivity extends androidx.appcompat.app.AppCompatActivity implements YouTubePlayer.OnInitializedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        YouTubePlayerSupportFragmentX youTubePlayerFragment = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        // The fragment lookup returns null if the layout does not hold it, and then no player is
        // set up.
        if(youTubePlayerFragment!=null) {
            youTubePlayerFragment.initialize(Config.getGoogleApiKey(), this);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // wasRestored tells if this player was restored from a saved state; if not, first initialization, hence cue up the video!
        if(player == null){
            return;
        }

        // Fullscreen follows device orientation, and landscape always switches to fullscreen.
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
        player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);

        if(wasRestored){
            // resume playback
            player.play();
        }else{
            // cueVideo loads the video without starting it, so playback waits for the user to
            // press play.
            player.cueVideo("NiGmcc9nvcE");
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        }

    }

    /**
     * Empty handler: on failure the fragment stays without a player and the user sees no message.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {

    }
}

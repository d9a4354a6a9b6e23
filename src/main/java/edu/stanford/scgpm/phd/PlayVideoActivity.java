/*
 * Plays a YouTube video in an embedded player fragment, using the video code and optional title
 * passed in the intent. onCreate starts asynchronous player setup with the configured API key. The
 * player then cues the video or resumes it. The back label routes through ActivityClickListener
 * action 7 to callGoBack.
 */
package edu.stanford.scgpm.phd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

public class PlayVideoActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Video code from the "youtube" extra; read later in onInitializationSuccess.
     */
    private String youtubeCode;

    // Entry point used by ActivityClickListener.
    public static void callGoBack(PlayVideoActivity activity, View view) {
        activity.goBack(view);
    }

    private void goBack(View view) {
        // Behaves exactly like the system back button.
        this.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        Intent intent = this.getIntent();
        String title = intent.getStringExtra("title");
        this.youtubeCode = intent.getStringExtra("youtube");
        YouTubePlayerSupportFragmentX youtubeFragment = (YouTubePlayerSupportFragmentX) this.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);
        // Without the fragment in the layout, no player is set up and no video plays.
        if (youtubeFragment != null) {
            youtubeFragment.initialize(Config.getGoogleApiKey(), this);
        }

        if (title != null) {
            TextView titleTextView = this.findViewById(R.id.title);
            titleTextView.setText(title);
        }

        TextView back = this.findViewById(R.id.tv_back);
        back.setOnClickListener(new ActivityClickListener(this, 7));
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A null player gets no configuration.
        if (player == null) {

        } else {
            // Lets the player control orientation and forces fullscreen when the device is in
            // landscape.
            player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
            player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
            // A restored player already has its video, so it resumes playback instead of cueing
            // again.
            if (wasRestored) {
                player.play();
            } else {
                // Cueing loads without autoplay; a missing extra falls back to a fixed video code.
                if (this.youtubeCode != null) {
                    player.cueVideo(this.youtubeCode);
                } else {
                    player.cueVideo("NiGmcc9nvcE");
                }

                player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            }

        }
    }

    /**
     * Failure is ignored, leaving the screen without a working player.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    }
}

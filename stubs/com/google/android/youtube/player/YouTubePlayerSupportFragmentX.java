package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for YouTubePlayerSupportFragmentX (the YouTube Android Player API's fragment, repacked
 * for AndroidX; not on Maven, and it plays through the YouTube app). It plays nothing: its player
 * keeps the video it was given (getPlayer().getVideoId(), isPlaying()). initialize() tells the
 * listener on the main looper, as the real one does, with wasRestored true when the fragment was
 * recreated from a saved state that held a video.
 */
public class YouTubePlayerSupportFragmentX extends Fragment implements YouTubePlayer.Provider {

    private final Player player = new Player();
    private boolean restored;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            player.videoId = savedInstanceState.getString("videoId");
            restored = player.videoId != null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("videoId", player.videoId);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, player, restored));
    }

    public Player getPlayer() {
        return player;
    }

    public static final class Player implements YouTubePlayer {

        private String videoId;
        private boolean playing;

        public String getVideoId() {
            return videoId;
        }

        public boolean isPlaying() {
            return playing;
        }

        /** There is no screen here to go full screen on. */
        @Override
        public void addFullscreenControlFlag(int flag) {
        }

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            playing = false;
        }

        @Override
        public void play() {
            playing = videoId != null;
        }

        /** There are no controls here to style. */
        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }
    }
}

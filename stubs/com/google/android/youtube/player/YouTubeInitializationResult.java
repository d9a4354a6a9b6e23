package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not on Maven): why a
 * player could not start.
 */
public enum YouTubeInitializationResult { SUCCESS, SERVICE_MISSING }

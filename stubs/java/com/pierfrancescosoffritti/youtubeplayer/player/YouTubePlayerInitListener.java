// Stand-in for the old android-youtube-player's YouTubePlayerInitListener (not on Maven Central): called with the view's player.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {
    void onInitSuccess(YouTubePlayer youTubePlayer);
}

// Stand-in for the old android-youtube-player's YouTubePlayer (not on Maven Central): remembers the video id and shows it on its view.
package com.pierfrancescosoffritti.youtubeplayer.player;

public class YouTubePlayer {

    private final YouTubePlayerView view;
    String videoId;

    YouTubePlayer(YouTubePlayerView view) {
        this.view = view;
    }

    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        view.showState();
    }
}

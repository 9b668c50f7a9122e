package com.brinolia.isccore.activity.library.videoPleyar;

/**
 * A separate listener, apart from BetterVideoCallback, for periodic playback position reports.
 */
public interface BetterVideoProgressCallback {

    /**
     * Invoked on an interval, to update video progress.
     *
     * @param duration The video duration.
     * @param progress The current position of playback.
     */
    void onVideoProgressUpdate(int duration, int progress);

}

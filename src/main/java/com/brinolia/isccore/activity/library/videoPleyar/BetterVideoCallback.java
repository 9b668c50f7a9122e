package com.brinolia.isccore.activity.library.videoPleyar;

/**
 * Listener for BetterVideoPlayer lifecycle events: preparing, prepared, buffering, control
 * visibility, errors, start, pause and completion. There are no default methods, so every
 * implementer must supply all eight, even where it ignores some.
 */
public interface BetterVideoCallback {

    /**
     * Invoked when the video will begin preparing to start.
     *
     * @param player The BetterVideoPlayer.
     */
    void onPreparing(BetterVideoPlayer player);

    /**
     * Invoked when the video has finished preparing to begin actual playback.
     *
     * @param player The BetterVideoPlayer.
     */
    void onPrepared(BetterVideoPlayer player);

    /**
     * Invoked repeatedly as the media is buffered.
     *
     * @param bufferPercentage The buffer percentage.
     */
    void onBuffering(int bufferPercentage);

    /**
     * Invoked when the controls begin making views visible, or hide.
     *
     * @param player      The BetterVideoPlayer
     * @param visible     Whether or not the views are becoming visible.
     */
    void onToggleControls(BetterVideoPlayer player, boolean visible);

    /**
     * Invoked when an error occurs.
     *
     * @param player The BetterVideoPlayer.
     * @param e      The exception representing the error.
     */
    void onError(BetterVideoPlayer player, Exception e);

    /**
     * Invoked when playback has started. This can happen at the beginning of playback or on resuming after being paused.
     *
     * @param player The BetterVideoPlayer.
     */
    void onStarted(BetterVideoPlayer player);

    /**
     * Invoked when paused.
     *
     * @param player The BetterVideoPlayer.
     */
    void onPaused(BetterVideoPlayer player);

    /**
     * Invoked when playback completes.
     *
     * @param player The BetterVideoPlayer.
     */
    void onCompletion(BetterVideoPlayer player);

}

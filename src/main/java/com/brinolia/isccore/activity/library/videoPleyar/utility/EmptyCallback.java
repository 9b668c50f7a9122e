/*
 * Gives an empty body to each BetterVideoCallback event shown, so an instance can be passed
 * wherever a BetterVideoCallback is required when no reaction to playback events is wanted, and a
 * subclass can override only the events it needs.
 */
package com.brinolia.isccore.activity.library.videoPleyar.utility;

import com.brinolia.isccore.activity.library.videoPleyar.BetterVideoCallback;
import com.brinolia.isccore.activity.library.videoPleyar.BetterVideoPlayer;

public class EmptyCallback implements BetterVideoCallback {

    @Override
    public void onStarted(BetterVideoPlayer player) {
    }

    @Override
    public void onPaused(BetterVideoPlayer player) {
    }

    @Override
    public void onPreparing(BetterVideoPlayer player) {
    }

    @Override
    public void onPrepared(BetterVideoPlayer player) {
    }

    @Override
    public void onBuffering(int percent) {
    }

    @Override
    public void onError(BetterVideoPlayer player, Exception e) {
    }

    @Override
    public void onCompletion(BetterVideoPlayer player) {
    }

    @Override
    public void onToggleControls(BetterVideoPlayer player, boolean isShowing) {
    }
}

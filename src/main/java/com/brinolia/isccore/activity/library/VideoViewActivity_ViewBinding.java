/*
 * Connects a VideoViewActivity's view fields to the views in its layout. The constructor looks up
 * five ids inside a source view and casts each one to its field's type. unbind sets those fields
 * back to null.
 */
package com.brinolia.isccore.activity.library;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import tcking.github.com.giraffeplayer2.VideoView;

public class VideoViewActivity_ViewBinding implements Unbinder {
  private VideoViewActivity target;

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target) {
    // Uses the window's decor view as the source, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has a different
    // type. The quoted field name is used in that error message.
    target.bvp = Utils.findRequiredViewAsType(source, R.id.bvp, "field 'bvp'", VideoView.class);
    target.mVideoWeb = Utils.findRequiredViewAsType(source, R.id.mVideoWeb, "field 'mVideoWeb'", WebView.class);
    target.relMain = Utils.findRequiredViewAsType(source, R.id.rel_main, "field 'relMain'", RelativeLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.mBack, "field 'mBack'", ImageView.class);
    target.youtubePlayerView = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youtubePlayerView'", YouTubePlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewActivity target = this.target;
    // Clearing target below makes a second unbind call throw here instead of silently repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bvp = null;
    target.mVideoWeb = null;
    target.relMain = null;
    target.mBack = null;
    target.youtubePlayerView = null;
  }
}

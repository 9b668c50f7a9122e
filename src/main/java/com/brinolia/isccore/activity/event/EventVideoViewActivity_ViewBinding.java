/*
 * Binds the player activity's views to its fields. The constructor looks each view up by id,
 * either in a given view or in the window's decor view, and stores it in the matching field.
 * unbind() sets those fields back to null and clears the target, so a second unbind throws.
 */
package com.brinolia.isccore.activity.event;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;

import tcking.github.com.giraffeplayer2.VideoView;

public class EventVideoViewActivity_ViewBinding implements Unbinder {
  private EventVideoViewActivity target;

  @UiThread
  public EventVideoViewActivity_ViewBinding(EventVideoViewActivity target) {
    // Uses the decor view as the search root, so the whole window layout is searched. The content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventVideoViewActivity_ViewBinding(EventVideoViewActivity target, View source) {
    this.target = target;

    target.bvp = Utils.findRequiredViewAsType(source, R.id.bvp, "field 'bvp'", VideoView.class);
    target.mVideoWeb = Utils.findRequiredViewAsType(source, R.id.mVideoWeb, "field 'mVideoWeb'", WebView.class);
    target.relMain = Utils.findRequiredViewAsType(source, R.id.rel_main, "field 'relMain'", RelativeLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.mBack, "field 'mBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventVideoViewActivity target = this.target;
    // Nulling the target first is what makes a repeated unbind throw here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bvp = null;
    target.mVideoWeb = null;
    target.relMain = null;
    target.mBack = null;
  }
}

/*
 * Connects the two row views of ArtiseListAdpater's ViewHolder to its fields and later clears
 * them. The constructor looks up img_artise and tv_artise_name in the row view as required views
 * of the stated types. unbind nulls both fields and can run only once, because a second call finds
 * target already null and throws.
 */
package com.brinolia.isccore.activity.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArtiseListAdpater$ViewHolder_ViewBinding implements Unbinder {
  private ArtiseListAdpater.ViewHolder target;

  @UiThread
  public ArtiseListAdpater$ViewHolder_ViewBinding(ArtiseListAdpater.ViewHolder target, View source) {
    this.target = target;

    target.imgArtise = Utils.findRequiredViewAsType(source, R.id.img_artise, "field 'imgArtise'", CircleImageView.class);
    target.tvArtiseName = Utils.findRequiredViewAsType(source, R.id.tv_artise_name, "field 'tvArtiseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtiseListAdpater.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgArtise = null;
    target.tvArtiseName = null;
  }
}

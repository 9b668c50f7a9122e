/*
 * Connects a ProductImageAdapter.ViewHolder's annotated fields to the views in its row layout, and
 * later releases them. The constructor looks up six views by id in source and assigns them to the
 * target. unbind clears them again and can succeed only once per binding.
 */
package com.brinolia.isccore.activity.iconnect.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;

public class ProductImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductImageAdapter.ViewHolder target;

  @UiThread
  public ProductImageAdapter$ViewHolder_ViewBinding(ProductImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field text is used only in that error message.
    target.mSelectedImage = Utils.findRequiredViewAsType(source, R.id.mSelectedImage, "field 'mSelectedImage'", ImageView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.mImgDelete, "field 'mImgDelete'", ImageView.class);
    target.mImageUpload = Utils.findRequiredViewAsType(source, R.id.mImageUpload, "field 'mImageUpload'", ImageView.class);
    target.tvImgttl = Utils.findRequiredViewAsType(source, R.id.tv_imgttl, "field 'tvImgttl'", TextView.class);
    target.mImagePicker = Utils.findRequiredViewAsType(source, R.id.mImagePicker, "field 'mImagePicker'", LinearLayout.class);
    target.relMain = Utils.findRequiredViewAsType(source, R.id.rel_main, "field 'relMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductImageAdapter.ViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind hits this check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mSelectedImage = null;
    target.mImgDelete = null;
    target.mImageUpload = null;
    target.tvImgttl = null;
    target.mImagePicker = null;
    target.relMain = null;
  }
}

/*
 * Wires the activity's seven view fields to views found by id under a given root view and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root,
 * and unbind may run only once.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;
import com.brinolia.isccore.utils.RobotoBoldButton;
import com.brinolia.isccore.utils.RobotoTextView;

public class UploadPaperImagesActivity_ViewBinding implements Unbinder {
  private UploadPaperImagesActivity target;

  @UiThread
  public UploadPaperImagesActivity_ViewBinding(UploadPaperImagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPaperImagesActivity_ViewBinding(UploadPaperImagesActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view has another
    // type, so layout ids and field types must match.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RobotoTextView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.recyclerlist = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerlist'", RecyclerView.class);
    target.liImagelist = Utils.findRequiredViewAsType(source, R.id.li_imagelist, "field 'liImagelist'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", RobotoBoldButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPaperImagesActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding cleared, then the field resets drop the activity's
    // view references.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.imgHome = null;
    target.header = null;
    target.recyclerlist = null;
    target.liImagelist = null;
    target.btnSubmit = null;
  }
}

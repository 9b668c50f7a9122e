/*
 * Generated view binding for the lecture-row holder. The constructor looks up each required view
 * in the row and stores it in the holder's fields, and unbind clears those fields once.
 * LacturesRowDetailsAdpater.ViewHolder triggers this through ButterKnife.bind.
 */
package com.brinolia.isccore.activity.iconnect.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;
import com.brinolia.isccore.utils.RobotoBoldTextview;
import com.brinolia.isccore.utils.RobotoTextView;

public class LacturesRowDetailsAdpater$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private LacturesRowDetailsAdpater.ViewHolder target;

  /**
   * Each lookup fails with an exception if the view with that ID is missing or is not of the given
   * class. The quoted field name goes into that error message.
   */
  @UiThread
  public LacturesRowDetailsAdpater$ViewHolder_ViewBinding(LacturesRowDetailsAdpater.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    target.tvBoard = Utils.findRequiredViewAsType(source, R.id.tv_board, "field 'tvBoard'", RobotoBoldTextview.class);
    target.tvMedium = Utils.findRequiredViewAsType(source, R.id.tv_medium, "field 'tvMedium'", RobotoTextView.class);
    target.tvStdanderd = Utils.findRequiredViewAsType(source, R.id.tv_stdanderd, "field 'tvStdanderd'", RobotoBoldTextview.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", RobotoTextView.class);
    target.tvSubmissionDt = Utils.findRequiredViewAsType(source, R.id.tv_submission_dt, "field 'tvSubmissionDt'", RobotoBoldTextview.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", RobotoBoldTextview.class);
    target.tv_hours = Utils.findRequiredViewAsType(source, R.id.tv_hours, "field 'tv_hours'", RobotoBoldTextview.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    LacturesRowDetailsAdpater.ViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the holder stop holding the row's views.
    target.name = null;
    target.tv_class_name = null;
    target.img_right = null;
    target.tvBoard = null;
    target.tvMedium = null;
    target.tvStdanderd = null;
    target.tvSubject = null;
    target.tvSubmissionDt = null;

    target.tv_time = null;
    target.tv_hours = null;
  }
}

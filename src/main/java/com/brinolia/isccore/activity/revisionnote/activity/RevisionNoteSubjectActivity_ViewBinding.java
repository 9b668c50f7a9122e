/*
 * Wires the views of RevisionNoteSubjectActivity into its fields and routes clicks on the back,
 * refresh and MCQ-test download images to its onViewClicked method. Each view is looked up by id
 * under the given root and cast to the field's type, and the quoted description names the field if
 * a lookup fails. The three clickable views are also kept here so unbind can detach their
 * listeners. unbind must run at most once, since a second call throws IllegalStateException.
 */
package com.brinolia.isccore.activity.revisionnote.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;
import com.brinolia.isccore.utils.RobotoTextView;

public class RevisionNoteSubjectActivity_ViewBinding implements Unbinder {
  private RevisionNoteSubjectActivity target;

  /**
   * Held only so unbind can remove the click listener set on the back image.
   */
  private View imgBackClickable;

  private View imgRefreshClickable;

  private View mDownloadMcqTestClickable;

  @UiThread
  public RevisionNoteSubjectActivity_ViewBinding(RevisionNoteSubjectActivity target) {
    // Uses the window's decor view as the lookup root, so the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RevisionNoteSubjectActivity_ViewBinding(final RevisionNoteSubjectActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickable = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so a double tap
    // does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_refresh, "field 'img_refresh' and method 'onViewClicked'");
    target.img_refresh = Utils.castView(view, R.id.img_refresh, "field 'img_refresh'", ImageView.class);
    imgRefreshClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RobotoTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mDownloadMcqTest, "field 'mDownloadMcqTest' and method 'onViewClicked'");
    target.mDownloadMcqTest = Utils.castView(view, R.id.mDownloadMcqTest, "field 'mDownloadMcqTest'", ImageView.class);
    mDownloadMcqTestClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressMcqTest = Utils.findRequiredViewAsType(source, R.id.mProgressMcqTest, "field 'mProgressMcqTest'", ProgressBar.class);
    target.mProgressMcqTestValue = Utils.findRequiredViewAsType(source, R.id.mProgressMcqTestValue, "field 'mProgressMcqTestValue'", TextView.class);
    target.mTransViewMcqTest = Utils.findRequiredViewAsType(source, R.id.mTransViewMcqTest, "field 'mTransViewMcqTest'", RelativeLayout.class);
    target.mErrorMsg = Utils.findRequiredViewAsType(source, R.id.mErrorMsg, "field 'mErrorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RevisionNoteSubjectActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.img_refresh = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.mDownloadMcqTest = null;
    target.mProgressMcqTest = null;
    target.mProgressMcqTestValue = null;
    target.mTransViewMcqTest = null;
    target.mErrorMsg = null;

    // Listeners are cleared after the fields, so the click views no longer hold handlers that
    // point back to the activity.
    imgBackClickable.setOnClickListener(null);
    imgBackClickable = null;
    imgRefreshClickable.setOnClickListener(null);
    imgRefreshClickable = null;
    mDownloadMcqTestClickable.setOnClickListener(null);
    mDownloadMcqTestClickable = null;
  }
}

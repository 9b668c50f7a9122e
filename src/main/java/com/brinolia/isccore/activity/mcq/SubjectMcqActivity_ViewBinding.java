/*
 * Binds a SubjectMcqActivity's layout views to its fields and sends clicks on the back, refresh
 * and download icons to its onViewClicked method. The constructor looks up each view by id under a
 * source view (the window's decor view by default) and casts it to the field's type. The three
 * clickable views are also kept here so their listeners can be removed later. unbind clears the
 * activity's fields and those listeners, and may run only once per binding.
 */
package com.brinolia.isccore.activity.mcq;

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

public class SubjectMcqActivity_ViewBinding implements Unbinder {
  private SubjectMcqActivity target;

  /**
   * Kept apart from target.imgBack so unbind can still detach the click listener after that field
   * has been nulled; the next two fields serve the same purpose.
   */
  private View imgBackView;

  private View imgRefreshView;

  private View mDownloadMcqTestView;

  @UiThread
  public SubjectMcqActivity_ViewBinding(SubjectMcqActivity target) {
    // The decor view is the root of the activity's window, so any id in the content view is found
    // under it; the layout must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectMcqActivity_ViewBinding(final SubjectMcqActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this description string names both the
    // field and the click method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a click that arrives too soon after an earlier one, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_refresh, "field 'img_refresh' and method 'onViewClicked'");
    target.img_refresh = Utils.castView(view, R.id.img_refresh, "field 'img_refresh'", ImageView.class);
    imgRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one call, and no reference is kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RobotoTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mDownloadMcqTest, "field 'mDownloadMcqTest' and method 'onViewClicked'");
    target.mDownloadMcqTest = Utils.castView(view, R.id.mDownloadMcqTest, "field 'mDownloadMcqTest'", ImageView.class);
    mDownloadMcqTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressMcqTest = Utils.findRequiredViewAsType(source, R.id.mProgressMcqTest, "field 'mProgressMcqTest'", ProgressBar.class);
    target.mProgressMcqTestValue = Utils.findRequiredViewAsType(source, R.id.mProgressMcqTestValue, "field 'mProgressMcqTestValue'", TextView.class);
    target.mErrorMsg = Utils.findRequiredViewAsType(source, R.id.mErrorMsg, "field 'mErrorMsg'", TextView.class);
    target.mTransViewMcqTest = Utils.findRequiredViewAsType(source, R.id.mTransViewMcqTest, "field 'mTransViewMcqTest'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectMcqActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.img_refresh = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.mDownloadMcqTest = null;
    target.mProgressMcqTest = null;
    target.mProgressMcqTestValue = null;
    target.mErrorMsg = null;
    target.mTransViewMcqTest = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
    mDownloadMcqTestView.setOnClickListener(null);
    mDownloadMcqTestView = null;
  }
}

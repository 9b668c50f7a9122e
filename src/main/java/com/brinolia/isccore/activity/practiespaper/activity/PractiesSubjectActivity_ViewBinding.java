/*
 * Wires a PractiesSubjectActivity's views into its fields with ButterKnife helpers and sends
 * clicks on the back, refresh and download images to the activity's onViewClicked. The constructor
 * looks up each required view under the given root and casts it to the field's type. It keeps the
 * three clickable views in private fields so that unbind can detach their listeners later. unbind
 * clears every bound field and may run only once.
 */
package com.brinolia.isccore.activity.practiespaper.activity;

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

public class PractiesSubjectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which turns the null check there into the guard against a second call.
   */
  private PractiesSubjectActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity's fields are
   * cleared.
   */
  private View imgBackView;
  private View imgRefreshView;
  private View mDownloadMcqTestView;

  @UiThread
  public PractiesSubjectActivity_ViewBinding(PractiesSubjectActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PractiesSubjectActivity_ViewBinding(final PractiesSubjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the tree; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // ButterKnife's debouncing listener, so a burst of taps does not reach the handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same handler, which has to tell the buttons apart by the
        // clicked view.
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
    target.mTransViewMcqTest = Utils.findRequiredViewAsType(source, R.id.mTransViewMcqTest, "field 'mTransViewMcqTest'", RelativeLayout.class);
    target.mErrorMsg = Utils.findRequiredViewAsType(source, R.id.mErrorMsg, "field 'mErrorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PractiesSubjectActivity target = this.target;
    // A second unbind fails fast here instead of running into the views that were already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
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

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener classes.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgRefreshView.setOnClickListener(null);
    imgRefreshView = null;
    mDownloadMcqTestView.setOnClickListener(null);
    mDownloadMcqTestView = null;
  }
}

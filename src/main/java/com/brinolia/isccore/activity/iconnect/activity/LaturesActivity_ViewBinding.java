/*
 * Connects the view fields of LaturesActivity to views found in a layout, and clears them again.
 * The one-argument constructor searches the activity window's decor view; each lookup uses
 * findRequiredViewAsType, which fails when an ID is absent or the view has another type. unbind
 * nulls each field and may run only once, since a second call throws IllegalStateException.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;
import com.brinolia.isccore.calendar.view.MonthPager;

public class LaturesActivity_ViewBinding implements Unbinder {
  private LaturesActivity target;

  @UiThread
  public LaturesActivity_ViewBinding(LaturesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaturesActivity_ViewBinding(LaturesActivity target, View source) {
    this.target = target;

    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.mPrev = Utils.findRequiredViewAsType(source, R.id.mPrev, "field 'mPrev'", ImageView.class);
    target.mMonthName = Utils.findRequiredViewAsType(source, R.id.mMonthName, "field 'mMonthName'", TextView.class);
    target.tv_notfound = Utils.findRequiredViewAsType(source, R.id.tv_notfound, "field 'tv_notfound'", TextView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.mNext, "field 'mNext'", ImageView.class);
    // The layout ID calendar_view is bound to the monthPager field.
    target.monthPager = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'monthPager'", MonthPager.class);
    target.mDataList = Utils.findRequiredViewAsType(source, R.id.mDataList, "field 'mDataList'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaturesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind finds null and throws.
    this.target = null;

    target.img_back = null;
    target.tv_title = null;
    target.mPrev = null;
    target.mMonthName = null;
    target.tv_notfound = null;
    target.mNext = null;
    target.monthPager = null;
    target.mDataList = null;
    target.content = null;
  }
}

/*
 * Connects the two TextViews of CourseListAdpater's ViewHolder to its fields and later clears
 * them. The constructor looks up tv_course_name and tv_course_date in the row view as required
 * TextViews. unbind nulls both fields and can run only once, because a second call finds target
 * already null and throws IllegalStateException.
 */
package com.brinolia.isccore.activity.event;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;

public class CourseListAdpater$ViewHolder_ViewBinding implements Unbinder {
  private CourseListAdpater.ViewHolder target;

  @UiThread
  public CourseListAdpater$ViewHolder_ViewBinding(CourseListAdpater.ViewHolder target, View source) {
    this.target = target;

    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseDate = Utils.findRequiredViewAsType(source, R.id.tv_course_date, "field 'tvCourseDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListAdpater.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvCourseDate = null;
  }
}

/*
 * Binds the row views of an event list item to the fields of its view holder. The constructor
 * looks up each view by id inside the given row view and stores it in the matching holder field.
 * unbind() later sets those fields back to null. The binding keeps its target only until the first
 * unbind, and calling unbind again throws.
 */
package com.brinolia.isccore.activity.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;

public class EventListAdpater$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. Null means the bindings were already cleared.
   */
  private EventListAdpater.ViewHolder target;

  @UiThread
  public EventListAdpater$ViewHolder_ViewBinding(EventListAdpater.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the given row view for the id and casts the result to the listed type.
    // The quoted text names the field in the failure message when the view cannot be found.
    target.imgEvent = Utils.findRequiredViewAsType(source, R.id.img_event, "field 'imgEvent'", ImageView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvEventBy = Utils.findRequiredViewAsType(source, R.id.tv_event_by, "field 'tvEventBy'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvActulPrice = Utils.findRequiredViewAsType(source, R.id.tv_actul_price, "field 'tvActulPrice'", TextView.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.linCourInfo = Utils.findRequiredViewAsType(source, R.id.lin_cour_info, "field 'linCourInfo'", LinearLayout.class);
    target.lin_main_click = Utils.findRequiredViewAsType(source, R.id.lin_main_click, "field 'lin_main_click'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListAdpater.ViewHolder target = this.target;
    // Clearing the target before nulling the fields makes a second unbind fail fast instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEvent = null;
    target.tvEventName = null;
    target.tvDate = null;
    target.tvEventBy = null;
    target.tvPrice = null;
    target.tvActulPrice = null;
    target.tvContinue = null;
    target.imgPlay = null;
    target.linCourInfo = null;
    target.lin_main_click = null;
  }
}

/*
 * Wires EventListActivity's annotated fields to the views found by id in a source view, and sends
 * clicks on img_back and btn_subscribe to onViewClicked. The one-argument constructor searches the
 * activity window's decor view, so setContentView must already have run. unbind reverses the work:
 * it nulls the fields and detaches the two click listeners, using the views kept for that purpose.
 */
package com.brinolia.isccore.activity.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;
import com.brinolia.isccore.utils.RobotoButton;
import com.brinolia.isccore.utils.RobotoTextView;

public class EventListActivity_ViewBinding implements Unbinder {
  private EventListActivity target;

  /**
   * Kept so unbind can detach the click listener after the target field has been nulled.
   */
  private View imgBackView;

  private View btnSubscribeView;

  @UiThread
  public EventListActivity_ViewBinding(EventListActivity target) {
    // Searches the whole window, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventListActivity_ViewBinding(final EventListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Debouncing drops rapid repeat clicks, so a double tap on back triggers onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RobotoTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSubscribe' and method 'onViewClicked'");
    target.btnSubscribe = Utils.castView(view, R.id.btn_subscribe, "field 'btnSubscribe'", RobotoButton.class);
    btnSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.recyEvent = Utils.findRequiredViewAsType(source, R.id.recy_event, "field 'recyEvent'", RecyclerView.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swip_layout, "field 'swipLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.btnSubscribe = null;
    target.header = null;
    target.recyEvent = null;
    target.swipLayout = null;

    // The anonymous listeners capture target, so detaching them keeps the views from holding the
    // activity after unbinding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnSubscribeView.setOnClickListener(null);
    btnSubscribeView = null;
  }
}

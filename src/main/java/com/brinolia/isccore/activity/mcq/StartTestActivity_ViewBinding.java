/*
 * Links StartTestActivity's view fields to the views found by id under a source view. It also
 * routes clicks on the back image to onViewClicked through a debouncing listener. The constructor
 * does all lookups at once and fails when a required view is absent or has the wrong type. unbind
 * reverses the work, clearing the fields and the listener, and may run only once per binding.
 */
package com.brinolia.isccore.activity.mcq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;
import com.brinolia.isccore.utils.RobotoBoldButton;
import com.brinolia.isccore.utils.RobotoBoldTextview;
import com.brinolia.isccore.utils.RobotoTextView;

public class StartTestActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this to catch a second call.
   */
  private StartTestActivity target;

  /**
   * Held so unbind can detach the click listener it installed.
   */
  private View imgBackView;

  @UiThread
  public StartTestActivity_ViewBinding(StartTestActivity target) {
    // Uses the window's decor view as the root, so every bound id must be inside the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartTestActivity_ViewBinding(final StartTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops clicks repeated in quick succession, so onViewClicked does not
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup finds the view and casts it to the field's type, and it throws if the view is
    // absent or of another class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RobotoTextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", RobotoBoldTextview.class);
    target.toggleTimer = Utils.findRequiredViewAsType(source, R.id.toggle_timer, "field 'toggleTimer'", ToggleButton.class);
    target.btnStartTest = Utils.findRequiredViewAsType(source, R.id.btn_start_test, "field 'btnStartTest'", RobotoBoldButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartTestActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so they are not kept alive
    // after unbinding.
    target.imgBack = null;
    target.tvTitle = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.linear = null;
    target.card = null;
    target.timer = null;
    target.tvText = null;
    target.toggleTimer = null;
    target.btnStartTest = null;

    // Removes the listener, since it holds the target and would otherwise keep calling
    // onViewClicked on it.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

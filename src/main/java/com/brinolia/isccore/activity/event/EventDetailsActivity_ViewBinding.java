/*
 * Sets and clears EventDetailsActivity's bound view fields in the ButterKnife style, and
 * ButterKnife.bind(activity) constructs it with that activity. The constructor looks up each
 * field's view by id under a root view and assigns it to the field. unbind later sets every one of
 * those fields back to null. A binding object can be unbound only once, and the one-argument
 * constructor needs the activity's content to be set already, because it searches the window's
 * decor view.
 */
package com.brinolia.isccore.activity.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinolia.isccore.R;
import com.brinolia.isccore.utils.RobotoBoldButton;
import com.brinolia.isccore.utils.RobotoButton;
import com.brinolia.isccore.utils.RobotoEditTextView;
import com.brinolia.isccore.utils.RobotoTextView;

public class EventDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null afterwards marks the binding as already cleared.
     */
    private EventDetailsActivity target;

    @UiThread
    public EventDetailsActivity_ViewBinding(EventDetailsActivity target) {
        // Uses the decor view as root so every view in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventDetailsActivity_ViewBinding(EventDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the given
        // class. The description, e.g. "field 'imgBack'", names the field in that error, so a
        // layout change that drops or retypes a view fails here.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RobotoTextView.class);
        target.btnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnSubscribe'", RobotoButton.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        target.imgEvent = Utils.findRequiredViewAsType(source, R.id.img_event, "field 'imgEvent'", ImageView.class);
        target.tvEventTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'tvEventTitle'", TextView.class);
        target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tv_event_date, "field 'tvEventDate'", TextView.class);
        target.tvEventWatch = Utils.findRequiredViewAsType(source, R.id.tv_event_watch, "field 'tvEventWatch'", TextView.class);
        target.tvEventDuration = Utils.findRequiredViewAsType(source, R.id.tv_event_duration, "field 'tvEventDuration'", TextView.class);
        target.tvEventLang = Utils.findRequiredViewAsType(source, R.id.tv_event_lang, "field 'tvEventLang'", TextView.class);
        target.tvEventAge = Utils.findRequiredViewAsType(source, R.id.tv_event_age, "field 'tvEventAge'", TextView.class);
        target.recyArtise = Utils.findRequiredViewAsType(source, R.id.recy_artise, "field 'recyArtise'", RecyclerView.class);
        target.tvEventNote = Utils.findRequiredViewAsType(source, R.id.tv_event_note, "field 'tvEventNote'", TextView.class);
        target.tvEventAbout = Utils.findRequiredViewAsType(source, R.id.tv_event_about, "field 'tvEventAbout'", TextView.class);
        target.recyCourse = Utils.findRequiredViewAsType(source, R.id.recy_course, "field 'recyCourse'", RecyclerView.class);
        target.tvEventTc = Utils.findRequiredViewAsType(source, R.id.tv_event_tc, "field 'tvEventTc'", TextView.class);
        target.tvEventInstruction = Utils.findRequiredViewAsType(source, R.id.tv_event_Instruction, "field 'tvEventInstruction'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvActulPrice = Utils.findRequiredViewAsType(source, R.id.tv_actul_price, "field 'tvActulPrice'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", RobotoButton.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
        target.lin_course_detl = Utils.findRequiredViewAsType(source, R.id.lin_course_detl, "field 'lin_course_detl'", LinearLayout.class);
        // The two contact form inputs bound here are the ones read and validated when the
        // registration is confirmed.
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", RobotoEditTextView.class);
        target.linEditbox = Utils.findRequiredViewAsType(source, R.id.lin_editbox, "field 'linEditbox'", LinearLayout.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", RobotoEditTextView.class);
        target.linEditboxEmail = Utils.findRequiredViewAsType(source, R.id.lin_editbox_email, "field 'linEditboxEmail'", LinearLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", RobotoBoldButton.class);
        target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btnWithdraw, "field 'btnWithdraw'", RobotoBoldButton.class);
        target.mWithdraw = Utils.findRequiredViewAsType(source, R.id.mWithdraw, "field 'mWithdraw'", RelativeLayout.class);
        target.img_about = Utils.findRequiredViewAsType(source, R.id.img_about, "field 'img_about'", ImageView.class);
        target.img_tc = Utils.findRequiredViewAsType(source, R.id.img_tc, "field 'img_tc'", ImageView.class);
        target.img_course_dtl = Utils.findRequiredViewAsType(source, R.id.img_course_dtl, "field 'img_course_dtl'", ImageView.class);
        target.imgInstruction = Utils.findRequiredViewAsType(source, R.id.img_Instruction, "field 'imgInstruction'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventDetailsActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views, and the local copy keeps the activity reachable
        // for the assignments below.
        this.target = null;

        // Each bound field becomes null, so the activity no longer references its views; code that
        // reads these fields after unbind gets null.
        target.imgBack = null;
        target.tvTitle = null;
        target.btnSubscribe = null;
        target.header = null;
        target.imgEvent = null;
        target.tvEventTitle = null;
        target.tvEventDate = null;
        target.tvEventWatch = null;
        target.tvEventDuration = null;
        target.tvEventLang = null;
        target.tvEventAge = null;
        target.recyArtise = null;
        target.tvEventNote = null;
        target.tvEventAbout = null;
        target.recyCourse = null;
        target.tvEventTc = null;
        target.tvEventInstruction = null;
        target.tvPrice = null;
        target.tvActulPrice = null;
        target.btnSubmit = null;
        target.linBottom = null;
        target.lin_course_detl = null;
        target.etMobile = null;
        target.linEditbox = null;
        target.etEmail = null;
        target.linEditboxEmail = null;
        target.btnCancel = null;
        target.btnWithdraw = null;
        target.mWithdraw = null;
        target.img_about = null;
        target.img_tc = null;
        target.img_course_dtl = null;
        target.imgInstruction = null;
    }
}

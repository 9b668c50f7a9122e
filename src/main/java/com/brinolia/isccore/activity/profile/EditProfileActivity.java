/*
 * Fills the fields from MainUser and the prefs, checks them on save and sends them through
 * CallRequest.update_profile, keeping a progress indicator up until onTaskCompleted is called. On
 * a true status the returned data is written into mySharedPref first, then App.mainUser is rebuilt
 * from those prefs and App.Target copied from them, and the screen closes. A false status shows
 * the server message and keeps the screen open so the student can retry.
 */
package com.brinolia.isccore.activity.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the profile fields MyProfileActivity shows: name, e-mail, school, the goal and the
 * previous year's result. The server saves them and answers with the whole profile, which goes
 * into the login prefs and MainUser, so MyProfileActivity shows it again on resume.
 */
public class EditProfileActivity extends BaseActivity implements AsynchTaskListner {
    public ImageView img_back;
    public TextView tv_title;
    public EditText et_first_name, et_last_name, et_email, et_school, et_target, et_previous_target;
    public Button btn_save;
    public App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        Utils.logUser();
        app = App.getInstance();

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        et_first_name = findViewById(R.id.et_first_name);
        et_last_name = findViewById(R.id.et_last_name);
        et_email = findViewById(R.id.et_email);
        et_school = findViewById(R.id.et_school);
        et_target = findViewById(R.id.et_target);
        et_previous_target = findViewById(R.id.et_previous_target);
        btn_save = findViewById(R.id.btn_save);

        tv_title.setText("Edit Profile");
        et_first_name.setText(MainUser.getFirstName());
        et_last_name.setText(MainUser.getLastName());
        et_email.setText(MainUser.getEmailID());
        et_school.setText(MainUser.getSchoolName());
        // The two target fields come from the stored label values in mySharedPref, not from
        // MainUser.
        et_target.setText(mySharedPref.getlblTarget());
        et_previous_target.setText(mySharedPref.getlblPrviousTarget());

        img_back.setOnClickListener(v -> onBackPressed());
        btn_save.setOnClickListener(v -> save());
    }

    /**
     * Only first name, last name and e-mail are checked, in that order, and only the first failing
     * field gets an error; for example a first name of "   " trims to empty, so only et_first_name
     * is marked and nothing is sent. School and both target fields may be empty.
     */
    private void save() {
        String first = et_first_name.getText().toString().trim();
        String last = et_last_name.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        if (TextUtils.isEmpty(first)) {
            et_first_name.setError("Please Enter First Name");
        } else if (TextUtils.isEmpty(last)) {
            et_last_name.setError("Please Enter Last Name");
        } else if (!Utils.isValidEmail(email)) {
            et_email.setError("Enter appropriate Email ID");
        } else if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet_msg), this);
        } else {
            Utils.hideSoftKeyboard(this);
            // The request answers through onTaskCompleted, which hides this indicator again.
            showProgress(true, false);
            new CallRequest(this).update_profile(first, last, email, et_school.getText().toString().trim(),
                    et_target.getText().toString().trim(), et_previous_target.getText().toString().trim());
        }
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        // Hidden before any check, so it never stays up on an empty, failed or unrelated answer.
        showProgress(false, true);
        // An empty or missing answer returns without a message and leaves the screen open.
        if (response == null || response.isEmpty() || request != Constant.REQUESTS.update_profile) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(response);
            // getBoolean throws JSONException when "status" is absent; the catch below then only
            // logs it and the screen stays open.
            if (!jo.getBoolean("status")) {
                Utils.showAlert(jo.getString("message"), this);
                return;
            }
            JSONObject data = jo.getJSONObject("data");
            // optString gives "" for an absent key, so a field missing from the answer overwrites
            // the stored value with an empty string.
            mySharedPref.setFirst_name(data.optString("FirstName"));
            mySharedPref.setLast_name(data.optString("LastName"));
            mySharedPref.setEmailID(data.optString("EmailID"));
            mySharedPref.setSchool_name(data.optString("SchoolName"));
            // Stored from the answer even though no field on this screen edits it.
            mySharedPref.setInstitutename(data.optString("Institutename"));
            mySharedPref.setTarget(data.optString("Target"));
            mySharedPref.setlblPrviousTarget(data.optString("lblPrviousTarget"));
            // Must come after the pref writes above, since the user object is built from the
            // prefs, not from the JSON.
            App.mainUser = Utils.DataSherdToAppClass(app, mySharedPref);
            App.Target = mySharedPref.getTarget();
            // Falls back to "Profile updated" when the answer has no message.
            Utils.showToast(jo.optString("message", "Profile updated"), this);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs login as a chain of requests that all answer through one onTaskCompleted: sendOtp shows the
 * OTP panel and fills in the code, and verifyOtp either logs in a registered number or opens the
 * registration panel and loads the standard list into a StandardAdapter. register then sends the
 * form together with the chosen standard, and both successful endings go through login. The number
 * checked in sendOtp is kept in the mobile field and reused by verifyOtp and register, so a later
 * edit to the text box is ignored. Every reply hides the progress first, and only the new-number
 * branch shows it again for its follow-up request.
 */
package com.brinolia.isccore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.adapter.StandardAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.custominterface.CursorNullListner;
import com.brinolia.isccore.model.StandardModel;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Login by mobile number and OTP. The server sends the OTP (App.Otp, filled in through
 * otpReceived as an SMS reader would); a verified number that is registered logs in, a new one
 * registers first with its name, e-mail and standard (StandardAdapter). The profile the server
 * answers with is written to the login prefs, then the dashboard opens with a sync.
 */
public class MobiLoginActivity extends BaseActivity implements AsynchTaskListner, CursorNullListner {

    public App app;
    public TextView tv_title;
    public EditText et_mobile, et_otp, et_first_name, et_last_name, et_email, et_school;
    public Button btn_send_otp, btn_verify, btn_register;
    public LinearLayout lin_otp, lin_register;
    public RecyclerView recycler_standard;
    public StandardAdapter standardAdapter;
    public ArrayList<StandardModel> standardList = new ArrayList<>();
    /**
     * Set only once sendOtp has checked the number; until then it is empty.
     */
    private String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobi_login);
        app = App.getInstance();
        tv_title = findViewById(R.id.tv_title);
        et_mobile = findViewById(R.id.et_mobile);
        et_otp = findViewById(R.id.et_otp);
        et_first_name = findViewById(R.id.et_first_name);
        et_last_name = findViewById(R.id.et_last_name);
        et_email = findViewById(R.id.et_email);
        et_school = findViewById(R.id.et_school);
        btn_send_otp = findViewById(R.id.btn_send_otp);
        btn_verify = findViewById(R.id.btn_verify);
        btn_register = findViewById(R.id.btn_register);
        lin_otp = findViewById(R.id.lin_otp);
        lin_register = findViewById(R.id.lin_register);
        recycler_standard = findViewById(R.id.recycler_standard);
        recycler_standard.setLayoutManager(new LinearLayoutManager(this));
        tv_title.setText(R.string.login_title);
        // Reset on every create; it turns true only when verifyOtp finds a number that is not
        // registered.
        App.isFromNewRegister = false;

        btn_send_otp.setOnClickListener(v -> sendOtp());
        btn_verify.setOnClickListener(v -> verifyOtp());
        btn_register.setOnClickListener(v -> register());
    }

    private boolean online() {
        if (Utils.isNetworkAvailable(this)) {
            return true;
        }
        Utils.showToast(getString(R.string.no_internet_msg), this);
        return false;
    }

    private void sendOtp() {
        String number = et_mobile.getText().toString().trim();
        if (number.isEmpty()) {
            Utils.showToast(getString(R.string.login_enter_mobile), this);
        } else if (!number.matches("[0-9]{10}")) {
            Utils.showToast(getString(R.string.login_valid_mobile), this);
        } else if (online()) {
            mobile = number;
            showProgress(true, false);
            new CallRequest(this).sendOtp(mobile);
        }
    }

    private void verifyOtp() {
        String otp = et_otp.getText().toString().trim();
        if (otp.isEmpty()) {
            Utils.showToast(getString(R.string.login_enter_otp), this);
        } else if (online()) {
            showProgress(true, false);
            new CallRequest(this).verifyOtp(mobile, otp);
        }
    }

    private void register() {
        String first = et_first_name.getText().toString().trim();
        String last = et_last_name.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        if (first.isEmpty() || last.isEmpty()) {
            Utils.showToast(getString(R.string.login_enter_name), this);
        } else if (!Utils.isValidEmail(email)) {
            Utils.showToast(getString(R.string.login_valid_email), this);
        } else if (standardAdapter == null || standardAdapter.getStandardId() == null) {
            Utils.showToast(getString(R.string.login_choose_standard), this);
        } else if (online()) {
            showProgress(true, false);
            // The school name is sent as typed, even empty, since it is not checked above.
            new CallRequest(this).register(mobile, first, last, email, et_school.getText().toString().trim(),
                    standardAdapter.getStandardId());
        }
    }

    /** The OTP has come (App.Otp): it is filled in for the user. */
    @Override
    public void otpReceived() {
        // Called from the sendOtp reply as well, so the code goes into the field even when nothing
        // else delivers it.
        et_otp.setText(App.Otp);
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requestType) {
        // Hidden for every request type before the reply is looked at.
        showProgress(false, true);
        if (response == null || response.isEmpty()) {
            Utils.showToast(getString(R.string.no_internet_msg), this);
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            boolean status = json.optBoolean("status");
            switch (requestType) {
                case sendOtp:
                    Utils.showToast(json.optString("message"), this);
                    if (status) {
                        // Kept in the static App.Otp, which otpReceived then reads.
                        App.Otp = json.optString("Otp");
                        lin_otp.setVisibility(View.VISIBLE);
                        otpReceived();
                    }
                    break;
                case verifyOtp:
                    if (!status) {
                        Utils.showToast(json.optString("message"), this);
                    } else if ("1".equals(json.optString("IsRegistered"))) {
                        login(json.getJSONObject("data"));
                    } else {
                        // A new number: register it with a standard.
                        App.isFromNewRegister = true;
                        // The number is locked and the OTP controls hidden, so registration goes
                        // out with the mobile that was just verified.
                        et_mobile.setEnabled(false);
                        btn_send_otp.setVisibility(View.GONE);
                        lin_otp.setVisibility(View.GONE);
                        lin_register.setVisibility(View.VISIBLE);
                        // Shown again because the reply handling above has already hidden it.
                        showProgress(true, false);
                        new CallRequest(this).getStandeard("");
                    }
                    break;
                case getStandeard:
                    if (status) {
                        JSONArray data = json.getJSONArray("data");
                        JsonParserUniversal parser = new JsonParserUniversal();
                        // Cleared so that a second verify does not list the standards twice.
                        standardList.clear();
                        for (int i = 0; i < data.length(); i++) {
                            standardList.add((StandardModel) parser.parseJson(data.getJSONObject(i), new StandardModel()));
                        }
                        // A new adapter each time, so an earlier choice of standard is dropped
                        // with the old one.
                        standardAdapter = new StandardAdapter(standardList, this);
                        recycler_standard.setAdapter(standardAdapter);
                    } else {
                        Utils.showToast(json.optString("message"), this);
                    }
                    break;
                case register:
                    if (status) {
                        login(json.getJSONObject("data"));
                    } else {
                        Utils.showToast(json.optString("message"), this);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Parse errors are only logged; the progress was already hidden at the top.
            e.printStackTrace();
        }
    }

    /** Writes the profile to the login prefs and opens the dashboard with a sync. */
    private void login(JSONObject data) {
        // Every value comes through optString, so a missing key is saved as "" rather than null.
        mySharedPref.setStudent_id(data.optString("StudentID"));
        mySharedPref.setStudentCode(data.optString("StudentCode"));
        mySharedPref.setReg_key(data.optString("RegKey"));
        mySharedPref.setKeyStatus(data.optString("KeyStatus"));
        mySharedPref.setVersion(data.optString("Version"));
        mySharedPref.setFirst_name(data.optString("FirstName"));
        mySharedPref.setLast_name(data.optString("LastName"));
        mySharedPref.setEmailID(data.optString("EmailID"));
        mySharedPref.setRegMobNo(data.optString("RegMobNo"));
        mySharedPref.setSchool_name(data.optString("SchoolName"));
        mySharedPref.setInstitutename(data.optString("Institutename"));
        mySharedPref.setBoardID(data.optString("BoardID"));
        mySharedPref.setBoardName(data.optString("BoardName"));
        mySharedPref.setMediumID(data.optString("MediumID"));
        mySharedPref.setMediumName(data.optString("MediumName"));
        mySharedPref.setStandardID(data.optString("StandardID"));
        mySharedPref.setStandardName(data.optString("StandardName"));
        mySharedPref.setClassID(data.optString("ClassID"));
        mySharedPref.setClassName(data.optString("ClassName"));
        mySharedPref.setBranchID(data.optString("BranchID"));
        mySharedPref.setBatchID(data.optString("BatchID"));
        mySharedPref.setClassLogo2(data.optString("ClassLogo"));
        mySharedPref.setSubjects(data.optString("subjects"));
        mySharedPref.setGuuid(data.optString("Guid"));
        mySharedPref.setTarget(data.optString("Target"));
        mySharedPref.setlblPrviousTarget(data.optString("lblPrviousTarget"));
        mySharedPref.setProfileImage(data.optString("ProfileImage"));
        mySharedPref.setISEvaluter(data.optString("ISEvaluter"));
        mySharedPref.setCreatedOn(data.optString("CreatedOn"));
        // "n" until the dashboard's sync succeeds and sets it to "y".
        mySharedPref.setDownloadStatus("n");
        mySharedPref.setIsProperLogin("true");
        mySharedPref.setIsLoggedIn(true);
        // Rebuilt only after the prefs are written, because DataSherdToAppClass reads them.
        App.mainUser = Utils.DataSherdToAppClass(app, mySharedPref);
        App.app_Key = mySharedPref.getReg_key();
        App.Target = mySharedPref.getTarget();

        Intent intent = new Intent(this, DashBoardActivity.class);
        // No "LastVersion" extra is put here, so the dashboard stores the installed version code
        // once the sync succeeds.
        intent.putExtra("sync", "y");
        // Clearing the task removes the login screens from the back stack, so back from the
        // dashboard cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}

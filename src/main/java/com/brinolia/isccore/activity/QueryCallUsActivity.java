/*
 * Lets the user phone for help or send a written query, then reports the server's answer. Send
 * checks that the message is not empty, shows a progress indicator and passes the user's email and
 * text to CallRequest with this activity as the listener. onTaskCompleted hides the indicator and,
 * for the qurySendMail request, parses the JSON reply.
 */
package com.brinolia.isccore.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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

public class QueryCallUsActivity extends BaseActivity implements AsynchTaskListner {

    public ImageView img_back, img_callNow;
    public TextView tv_title;
    public Button btn_send;
    public EditText et_message;
    public App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_call_us);
        Utils.logUser();

        app = App.getInstance();
        img_callNow = (ImageView)findViewById(R.id.img_callNow);
        btn_send = (Button)findViewById(R.id.btn_send);
        et_message = (EditText) findViewById(R.id.et_message);

        img_callNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission, and the user still has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+915550100123", null));
                startActivity(intent);
            }
        });

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("Query");

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected, so a message made only of spaces
                // passes and is sent.
                if (et_message.getText().toString().equals("")){
                    Utils.showToast("Please fill the message",QueryCallUsActivity.this);
                }else {
                    // The indicator shown here is hidden at the start of onTaskCompleted.
                    showProgress(true,false);
                    CallRequest request = new CallRequest(QueryCallUsActivity.this);
                    // The sender address is read from MainUser at the moment of the tap, not
                    // stored in this activity.
                    request.querySendMail(MainUser.getEmailID(),et_message.getText().toString());
                }

            }
        });


    }
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        // Hidden before the null check so it also goes away when the response is null or empty. In
        // that case nothing else is shown to the user.
        showProgress(false,true);
        if (response != null && !response.isEmpty()) {
            switch (request) {
                // Only this request type is handled, and any other value falls to default and is
                // ignored.
                case qurySendMail:
                    showProgress(false,true);
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        boolean status = responseJson.getBoolean("status");
                        // On success the field is cleared. On failure the server's message is
                        // shown. A JSONException, for example a missing status, is logged and
                        // reported to the user.
                        if (status) {
                            et_message.setText("");
                            Utils.showAlert("Thank you for contacting us. We will shortly get back to you.",QueryCallUsActivity.this);

                        } else {
                            // getString throws if message is missing, which goes to the catch and
                            // shows the generic alert instead.
                            String message = responseJson.getString("message");
                            Utils.showAlert(message,QueryCallUsActivity.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.showAlert("Could not send your query. Please try again.",QueryCallUsActivity.this);
                    }

                    break;
                default:
                    break;
            }
        }
    }
}

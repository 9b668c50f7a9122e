/*
 * Shows the notice board: on creation it marks the stored notice-board notifications as opened in
 * the local database, shows a progress indicator and requests the notices from the server.
 * onTaskCompleted parses a successful reply into noticArray through LoganSquare and builds the
 * list; a false status shows the server's message in a dialog whose button closes the screen.
 * Every path through the notice-board reply, and a null or empty reply, hides the progress
 * indicator. Going back leads to the dashboard as a fresh task when App.isNoti is set.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.iconnect.NoticeBoard;
import com.brinolia.isccore.activity.iconnect.adapter.NoticeBoardAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBoardActivity extends BaseActivity implements AsynchTaskListner {

    public RecyclerView recycler_notice;
    public ImageView img_back;
    public TextView tv_title;
    public NoticeBoardAdapter adapter;
    public App app;
    public JsonParserUniversal jParser;
    public ArrayList<NoticeBoard> noticArray = new ArrayList<>();
    /**
     * Shared database manager, opened in onCreate before the update query runs.
     */
    public MyDBManager mDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_board);
        Utils.logUser();
        recycler_notice = findViewById(R.id.recycler_notice);
        tv_title = findViewById(R.id.tv_title);
        img_back = findViewById(R.id.img_back);
        app = App.getInstance();
        jParser = new JsonParserUniversal();
        mDb = MyDBManager.getInstance(this);
        mDb.open(this);
        // Sets isTypeOpen and isOpen to 1 on every notification row whose ModuleType is
        // notice_board, before the list has loaded.
        mDb.dbQuery("UPDATE notification SET isTypeOpen = 1,isOpen=1 WHERE ModuleType = 'notice_board' ");
        img_back.setOnClickListener(view -> onBackPressed());
        tv_title.setText("Notice Board");

        // The indicator shown here is hidden in onTaskCompleted.
        showProgress(true, true);
        new CallRequest(this).get_notice_board();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the dashboard is started only when App.isNoti is
        // set, and the flag is reset so this happens once per notification.
        super.onBackPressed();
        if (App.isNoti) {
            App.isNoti = false;
            Intent i = new Intent(this, DashBoardActivity.class);
            // set the new task and clear flags
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request_code) {
        if (response != null && !response.isEmpty()) {
            switch (request_code) {
                case get_notice_board:
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getBoolean("status")) {
                            JSONArray jsonArray = json.getJSONArray("data");
                            // An empty data array leaves noticArray and any list already shown
                            // unchanged.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                noticArray.clear();
                                // LoganSquare maps each array element onto a NoticeBoard. A parse
                                // failure raises IOException, which is logged and dismisses the progress indicator.
                                noticArray.addAll(LoganSquare.parseList(jsonArray.toString(), NoticeBoard.class));
                                // Builds a new adapter over the refilled list each time a reply is
                                // parsed.
                                setupRecyclerView();
                                showProgress(false, true);
                            } else {
                                showProgress(false, true);
                            }
                        } else {
                            showProgress(false, true);
                            // The server's message goes to a dialog whose Okay button finishes
                            // this screen.
                            showAlert(json.getString("message"));
                        }
                    } catch (JSONException e) {
                        showProgress(false, true);
                        e.printStackTrace();
                    } catch (IOException e) {
                        showProgress(false, true);
                        e.printStackTrace();
                    }
                    break;
            }
        } else {
            showProgress(false, true);
        }
    }


    /**
     * Schedules the fall-down layout animation before the adapter is set, so the rows animate on
     * the next layout pass.
     */
    private void setupRecyclerView() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,
                R.anim.layout_animation_fall_down);
        recycler_notice.setLayoutAnimation(controller);
        recycler_notice.scheduleLayoutAnimation();
        recycler_notice.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeBoardAdapter(noticArray, this,"");
        recycler_notice.setAdapter(adapter);
    }

    /**
     * Shows the message in a cancelable dialog; cancelling it keeps the screen open, while Okay
     * closes it.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage
                (message);
        builder.setCancelable(true);
        builder.setPositiveButton
                ("Okay",
                        (dialog, which) -> {
                            // The activity is finished first, then the dialog is dismissed.
                            finish();
                            dialog.dismiss();
                        });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}

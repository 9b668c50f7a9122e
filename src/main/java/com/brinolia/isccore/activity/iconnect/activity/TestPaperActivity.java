/*
 * Lists the recent test papers fetched from the server. onCreate marks test_paper notifications as
 * opened, shows progress and sends the get_recent_question_paper request. Responses come back
 * through onTaskCompleted, which either parses the data array into ITestPaper items and builds the
 * list, or shows the empty view with the server's message. onPaperStartTime sends the
 * SendPaperEnterTime request, whose reply is handled in the same onTaskCompleted switch.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.AddPaperStartTime;
import com.brinolia.isccore.activity.iconnect.ITestPaper;
import com.brinolia.isccore.activity.iconnect.adapter.TestPaperAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.ItemOffsetDecoration;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestPaperActivity extends BaseActivity implements AsynchTaskListner, AddPaperStartTime {
    private static final String TAG = "TestPaperActivity";
    public ImageView img_back;
    public TextView tv_title;
    public RecyclerView recycler_mcq_sub;
    public JsonParserUniversal jParser;
    /**
     * Holds the most recently parsed paper; every item is also added to paperArray, which backs
     * the adapter.
     */
    public ITestPaper paper;
    public ArrayList<Subject> EvaSubjectArray = new ArrayList<>();
    private TestPaperAdapter adapter;
    public MyDBManager mDb;
    public TextView tv_empty;
    /**
     * Backing list handed to every TestPaperAdapter built in setupRecyclerView; it is cleared
     * before each reload.
     */
    public ArrayList<ITestPaper> paperArray = new ArrayList<ITestPaper>();
    private LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paper);
        Utils.logUser();
        mDb = MyDBManager.getInstance(this);
        mDb.open(TestPaperActivity.this);
        jParser = new JsonParserUniversal();
        // Opening this screen marks every test_paper notification as both type-opened and opened,
        // whichever paper they refer to.
        mDb.dbQuery("UPDATE notification SET isTypeOpen = 1, isOpen=1 WHERE ModuleType = 'test_paper'");
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("Test Paper ");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        recycler_mcq_sub = (RecyclerView) findViewById(R.id.recycler_paper_sub);
        emptyView.setVisibility(View.GONE);
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen._4sdp);
        // One spacing decoration is added here; setupRecyclerView adds another only when none
        // exists, so the guard there normally skips and the spacing is not doubled.
        recycler_mcq_sub.addItemDecoration(new ItemOffsetDecoration(spacingInPixels));
        showProgress(true, true);
        // The reply is handled under the get_recent_question_paper case of onTaskCompleted.
        new CallRequest(this).get_recent_question_paper_activity();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Builds a new adapter over paperArray on each call and schedules the fall-down layout
     * animation again, so each successful load animates its rows in.
     */
    private void setupRecyclerView() {
        final Context context = recycler_mcq_sub.getContext();
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen._4sdp);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        recycler_mcq_sub.setLayoutAnimation(controller);
        recycler_mcq_sub.scheduleLayoutAnimation();
        RecyclerView.LayoutManager gridLayoutManager = new LinearLayoutManager(context);
        recycler_mcq_sub.setLayoutManager(gridLayoutManager);
        adapter = new TestPaperAdapter(paperArray, context);
        recycler_mcq_sub.setAdapter(adapter);
        if (recycler_mcq_sub.getItemDecorationCount() == 0) {
            recycler_mcq_sub.addItemDecoration(new ItemOffsetDecoration(spacingInPixels));
        }
    }

    @Override
    public void onTaskCompleted(String result, Constant.REQUESTS request) {
        // A null or empty result changes nothing, including the progress indicator shown before
        // the request.
        if (result != null && !result.isEmpty()) {
            switch (request) {
                case get_recent_question_paper:
                    Log.d(TAG, "result: " + result);
                    // The list is cleared and any existing adapter is notified before parsing, so
                    // old rows are not kept if parsing fails partway.
                    paperArray.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("status")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");

                            // An empty data array only hides the progress; the empty view stays
                            // hidden and no adapter is built.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jpaper = jsonArray.getJSONObject(i);
                                    // parseJson fills a new ITestPaper from this JSON object, and
                                    // the result is cast back to ITestPaper.
                                    paper = (ITestPaper) jParser.parseJson(jpaper, new ITestPaper());
                                    paperArray.add(paper);
                                }
                                setupRecyclerView();
                                showProgress(false, true);

                            } else {
                                showProgress(false, true);
                            }
                        } else {
                            showProgress(false, true);
                            tv_empty.setText(jsonObject.getString("message"));
                            recycler_mcq_sub.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        showProgress(false, true);
                        tv_empty.setText("Unable to load papers.");
                        recycler_mcq_sub.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                    break;
                // This reply only hides the progress; when status is true, it reads the data array
                // but does not act on it.
                case SendPaperEnterTime:
                    showProgress(false, true);
                    Log.d(TAG, "result: " + result);
                    try {
                        JSONObject jsonObjectqpaperstatus = new JSONObject(result);
                        if (jsonObjectqpaperstatus.getBoolean("status")) {
                            jsonObjectqpaperstatus.getJSONArray("data");
                        }
                    } catch (JSONException e) {
                        showProgress(false, true);
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }


    @Override
    public void onPaperStartTime(String paper_id, String userid, String paperstarttime, String status) {
        // Shows progress before sending the entry time; the SendPaperEnterTime case of
        // onTaskCompleted hides it.
        showProgress(true, false);
        new CallRequest(this).SendPaperEnterTime(paper_id, userid, paperstarttime, status);
    }
}

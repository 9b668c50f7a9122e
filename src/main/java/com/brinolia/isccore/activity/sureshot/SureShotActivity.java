/*
 * Shows a list of sure-shot papers fetched from the server. onCreate opens the database, wires the
 * back button, shows a progress indicator and sends the get_sure_shot request. The reply arrives
 * in onTaskCompleted, which parses the JSON into SureShot objects in sureShotArrayList and hands
 * that list to a new SureShotAdapter. A false status shows a dialog that can't be dismissed
 * instead, and its button leaves the screen. The adapter holds the same list object, so the list
 * is cleared and refilled before each adapter is built.
 */
package com.brinolia.isccore.activity.sureshot;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SureShotActivity extends BaseActivity implements AsynchTaskListner {

    public App app;
    public CursorParserUniversal cParse;
    public MyDBManager mDb;
    public JsonParserUniversal jParser;
    public SureShotActivity instance;

    public RecyclerView recycler_sure_shot;
    public SureShot sureShot;
    public View v;

    public ArrayList<SureShot> sureShotArrayList = new ArrayList<>();
    public SureShotAdapter adapter;

    public ImageView img_back;
    public TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_shot);
        Utils.logUser();
        // instance is assigned first because the database manager and the request below both take
        // it as their context.
        instance = this;
        mDb = MyDBManager.getInstance(instance);
        mDb.open(instance);

        recycler_sure_shot = findViewById(R.id.recycler_sure_shot);
        img_back=(ImageView)findViewById(R.id.img_back);
        tv_title=(TextView)findViewById(R.id.tv_title);

        tv_title.setText("Sure Shot");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        getResources().getDimensionPixelOffset(R.dimen._4sdp);

        jParser = new JsonParserUniversal();

        // This indicator is hidden only inside the get_sure_shot branch of onTaskCompleted, so a
        // null or empty response leaves it showing.
        showProgress(true,true);
        new CallRequest(instance).get_sure_shot();
    }


    /**
     * Builds a new layout manager and adapter on each call and schedules the slide-in layout
     * animation, so the rows animate in when the new adapter's items are first laid out.
     */
    private void setupRecyclerView(ArrayList<SureShot> sureShotArrayList) {

        // set up the RecyclerView
        Context context = recycler_sure_shot.getContext();
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_right);
        recycler_sure_shot.setLayoutAnimation(animation);
        recycler_sure_shot.scheduleLayoutAnimation();
        recycler_sure_shot.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SureShotAdapter(sureShotArrayList, context);


        recycler_sure_shot.setAdapter(adapter);
    }



    /**
     * Does nothing for a null or empty response, and handles only get_sure_shot. A JSONException,
     * for example from a missing key, is only printed; any rows parsed before it are not shown
     * because setupRecyclerView is never reached.
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {

        if (response != null && !response.isEmpty()) {
            try {
                JSONObject jobj;
                switch (request) {

                    case get_sure_shot:
                    {
                        showProgress(false,true);

                        jobj = new JSONObject(response);

                        // Clearing first keeps a repeated response from adding duplicate rows to
                        // the list the adapter displays.
                        sureShotArrayList.clear();

                        // getBoolean throws when status is absent, which jumps straight to the
                        // catch; only a true status reaches the array branch.
                        if (jobj.getBoolean("status")) {

                            // optJSONArray returns null when SureShot is missing or is not an
                            // array, and that case shows the server's message as a toast instead
                            // of a list.
                            if (jobj.optJSONArray("SureShot") != null) {

                                JSONArray jsonArray = jobj.getJSONArray("SureShot");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jobjEvent = jsonArray.getJSONObject(i);

                                    // Each item needs a fresh SureShot because the object itself
                                    // is stored in the list. getString throws on any absent key,
                                    // so every item must carry all six fields.
                                    sureShot = new SureShot();

                                    sureShot.setQFile(jobjEvent.getString("QFile"));
                                    sureShot.setQAFile(jobjEvent.getString("QAFile"));
                                    sureShot.setSureShotPaperName(jobjEvent.getString("SureShotPaperName"));
                                    sureShot.setAnswerPaperName(jobjEvent.getString("AnswerPaperName"));
                                    sureShot.setPaperName(jobjEvent.getString("PaperName"));
                                    sureShot.setSureShotPaperID(jobjEvent.getString("SureShotPaperID"));

                                    sureShotArrayList.add(sureShot);
                                }
                                // Runs once after the loop; an empty array still installs an
                                // adapter that shows no rows.
                                setupRecyclerView(sureShotArrayList);
                            } else {

                                Utils.showToast(jobj.getString("message"), instance);
                            }
                        }
                        else {

                            // The user can't dismiss this dialog without pressing Okay, and that
                            // button calls onBackPressed, so a false status always ends on leaving
                            // this screen.
                            AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                            builder.setMessage(jobj.getString("message"));
                            builder.setCancelable(false);
                            builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    onBackPressed();
                                }
                            });

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

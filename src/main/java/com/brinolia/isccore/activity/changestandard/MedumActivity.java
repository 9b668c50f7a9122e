/*
 * Fetches the media offered for the board saved in MainUser and lets the user pick one, as the
 * step after BoardActivity. It reuses the activity_board layout with its own title and empty
 * message, and follows the same request, parse and list-building flow as the board screen. Once a
 * row is selected, the next button saves the medium ID and name in MainUser and opens
 * StandardActivity.
 */
package com.brinolia.isccore.activity.changestandard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.adapter.MediumAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.model.MediumModel;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedumActivity extends BaseActivity implements AsynchTaskListner {
    public RecyclerView recycler_board;
    public MedumActivity instance;
    public MediumAdapter mediumAdapter;
    public MediumModel mediumModel;
    public TextView lbl_title;
    public FloatingActionButton btn_next, btn_prev;
    public String email;
    /**
     * Parsed media in the order the server sends them, passed to MediumAdapter.
     */
    public ArrayList<MediumModel> mediumArray = new ArrayList<>();
    /**
     * Medium names only; unlike the board screen, this list is not reset between replies.
     */
    public ArrayList<String> strMediumArray = new ArrayList<>();
    public String[] list_name;
    public App app;
    private LinearLayout emptyView;
    public TextView tv_empty;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board);
        //Logs User Details
        Utils.logUser();
        this.instance = this;

        recycler_board = (RecyclerView) findViewById(R.id.recycler_board);
        lbl_title = (TextView) findViewById(R.id.lbl_title);
        btn_next = (FloatingActionButton) findViewById(R.id.btn_next);
        btn_prev = (FloatingActionButton) findViewById(R.id.btn_prev);

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // The layout is shared with BoardActivity, so the empty text and the title are overwritten
        // here.
        tv_empty.setText("No Medium Available");

        lbl_title.setText("SELECT MEDIUM");
        CallRequest callRequest = new CallRequest(this);
        // Needs MainUser's board ID, which BoardActivity's next button saves before it opens this
        // screen.
        callRequest.getMedium(MainUser.getBoardID());
        btn_next.setOnClickListener((View view) -> {
            // Same order of checks as the board screen: network, then a loaded adapter, then a
            // selection; taps before the reply arrives do nothing.
            if (!Utils.isNetworkAvailable(instance)) {
                Utils.showToast(getString(R.string.no_internet_msg), instance);
                return;
            }

            if (mediumAdapter == null) {
                return;
            }

            if (TextUtils.isEmpty(mediumAdapter.getSelectedItem())) {
                Utils.showToast("Please Select Medium", MedumActivity.this);
            } else {
                // Saves the chosen medium in MainUser before StandardActivity opens.
                MainUser.setMediumID(mediumAdapter.getSelectedItem());
                MainUser.setMediumName(mediumAdapter.getMediumNamee());
                startActivity(new Intent(instance, StandardActivity.class));
            }
        });

        btn_prev.setOnClickListener((View view) -> {
            onBackPressed();
        });
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request_code) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        // A null or empty reply is ignored entirely, including the showProgress call.
        if (response != null && !response.isEmpty()) {
            switch (request_code) {
                case getMedium:
                    showProgress(false, true);
                    try {
                        jsonObject = new JSONObject(response);
                        // Status true with entries builds the list, status true with an empty
                        // "data" array shows the reply's "message", and status false disables the
                        // next button and shows the empty view.
                        if (jsonObject.getBoolean("status")) {
                            emptyView.setVisibility(View.GONE);
                            jsonArray = jsonObject.getJSONArray("data");

                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj_json = jsonArray.getJSONObject(i);
                                    mediumModel = new MediumModel();
                                    mediumModel.setMediumID(obj_json.getString("MediumID"));
                                    mediumModel.setMediumName(obj_json.getString("MediumName"));

                                    strMediumArray.add(mediumModel.getMediumName());
                                    mediumArray.add(mediumModel);
                                }
                                setupRecyclerView(mediumArray);
                            } else {
                                Utils.showToast(jsonObject.getString("message"), this);
                            }
                        } else {
                            btn_next.setAlpha((float) 0.5);
                            btn_next.setClickable(false);
                            recycler_board.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // Unlike the board screen, a parse failure here also shows a short toast
                        // before the exception is logged.
                        Utils.showToast("Medium", this);
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Two adapters are created over the same list; the one kept in mediumAdapter is attached
     * second and stays attached, so the selection the next button reads comes from the rows on
     * screen.
     */
    private void setupRecyclerView(ArrayList<MediumModel> arrayListMedium) {
        Context context = recycler_board.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_right);

        recycler_board.setLayoutAnimation(controller);
        recycler_board.scheduleLayoutAnimation();
        recycler_board.setLayoutManager(new LinearLayoutManager(context));
        recycler_board.setAdapter(new MediumAdapter(arrayListMedium, context));

        mediumAdapter = new MediumAdapter(arrayListMedium, context);
        recycler_board.setAdapter(mediumAdapter);
    }
}

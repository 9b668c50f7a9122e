/*
 * Lets the user pick an education board from a list fetched from the server, as the step before
 * MedumActivity. onCreate starts the request through CallRequest, and onTaskCompleted parses the
 * reply into BoardModel objects and builds the list with setupRecyclerView. The next button works
 * only once that adapter exists and a row is selected. It then saves the board ID and name in
 * MainUser, where MedumActivity reads the ID for its own request.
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
import com.brinolia.isccore.adapter.BoardAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.model.BoardModel;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardActivity extends BaseActivity implements AsynchTaskListner {
    public RecyclerView recycler_board;
    public BoardActivity instance;
    public BoardAdapter boardAdapter;
    public BoardModel boardModel;
    public TextView lbl_title;
    public FloatingActionButton btn_next, btn_prev;
    public String email;
    /**
     * Parsed boards in the order the server sends them; this list backs the adapter.
     */
    public ArrayList<BoardModel> boardArray = new ArrayList<>();
    /**
     * Display labels in the form name(full name), so BoardName "X" with BoardFullName "Y" gives
     * "X(Y)".
     */
    public ArrayList<String> strBoardArray = new ArrayList<>();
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
        app = App.getInstance();

        recycler_board = (RecyclerView) findViewById(R.id.recycler_board);
        lbl_title = (TextView) findViewById(R.id.lbl_title);
        btn_next = (FloatingActionButton) findViewById(R.id.btn_next);
        btn_prev = (FloatingActionButton) findViewById(R.id.btn_prev);

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // Set before the request, so the empty view already has board-specific text if the reply
        // reports no boards.
        tv_empty.setText("No Board Available");

        // The reply is handled in onTaskCompleted under the getBoard request code.
        CallRequest callRequest = new CallRequest(this);
        callRequest.getBoard();

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: network first, then whether the list has loaded, then
                // whether a board is selected; a tap before the reply has built the adapter does
                // nothing.
                if (!Utils.isNetworkAvailable(instance)) {
                    Utils.showToast(getString(R.string.no_internet_msg), instance);
                    return;
                }

                if (boardAdapter == null) {
                    return;
                }

                if (TextUtils.isEmpty(boardAdapter.getSelectedItem())) {
                    Utils.showToast("Please Select Education Board", BoardActivity.this);
                } else {
                    // The selected item from BoardAdapter is saved as the board ID that
                    // MedumActivity sends with its request.
                    MainUser.setBoardID(boardAdapter.getSelectedItem());
                    MainUser.setBoardName(boardAdapter.getBordeename());
                    startActivity(new Intent(instance, MedumActivity.class));
                }
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request_code) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        // A null or empty reply is ignored entirely, including the showProgress call.
        if (response != null && !response.isEmpty()) {
            switch (request_code) {
                case getBoard:
                    showProgress(false, true);
                    try {
                        jsonObject = new JSONObject(response);
                        // There are three outcomes. Status true with entries in "data" builds the
                        // list. Status true with an empty "data" array shows the reply's "message"
                        // as a toast. Status false greys out and disables the next button and
                        // shows the empty view in place of the list.
                        if (jsonObject.getBoolean("status")) {
                            // strBoardArray starts empty on each successful reply, while
                            // boardArray keeps earlier entries and adds the new ones after them.
                            strBoardArray = new ArrayList<>();
                            emptyView.setVisibility(View.GONE);
                            jsonArray = jsonObject.getJSONArray("data");

                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj_json = jsonArray.getJSONObject(i);
                                    boardModel = new BoardModel();
                                    boardModel.setBoardID(obj_json.getString("BoardID"));
                                    boardModel.setBoardName(obj_json.getString("BoardName"));
                                    boardModel.setBoardFullName(obj_json.getString("BoardFullName"));

                                    strBoardArray.add(boardModel.getBoardName() + "(" + boardModel.getBoardFullName() + ")");
                                    boardArray.add(boardModel);
                                }
                                setupRecyclerView(boardArray);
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
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Schedules the right-slide layout animation before the adapter is attached, so the rows
     * animate in on their first layout; the adapter is kept in boardAdapter so the next button can
     * read the selection.
     */
    private void setupRecyclerView(ArrayList<BoardModel> arrayListBoard) {
        Context context = recycler_board.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_right);

        recycler_board.setLayoutAnimation(controller);
        recycler_board.scheduleLayoutAnimation();
        recycler_board.setLayoutManager(new LinearLayoutManager(context));

        boardAdapter = new BoardAdapter(arrayListBoard, context);
        recycler_board.setAdapter(boardAdapter);
    }
}

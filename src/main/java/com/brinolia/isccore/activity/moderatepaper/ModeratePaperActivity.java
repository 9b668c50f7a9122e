/*
 * Screen for picking a subject and listing the moderate papers for it. onCreate wires the views,
 * opens the shared database manager and sends get_moderatepaper_subject; CallRequest replies
 * through onTaskCompleted, which branches on the Constant.REQUESTS value. The subject reply fills
 * boardSubArray and strBoardSubArray in step, with a "Select Subject" placeholder at index 0, so a
 * spinner position is also an index into boardSubArray. Choosing a row stores its SubjectID in
 * subjectSelected, and the search button sends get_moderatepaper with it. Each paper reply
 * rebuilds the list and the adapter, and a false status shows a dialog that cannot be cancelled
 * and whose button leaves the screen.
 */
package com.brinolia.isccore.activity.moderatepaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.boardpaper.BoardSubject;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.ItemOffsetDecoration;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.MyCustomTypeface;
import com.brinolia.isccore.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModeratePaperActivity  extends BaseActivity implements AsynchTaskListner {
    public BoardSubject boardSubObj;

    public RecyclerView recycler_board_paper;
    public TextView tv_title;
    public Button btn_search;
    public ImageView img_back;
    public MyDBManager mDb;
    public JsonParserUniversal jParser ;
    /**
     * Parallel to strBoardSubArray: the name at index i of the string list belongs to the object
     * at index i here, and index 0 of both holds the placeholder added before the server rows.
     */
    public ArrayList<BoardSubject> boardSubArray=new ArrayList<BoardSubject>();
    public ArrayList<String> strBoardSubArray=new ArrayList<String>();
    public Subject subjectObj;
    /**
     * Never reassigned in this class, so every setSelection(selcted) puts the spinner back on
     * position 0, the placeholder.
     */
    int selcted=0;
    public ArrayList<Subject> subArray=new ArrayList<Subject>();
    public ArrayList<String> strsubArray=new ArrayList<String>();
    /**
     * Stays null until a row other than 0 is picked, and keeps its last value if the placeholder
     * is picked again. The search button rejects position 0, so a null value is never sent.
     */
    public String subjectSelected;
    /**
     * Cleared at the start of each get_moderatepaper reply and passed by reference to the new
     * adapter.
     */
    public ArrayList<ModeratePaper> moderatePaperArrayList=new ArrayList<>();
    public ModeratePaper moderatePaper;
    public Spinner spSubject;

    public ModeratePaperAdapter adapter;
    public ModeratePaperActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_paper);
        Utils.logUser();
        // The activity is used as the Context for the database manager, requests, toasts, dialogs
        // and spinner adapters.
        instance=ModeratePaperActivity.this;
        mDb = MyDBManager.getInstance(instance);
        // The manager is obtained as a shared instance and then opened with this activity before
        // any later use.
        mDb.open(instance);
        spSubject=findViewById(R.id.spSubject);
        btn_search=findViewById(R.id.btn_search);
        recycler_board_paper=findViewById(R.id.recycler_board_paper);
        img_back=findViewById(R.id.img_back);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("Moderator Paper");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The dimension resource is converted to whole pixels. The decoration is added once here
        // because setupRecyclerView can run many times, and adding it there would stack the
        // offsets.
        int spacingInPixels = getResources().getDimensionPixelOffset(R.dimen._4sdp);
        recycler_board_paper.addItemDecoration(new ItemOffsetDecoration(spacingInPixels));
        jParser = new JsonParserUniversal();
        // The indicator is hidden as the first step of the matching case in onTaskCompleted. A
        // null or empty reply returns before any case runs, so it would stay visible.
        showProgress(true, true);
        new CallRequest(instance).get_moderatepaper_subject();
        // This placeholder only goes into subArray and strsubArray. The spinner itself is filled
        // from strBoardSubArray.
        subjectObj = new Subject();
        subjectObj.setSubjectName("Select Subject");
        strsubArray.add(subjectObj.getSubjectName());
        subArray.add(subjectObj);
        spSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTypeface(MyCustomTypeface.getTypeFace(instance,"fonts/Roboto-Regular.ttf"));

                // Position 0 is skipped, and the size check keeps the index within range. Picking
                // row 2, for example, stores boardSubArray.get(2).getSubjectID(), which is the
                // second subject from the server.
                if (position < boardSubArray.size() && spSubject.getSelectedItemPosition() != 0) {
                    subjectSelected= boardSubArray.get(position).getSubjectID();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(spSubject.getSelectedItemPosition() == 0){
                    Utils.showToast("Select Subject", instance);
                }else {
                    showProgress(true, true);
                    new CallRequest(instance).get_moderatepaper(subjectSelected);
                }
            }
        });
    }
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        // An empty reply ends here with no toast or dialog.
        if (response == null || response.isEmpty()){
            return;
        }
        try {
            switch (request) {
                case get_moderatepaper_subject:
                    showProgress(false, true);
                    JSONObject jsonObj = new JSONObject(response);
                    // The placeholder is added here, before any server row, so index 0 is always
                    // "Select Subject" whatever the status.
                    boardSubObj = new BoardSubject();
                    boardSubObj.setSubjectName("Select Subject");
                    strBoardSubArray.add(boardSubObj.getSubjectName());
                    boardSubArray.add(boardSubObj);
                    if (jsonObj.getBoolean("status")) {
                        // optJSONArray returns null when the key is missing or is not an array. In
                        // that case the spinner is still given the list holding only the
                        // placeholder, and the server message is shown as a toast.
                        if(jsonObj.optJSONArray("ModeratePaper") != null) {
                            JSONArray jsarray = jsonObj.getJSONArray("ModeratePaper");
                            for (int i = 0; i < jsarray.length(); i++) {
                                JSONObject jsobj = jsarray.getJSONObject(i);
                                // The object that jParser.parseJson returns is cast to
                                // BoardSubject before it is added to both lists.
                                boardSubObj = (BoardSubject) jParser.parseJson(jsobj, new BoardSubject());
                                boardSubArray.add(boardSubObj);
                                strBoardSubArray.add(boardSubObj.getSubjectName());
                            }
                            // The adapter is created only after the loop, so it sees every row.
                            // Selection then goes back to the placeholder.
                            spSubject.setAdapter(new ArrayAdapter<String>(instance, R.layout.custom_spinner_row, strBoardSubArray));
                            spSubject.setSelection(selcted);
                        } else {
                                spSubject.setAdapter(new ArrayAdapter<String>(instance, R.layout.custom_spinner_row, strBoardSubArray));
                                spSubject.setSelection(selcted);
                                Utils.showToast(jsonObj.getString("message"), instance);
                            }
                        }else {
                            // The spinner gets the placeholder-only list even when the status is
                            // false, before the alert is shown.
                            spSubject.setAdapter(new ArrayAdapter<String>(instance, R.layout.custom_spinner_row, strBoardSubArray));
                            spSubject.setSelection(selcted);
                            AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                            builder.setMessage(jsonObj.getString("message"));
                            // Because the dialog cannot be cancelled, only Okay closes it, and
                            // that calls onBackPressed and leaves the screen.
                            builder.setCancelable(false);
                            builder.setTitle("Alert");
                            builder.setIcon(android.R.drawable.ic_dialog_alert);
                            builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    onBackPressed();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                        }
                                break;
                        case get_moderatepaper:
                            showProgress(false, true);
                            JSONObject job = new JSONObject(response);
                            // Clearing first keeps repeated searches from adding to the results of
                            // earlier ones.
                            moderatePaperArrayList.clear();
                            if (job.getBoolean("status")) {
                                if(job.optJSONArray("ModeratePaper") != null) {
                                    JSONArray PaperArray = job.getJSONArray("ModeratePaper");
                                    for(int i = 0; i < PaperArray.length(); i++) {
                                        JSONObject jobject = PaperArray.getJSONObject(i);
                                        moderatePaper = new ModeratePaper();
                                        // getString throws JSONException when a key is missing.
                                        // The catch at the bottom then drops the rest of the
                                        // array, and setupRecyclerView is not reached.
                                        moderatePaper.setQFile(jobject.getString("QFile"));
                                        moderatePaper.setQAFile(jobject.getString("QAFile"));
                                        moderatePaper.setPaperName(jobject.getString("PaperName"));
                                        moderatePaper.setAnswerPaperName(jobject.getString("AnswerPaperName"));
                                        moderatePaper.setModeratePaperID(jobject.getString("ModeratePaperID"));
                                        moderatePaper.setModeratePaperName(jobject.getString("ModeratePaperName"));
                                        moderatePaperArrayList.add(moderatePaper);
                                    }
                                    // Runs only after every element has parsed, so the adapter
                                    // never sees a list that was filled only part of the way.
                                    setupRecyclerView(moderatePaperArrayList);
                                } else {
                                    Utils.showToast(job.getString("message"), instance);
                                }
                            }else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                                builder.setMessage(job.getString("message"));
                                builder.setCancelable(false);
                                builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        onBackPressed();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Each call schedules the right-to-left layout animation, so the rows animate in. It also sets
     * a new LinearLayoutManager and a new adapter, which replace any earlier ones.
     */
    private void setupRecyclerView(ArrayList<ModeratePaper> moderatePaper) {
        Context context = recycler_board_paper.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_right);

        recycler_board_paper.setLayoutAnimation(controller);
        recycler_board_paper.scheduleLayoutAnimation();
        recycler_board_paper.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ModeratePaperAdapter(moderatePaper,context);
        recycler_board_paper.setAdapter(adapter);
    }
}

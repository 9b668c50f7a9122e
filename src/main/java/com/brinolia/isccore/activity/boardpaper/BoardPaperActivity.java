/*
 * Lets the user pick a subject and lists the board papers for it. onCreate binds the views, shows
 * progress and requests the subject list. onTaskCompleted receives that reply and the paper reply,
 * and tells them apart by request type. The subject reply fills boardSubArray and strBoardSubArray
 * in step, behind a "Select Subject" placeholder at index 0, and binds the names to the spinner.
 * Picking a row stores that subject's ID, which the search button sends. The paper reply fills
 * boardPaperArray, records one download row in the local database and shows either the list or the
 * empty view.
 */
package com.brinolia.isccore.activity.boardpaper;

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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.DBConstant;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.BoardPaperDownload;
import com.brinolia.isccore.model.MainUser;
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

public class BoardPaperActivity extends BaseActivity implements  AsynchTaskListner{

    public Button btn_search;
    public JsonParserUniversal jParser;
    public Spinner spSubject;
    public BoardPaperActivity instance;

    public RecyclerView recycler_board_paper;
    public BoardPaperAdapter boardAdapter;

    public ImageView img_back;
    public TextView tv_title;

    private LinearLayout emptyView;
    public TextView tv_empty;

    /**
     * Parallel lists: entry i of strBoardSubArray is the spinner label for entry i of
     * boardSubArray, so a spinner position indexes straight into boardSubArray. Index 0 is the
     * placeholder, which has no subject ID.
     */
    public ArrayList<BoardSubject> boardSubArray = new ArrayList<>();
    public ArrayList<String> strBoardSubArray = new ArrayList<>();
    /**
     * Spinner position set after each adapter bind; it starts at 0, so the spinner opens on the
     * placeholder.
     */
    int selcted=0;
    /**
     * ID of the last real subject picked. It stays null until one is chosen, and the search button
     * refuses position 0, so it is set before any paper request goes out.
     */
    public String subjectSelected;
    public BoardSubject  boardSubObj;
    public  Subject subjectObj;

    public ArrayList<Subject> subArray = new ArrayList<>();
    public ArrayList<String> strsubArray = new ArrayList<>();
    /**
     * Rows shown by the adapter; cleared at the start of each paper reply, so a new search
     * replaces the old rows instead of appending to them.
     */
    public ArrayList<BoardPaperPreview> boardPaperArray = new ArrayList<>();
    public BoardPaperPreview boardPaperPreview;

    public  MyDBManager mDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_paper);
        Utils.logUser();

        instance = this;
        mDb = MyDBManager.getInstance(instance);
        // The database handle is opened here because the paper reply writes a download row through
        // it.
        mDb.open(instance);

        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_empty.setText("No Paper Available");
        spSubject = findViewById(R.id.spSubject);
        btn_search = findViewById(R.id.btn_search);
        recycler_board_paper = findViewById(R.id.recycler_board_paper);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("Board Paper");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Gap between list rows, read from a dimension resource as pixels.
        int spacing = getResources().getDimensionPixelOffset(R.dimen._4sdp);
        recycler_board_paper.addItemDecoration(new ItemOffsetDecoration(spacing));

        jParser = new JsonParserUniversal();
        // Progress stays up until onTaskCompleted hides it when the subject reply arrives.
        showProgress(true, true);
        new CallRequest(instance).get_subject_board();
        subjectObj = new Subject();
        subjectObj.setSubjectName("Select Subject");
        strsubArray.add(subjectObj.getSubjectName());
        subArray.add(subjectObj);
        spSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected (AdapterView <?> parent, View view,int position, long id)
            {
                ((TextView) parent.getChildAt(0)).setTypeface(MyCustomTypeface.getTypeFace(instance, "fonts/Roboto-Regular.ttf"));
                 // Position 0 is the placeholder, so it never sets an ID, and the bound check
                 // keeps get() inside boardSubArray. Example: with subjects A and B parsed,
                 // position 2 maps to boardSubArray[2], which is B.
                 if (position < boardSubArray.size() && spSubject.getSelectedItemPosition() != 0)
                 {
                     subjectSelected = boardSubArray.get(position).getSubjectID();
                 }

            }

            @Override
            public void onNothingSelected (AdapterView <?> parent)
            {
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The placeholder is still chosen, so there is no subject ID to send yet.
                if (spSubject.getSelectedItemPosition() == 0)
                {
                    Utils.showToast("Select Subject",instance);

                }
                else
                {
                    // Progress is hidden again when the paper reply reaches onTaskCompleted.
                    showProgress(true, true);
                    new CallRequest(instance).get_boardpaper(subjectSelected);
                }
            }
        });
    }

    /**
     * Progress is hidden for every response. A null or empty response leaves the screen as it is,
     * and a JSON error rebuilds the subject spinner or shows the empty list, with a toast.
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {
        showProgress(false, true);
        if (response != null && !response.isEmpty()) {
            try {
                switch (request) {
                    case get_subject_board:
                        JSONObject get_subject_board = new JSONObject(response);
                         // The placeholder is added before the status check, so index 0 holds it
                         // in every branch below that binds the adapter, including the catch
                         // block.
                         boardSubObj =  new BoardSubject();
                        boardSubObj.setSubjectName("Select Subject");
                        strBoardSubArray.add( boardSubObj.getSubjectName());
                        boardSubArray.add(boardSubObj);

                        // With status false the spinner is bound with only the placeholder, and a
                        // dialog that cannot be cancelled shows the server message; its Okay
                        // leaves this screen.
                        if(get_subject_board.getBoolean("status") == true) {

                            if (get_subject_board.getJSONArray("boardpaper") != null){

                                JSONArray jSuggestedQuestion = get_subject_board.getJSONArray("boardpaper");
                                for(int i=0;i<jSuggestedQuestion.length();i++) {

                                    // Each element is mapped into a fresh BoardSubject by the
                                    // universal parser, and its name is appended right after so
                                    // both lists keep the same index.
                                    boardSubObj = (BoardSubject) jParser.parseJson(jSuggestedQuestion.getJSONObject(i), new BoardSubject());
                                    boardSubArray.add(boardSubObj);
                                    strBoardSubArray.add(boardSubObj.getSubjectName());
                                }

                                // The adapter is bound only after the loop, over the full list of
                                // names.
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(instance, R.layout.custom_spinner_row,strBoardSubArray);
                                spSubject.setAdapter(adapter);
                                spSubject.setSelection(selcted);

                            }
                            else
                            {
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(instance, R.layout.custom_spinner_row,strBoardSubArray);
                                spSubject.setAdapter(adapter);
                                spSubject.setSelection(selcted);
                                Utils.showToast(get_subject_board.getString("message"),instance);
                            }


                        }else {
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(instance, R.layout.custom_spinner_row,strBoardSubArray);
                            spSubject.setAdapter(adapter);
                            spSubject.setSelection(selcted);

                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(instance);
                            alertDialog.setMessage(get_subject_board.getString("message"));
                            alertDialog.setCancelable(false);
                            alertDialog.setTitle("Alert");
                            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                            alertDialog.setPositiveButton("Okay", (dialog, which) -> {

                                onBackPressed();
                            });

                            AlertDialog alert1 = alertDialog.create();
                            alert1.show();
                        }
                        break;
                    case get_boardpaper:
                        showProgress(false, true);
                        JSONObject get_questions = new JSONObject(response);
                        boardPaperArray.clear();
                       if(get_questions.getBoolean("status") == true) {

                            if (get_questions.getJSONArray("boardpaper") != null){

                                JSONArray jSuggestedQuestion = get_questions.getJSONArray("boardpaper");
                                for( int i=0;i<jSuggestedQuestion.length();i++) {
                                    JSONObject jObj = jSuggestedQuestion.getJSONObject(i);

                                    boardPaperPreview = new BoardPaperPreview();
                                    // The six fields are copied by hand. getString throws
                                    // JSONException if any key is missing, and the catch block
                                    // then shows the empty view.
                                    boardPaperPreview.setQFile(jObj.getString("QFile"));
                                    boardPaperPreview.setQAFile(jObj.getString("QAFile"));
                                    boardPaperPreview.setPaperName(jObj.getString("PaperName"));
                                    boardPaperPreview.setAnswerPaperName(jObj.getString("AnswerPaperName"));
                                    boardPaperPreview.setBoardPaperName(jObj.getString("BoardPaperName"));
                                    boardPaperPreview.setSubjectName(jObj.getString("SubjectName"));

                                    boardPaperArray.add(boardPaperPreview);
                                }

                                // One row per response that found papers, not per paper. It takes
                                // the answer name of the last paper parsed in the loop above.
                                if (jSuggestedQuestion.length() > 0) {
                                    BoardPaperDownload mBoardPaper = new BoardPaperDownload();
                                    mBoardPaper.setStudentID(MainUser.getStudentId());
                                    mBoardPaper.setSubjectID(subjectSelected);
                                    mBoardPaper.setBoardPaperAnswers(boardPaperPreview.getAnswerPaperName());
                                    mDb.insertRow(mBoardPaper, DBConstant.board_paper_download);
                                }

                                // With zero papers in the reply the list is hidden and the empty
                                // view shown; otherwise a new adapter is built over
                                // boardPaperArray.
                                if(boardPaperArray==null || boardPaperArray.size()<=0){
                                    recycler_board_paper.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                else{
                                    setupRecyclerView(boardPaperArray);
                                    emptyView.setVisibility(View.GONE);
                                    recycler_board_paper.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                }

                            }
                            else
                            {
                                Utils.showToast(get_questions.getString("message"),instance);
                            }

                        }else {
                            // Status false shows the server message in a dialog that cannot be
                            // cancelled; its Okay leaves this screen.
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(instance);
                            alertDialog.setMessage(get_questions.getString("message"));
                            alertDialog.setCancelable(false);
                            alertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    onBackPressed();
                                }
                            });

                            AlertDialog alert1 = alertDialog.create();
                            alert1.show();
                        }
                        break;
                        default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse error partway through keeps whatever was already appended. Example: the
                // placeholder plus two subjects parsed before a bad third element gives a
                // three-row spinner.
                if (request == Constant.REQUESTS.get_subject_board) {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(instance, R.layout.custom_spinner_row,strBoardSubArray);
                    spSubject.setAdapter(adapter);
                    spSubject.setSelection(selcted);
                } else if (request == Constant.REQUESTS.get_boardpaper) {
                    // A paper reply that could not be parsed hides the list and shows the empty
                    // view.
                    recycler_board_paper.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                Utils.showToast("Something went wrong, please try again", instance);
            }

        }
    }

    /**
     * Runs on every search that returns papers. It builds a fresh layout manager and adapter over
     * the given list and schedules the layout animation, so the new rows animate in.
     */
    private void setupRecyclerView(ArrayList<BoardPaperPreview> boardPaperArray) {
        Context context = recycler_board_paper.getContext();
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context,R.anim.layout_animation_from_right);
        recycler_board_paper.setLayoutAnimation(controller);
        recycler_board_paper.scheduleLayoutAnimation();

        // use a linear layout manager
        recycler_board_paper.setLayoutManager(new LinearLayoutManager(context));
        boardAdapter = new BoardPaperAdapter(boardPaperArray, context);
        recycler_board_paper.setAdapter(boardAdapter);
    }
}

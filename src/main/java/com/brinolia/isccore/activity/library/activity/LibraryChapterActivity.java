/*
 * Shows the chapters of one library folder. onCreate reads FolderID, SubjectID and Subject from
 * the intent, fills the header and requests the chapter list for FolderID. onTaskCompleted parses
 * the reply's "library" array into libraryArrayList and only then builds the RecyclerView, passing
 * SubjectID and Subject to the adapter. A reply with a false status shows its message in a dialog
 * whose Okay button closes the screen.
 */
package com.brinolia.isccore.activity.library.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.library.Library;
import com.brinolia.isccore.activity.library.adapter.LibraryChapterAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.ItemOffsetDecoration;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryChapterActivity extends BaseActivity implements AsynchTaskListner {

    public static MyDBManager mDb;

    /**
     * Backing list for the adapter. It is cleared and refilled on each chapter-list reply, and
     * passed to LibraryChapterAdapter in setupRecyclerView.
     */
    ArrayList<Library> libraryArrayList = new ArrayList<>();
    public JsonParserUniversal jParser;
    public ImageView img_back;
    public RelativeLayout rel_library,rel_subject,rel_chapter;
    public TextView tv_title,tv_lib,tv_subject;
    public Library library;
    /**
     * These default to empty strings, but getStringExtra replaces them with null when the intent
     * lacks the extra.
     */
    public String FolderID = "";
    public String SubjectID = "";
    public String Subject = "";

    private RecyclerView recyclerView;
    private LibraryChapterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_subject);
        Utils.logUser();
        jParser = new JsonParserUniversal();

        FolderID = getIntent().getStringExtra("FolderID");
        SubjectID = getIntent().getStringExtra("SubjectID");
        Subject = getIntent().getStringExtra("Subject");

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        rel_library = findViewById(R.id.rel_library);
        rel_subject = findViewById(R.id.rel_subject);
        rel_chapter = findViewById(R.id.rel_chapter);
        tv_lib = findViewById(R.id.tv_lib);
        tv_subject = findViewById(R.id.tv_subject);
        // The chapter crumb is hidden on this screen. The subject crumb shows the subject name,
        // and the library crumb goes back.
        rel_chapter.setVisibility(View.GONE);
        tv_subject.setText(Subject);

        tv_lib.setOnClickListener(view -> onBackPressed());

        tv_title.setText("library");
        img_back.setOnClickListener(v -> onBackPressed());

        showProgress(true, true);
        // onTaskCompleted handles the reply under get_library_chapter_list. The RecyclerView has
        // no adapter until a successful reply.
        new CallRequest(LibraryChapterActivity.this).get_library_chapter_list(FolderID);
    }

    /**
     * Builds the list from scratch with a fall-down layout animation, a vertical
     * LinearLayoutManager, a new adapter over libraryArrayList, and item spacing of the _4sdp
     * dimension in pixels. It runs once per successful reply.
     */
    private void setupRecyclerView() {

        final Context context = recyclerView.getContext();
        int spacing = getResources().getDimensionPixelOffset(R.dimen._4sdp);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new
                LibraryChapterAdapter(
                libraryArrayList
                ,
                context
                , SubjectID
                , Subject);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(spacing));
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request_code) {
        // Null or empty replies are ignored, so the list and the progress indicator stay as they
        // were.
        if (response != null && !response.isEmpty()) {
            switch (request_code) {
                case get_library_chapter_list:
                    // Notifying an adapter left from an earlier reply keeps the RecyclerView from
                    // binding rows that were just removed. On the first reply mAdapter is still
                    // null.
                    libraryArrayList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    try {
                        JSONObject mainJson = new JSONObject(response);
                        if (mainJson.getBoolean("status")) {
                            JSONArray resultArray = mainJson.getJSONArray("library");
                            // The array is turned back into text so LoganSquare can map each
                            // element to a Library object. parseList can throw IOException.
                            libraryArrayList.addAll(LoganSquare.parseList(resultArray.toString(), Library.class));

                            setupRecyclerView();

                            showProgress(false, true);

                        } else {
                            showProgress(false, true);
                            showAlert(mainJson.getString("message"));
                        }
                    } catch (JSONException e) {
                        showProgress(false, true);
                        e.printStackTrace();
                    } catch (IOException e) {
                        // Unlike the JSONException branch, this one does not call
                        // showProgress(false, true).
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * Okay finishes the activity and then dismisses the dialog. Because the dialog is cancelable,
     * the back key closes only the dialog and leaves the screen open.
     */
    public void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}

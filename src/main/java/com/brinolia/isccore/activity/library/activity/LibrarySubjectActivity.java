/*
 * Top level of the library. onCreate marks library notifications as read in the local database,
 * hides the subject and chapter crumbs, and requests the parent list. onTaskCompleted parses that
 * list into libraryArrayList before building the RecyclerView with LibrarySubjectAdapter. A false
 * status shows the server's message in a dialog whose Okay button finishes the screen.
 * onBackPressed also returns to DashBoardActivity when the static App.isNoti flag is set.
 */
package com.brinolia.isccore.activity.library.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.DashBoardActivity;
import com.brinolia.isccore.activity.library.Library;
import com.brinolia.isccore.activity.library.adapter.LibrarySubjectAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibrarySubjectActivity extends BaseActivity implements AsynchTaskListner {

    private static final String TAG = "LibrarySubjectActivity";
    /**
     * Static field, assigned from MyDBManager.getInstance in every onCreate.
     */
    public static MyDBManager mDb;
    ArrayList<Library> libraryArrayList = new ArrayList<>();
    public ImageView img_back;
    public RelativeLayout rel_library, rel_subject, rel_chapter;
    public TextView tv_title;
    public Library library;

    private RecyclerView recyclerView;
    private LibrarySubjectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_subject);
        Utils.logUser();
        // Mark library notifications as opened
        mDb = MyDBManager.getInstance(this);
        mDb.open(this);
        mDb.dbQuery("UPDATE notification SET isTypeOpen = 1,isOpen=1  WHERE ModuleType = 'library'");

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);
        rel_library = findViewById(R.id.rel_library);
        rel_subject = findViewById(R.id.rel_subject);
        rel_chapter = findViewById(R.id.rel_chapter);
        // This is the first level, so only the library crumb stays visible.
        rel_subject.setVisibility(View.GONE);
        rel_chapter.setVisibility(View.GONE);
        tv_title.setText("library");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        showProgress(true, true);
        // The parent list takes no arguments. onTaskCompleted handles its reply under
        // get_library_parent_list.
        new CallRequest(LibrarySubjectActivity.this).get_library_parent_list();
    }

    /**
     * BaseActivity's back handling runs first. When App.isNoti is set, the flag is cleared so the
     * redirect happens only once. DashBoardActivity is then started with CLEAR_TASK and NEW_TASK,
     * which clear the existing task and make the dashboard its new root.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (App.isNoti) {
            App.isNoti = false;
            Intent intent = new Intent(this, DashBoardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Unlike the chapter screen, this adds no item spacing. Each call creates a fresh adapter over
     * libraryArrayList with a fall-down layout animation and a vertical layout.
     */
    private void setupRecyclerView() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LibrarySubjectAdapter(libraryArrayList, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request_code) {
        if (response != null && !response.isEmpty()) {

            // Logs the whole raw reply under the class tag before dispatching on the request code.
            Log.d(TAG, "libresult: " + response);
            switch (request_code) {

                case get_library_parent_list:
                    // The list is emptied before parsing so that a repeated reply does not append
                    // a second copy of the subjects.
                    libraryArrayList.clear();

                    try {
                        JSONObject mainJson = new JSONObject(response);
                        if (mainJson.getBoolean("status")) {
                            JSONArray resultArray = mainJson.getJSONArray("library");
                            // Each element of the "library" array becomes a Library object. A
                            // missing key or a non-boolean status throws JSONException instead.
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
                        showProgress(false, true);
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Okay finishes the activity, so a false status ends this screen. Cancelling with the back key
     * closes only the dialog.
     */
    public void showAlert(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setPositiveButton("Okay", (dialog, which) -> {
            finish();
            dialog.dismiss();
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

}

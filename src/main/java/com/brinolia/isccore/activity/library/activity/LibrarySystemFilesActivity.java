/*
 * Shows the files of one library folder as a list, switching between images, videos and notes
 * (pdf) with three tabs. onCreate reads the folder, subject and chapter from the intent, fills the
 * breadcrumb and requests images. Each tab click restyles the tabs, records FileType and sends a
 * new request. Every request raises pendingRequests and every response lowers it, so only the
 * reply to the newest outstanding request is parsed. That reply's "data" array goes to one of
 * three parsers chosen by FileType, and each parser installs its own adapter on the shared
 * recycler_img.
 */
package com.brinolia.isccore.activity.library.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.library.ImageFile;
import com.brinolia.isccore.activity.library.SystemFiles;
import com.brinolia.isccore.activity.library.adapter.NotesAdapter;
import com.brinolia.isccore.activity.library.adapter.SystemFileAdapter;
import com.brinolia.isccore.activity.library.adapter.VideoAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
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

/**
 * Implements AsynchTaskListner so that CallRequest can deliver each server reply back through
 * onTaskCompleted.
 */
public class LibrarySystemFilesActivity extends BaseActivity implements AsynchTaskListner{

    public App app;
    public LibrarySystemFilesActivity instance;
    public JsonParserUniversal jParser;
    /**
     * Date groups for the image tab, filled by ImageParsing; SystemFileAdapter is handed this same
     * list object.
     */
    public ArrayList<ImageFile> imgArray = new ArrayList<>();
    public ImageFile imgObj;
    public RecyclerView recycler_img;
    public SystemFileAdapter adapter;
    public String FolderID = "";
    public ImageView img_back;
    public String SubjectID = "", Subject = "", ChapterID = "", Chapter = "",  date = "";
    public TextView tv_title, tv_lib, tv_subject, tv_chapter, tv_notes, tv_video, tv_picture;
    public LinearLayout lin_picture, lin_videos, lin_notes;
    private LinearLayout emptyView;
    public RelativeLayout rel_library, rel_subject, rel_chapter;
    public HorizontalScrollView lin_breadcum;
    /**
     * Chooses the parser in onTaskCompleted; it stays empty for the request made in onCreate,
     * which then falls to the final image branch.
     */
    public String FileType = "";
    /**
     * Number of get_system_library_files requests not yet answered: raised just before each
     * request is sent and lowered as each reply arrives.
     */
    private int pendingRequests = 0;
    private static final String TAG = "LibrarySystemFilesActiv";
    /**
     * Static, so the value DatewiseConvert stores here can be read without an instance of this
     * activity.
     */
    public static JsonArray jStudHdrArray;
    /**
     * Flat list with a header entry inserted before each run of equal publish dates; built by
     * VideoParsing and NotesParsing.
     */
    public ArrayList<SystemFiles> fileArray = new ArrayList<>();
    /**
     * Parsed files in the order the server sent them, before any headers are added.
     */
    public ArrayList<SystemFiles> tempArray = new ArrayList<>();
    public TextView tv_empty;
    public ImageView img_picture, img_video, img_notes;
    public VideoAdapter videoAdapter;
    public NotesAdapter notesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library_system_files);
        Utils.logUser();
        instance = this;
        jParser = new JsonParserUniversal();

        recycler_img = (RecyclerView) findViewById(R.id.recycler_img);
        lin_breadcum = (HorizontalScrollView) findViewById(R.id.lin_breadcum);
        rel_library = (RelativeLayout) findViewById(R.id.rel_library);
        rel_subject = (RelativeLayout) findViewById(R.id.rel_subject);
        rel_chapter = (RelativeLayout) findViewById(R.id.rel_chapter);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_lib = (TextView) findViewById(R.id.tv_lib);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_chapter = (TextView) findViewById(R.id.tv_chapter);
        tv_notes = (TextView) findViewById(R.id.tv_notes);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_picture = (TextView) findViewById(R.id.tv_picture);
        lin_picture = (LinearLayout) findViewById(R.id.lin_picture);
        lin_videos = (LinearLayout) findViewById(R.id.lin_videos);
        lin_notes = (LinearLayout) findViewById(R.id.lin_notes);
        img_picture = (ImageView) findViewById(R.id.img_picture);
        img_video = (ImageView) findViewById(R.id.img_video);
        img_notes = (ImageView) findViewById(R.id.img_notes);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        // Stays hidden until a reply comes back with status false.
        emptyView.setVisibility(View.GONE);

        // These extras replace the empty-string defaults; getStringExtra returns null for any
        // extra the caller did not put.
        FolderID = getIntent().getStringExtra("FolderID");
        SubjectID = getIntent().getStringExtra("SubjectID");
        Subject = getIntent().getStringExtra("Subject");
        ChapterID = getIntent().getStringExtra("ChapterID");
        Chapter = getIntent().getStringExtra("Chapter");

        // The subject and chapter names fill the breadcrumb, and the chapter name is also the
        // screen title.
        tv_subject.setText(Subject);
        tv_chapter.setText(Chapter);
        tv_title.setText(Chapter);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow and the subject crumb both just leave this screen.
                onBackPressed();
            }
        });

        tv_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_lib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The library crumb opens LibrarySubjectActivity and finishes this screen.
                Intent LibraryIntent = new Intent(LibrarySystemFilesActivity.this, LibrarySubjectActivity.class);
                LibraryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LibraryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(LibraryIntent);
                finish();
            }
        });

        // Posted so the scroll runs after layout, when the crumb row's width is known; scrolling
        // to the right keeps the chapter crumb in view.
        lin_breadcum.post(new Runnable() {
            public void run() {
                lin_breadcum.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });

        // First image request; it is counted like a tab request so that the decrement in
        // onTaskCompleted balances it.
        pendingRequests++;
        new CallRequest(instance).get_system_library_files(FolderID, "image");

        lin_picture.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // The selected tab gets a filled background, a white icon and white text, and the
                // other two tabs get border backgrounds and black; the video and notes handlers
                // mirror this.
                lin_picture.setBackground(getResources().getDrawable(R.drawable.bg_left));
                lin_videos.setBackground(getResources().getDrawable(R.drawable.bg_blue_border));
                lin_notes.setBackground(getResources().getDrawable(R.drawable.bg_right_border));
                img_picture.setImageResource(R.drawable.images_white);
                img_video.setImageResource(R.drawable.video_black);
                img_notes.setImageResource(R.drawable.note_black);
                tv_picture.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_video.setTextColor(getResources().getColor(R.color.black));
                tv_notes.setTextColor(getResources().getColor(R.color.black));

                // FileType is set before the request goes out, so the reply is parsed as the tab
                // the user picked last.
                FileType = "image";
                pendingRequests++;
                new CallRequest(instance).get_system_library_files(FolderID, "image");

            }
        });

        lin_videos.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                lin_picture.setBackground(getResources().getDrawable(R.drawable.bg_left_border));
                lin_videos.setBackground(getResources().getDrawable(R.drawable.bg_blue));
                lin_notes.setBackground(getResources().getDrawable(R.drawable.bg_right_border));
                img_picture.setImageResource(R.drawable.images_black);
                img_video.setImageResource(R.drawable.video_white);
                img_notes.setImageResource(R.drawable.note_black);
                tv_picture.setTextColor(getResources().getColor(R.color.black));
                tv_video.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_notes.setTextColor(getResources().getColor(R.color.black));

                FileType = "video";
                pendingRequests++;
                new CallRequest(instance).get_system_library_files(FolderID, "video");
            }
        });

        lin_notes.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                lin_picture.setBackground(getResources().getDrawable(R.drawable.bg_left_border));
                lin_videos.setBackground(getResources().getDrawable(R.drawable.bg_blue_border));
                lin_notes.setBackground(getResources().getDrawable(R.drawable.bg_right));
                img_picture.setImageResource(R.drawable.images_black);
                img_video.setImageResource(R.drawable.video_black);
                img_notes.setImageResource(R.drawable.note_white);
                tv_picture.setTextColor(getResources().getColor(R.color.black));
                tv_video.setTextColor(getResources().getColor(R.color.black));
                tv_notes.setTextColor(getResources().getColor(R.color.colorWhite));

                FileType = "pdf";
                pendingRequests++;
                new CallRequest(instance).get_system_library_files(FolderID, "pdf");
            }
        });

    }

    /**
     * Rebuilds the image list: it replays the fall-down layout animation and installs a new
     * SystemFileAdapter over imgArray with the subject and chapter ids.
     */
    private void setupRecyclerView() {
        Context context = recycler_img.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
        recycler_img.setLayoutAnimation(controller);
        recycler_img.scheduleLayoutAnimation();
        recycler_img.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SystemFileAdapter(imgArray,context,SubjectID,ChapterID);
        recycler_img.setAdapter(adapter);
    }

    /**
     * The decrement runs before the response is checked, so a null or empty reply still frees its
     * slot. Example: the user taps Videos and then Notes quickly, so pendingRequests is 2; the
     * first reply takes it to 1 and is skipped, and the second takes it to 0 and is parsed with
     * FileType "pdf". Other request types skip the decrement because && short-circuits.
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {

        // A response to an older request is skipped while a newer one is still pending.
        if (request == Constant.REQUESTS.get_system_library_files && --pendingRequests > 0) {
            return;
        }

        // A null or empty body gets no handling here beyond the counter update above.
        if (response != null && !response.isEmpty()){
            Log.d(TAG, "libsystem: " + response);
            switch (request) {

                case get_system_library_files:
                    // imgArray is cleared for every file reply, so image groups never build up
                    // across reloads; the video and notes parsers clear their own lists.
                    imgArray.clear();
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if(jObj.getBoolean("status")){
                            emptyView.setVisibility(View.GONE);
                            recycler_img.setVisibility(View.VISIBLE);
                            JSONArray ImageArray = jObj.getJSONArray("data");
                            // Any FileType other than video or pdf, including the initial empty
                            // one, is parsed as images.
                            if(FileType.equalsIgnoreCase("image")){
                                ImageParsing(ImageArray);
                            }else if(FileType.equalsIgnoreCase("video")){
                                VideoParsing(ImageArray);
                            }else if(FileType.equalsIgnoreCase("pdf")){
                                NotesParsing(ImageArray);
                            } else {
                                ImageParsing(ImageArray);
                            }
                        }else {
                            // With status false, the server's message is shown in the empty view
                            // and the list is hidden.
                            showProgress(false, true);
                            tv_empty.setText(jObj.getString("message"));
                            recycler_img.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not JSON or the status, data or message key is
                        // missing, or when VideoParsing's getJSONObject fails. The progress
                        // indicator is stopped and the trace is printed.
                        showProgress(false, true);
                        e.printStackTrace();
                    }
                    break;
            }
        }
        
    }

    /**
     * Each element is parsed with LoganSquare into tempArray, and an element that throws
     * IOException is skipped. The dated fileArray is built next, tempArray is published as
     * App.video_list, and VideoAdapter is bound to tempArray, which has no header entries. An
     * empty array leaves the list and adapter as they were.
     */
    private void VideoParsing(JSONArray videoArray) throws JSONException {
        Log.d(TAG, "VideoParsing: " + videoArray.toString());
        fileArray.clear();
        tempArray.clear();
        if(videoArray.length()>0){
            for(int j=0;j<videoArray.length();j++){
                JSONObject file_obj = videoArray.getJSONObject(j);
                try {
                    tempArray.add(LoganSquare.parse(file_obj.toString(), SystemFiles.class));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A header is added whenever an item's date differs from the one before it. Example:
            // dates A, A, B give [header A, a1, a2, header B, b1]. A date that comes back later,
            // as in A, B, A, gets a second header.
            String PreviousDate = "";
            for (SystemFiles obj : tempArray) {

                // equalsIgnoreCase(null) returns false, so each item with no publish date starts
                // its own header.
                if (PreviousDate.equalsIgnoreCase(obj.getPublishOn())) {
                    fileArray.add(obj);
                } else {
                    SystemFiles obj_head = new SystemFiles();
                    obj_head.setPublishOn(obj.getPublishOn());
                    obj_head.isHeader = true;
                    PreviousDate = obj.getPublishOn();
                    fileArray.add(obj_head);
                    fileArray.add(obj);
                }

            }
            // This assigns the same list object, so the tempArray.clear() at the start of the next
            // parse also empties App.video_list.
            App.video_list = tempArray;

            Utils.Log("FileType", "==>"+fileArray.get(0).getFileType());
            // A new layout manager and a new adapter are created on every reply, which replaces
            // whatever the other tabs installed.
            Context context = recycler_img.getContext();
            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
            recycler_img.setLayoutAnimation(controller);
            recycler_img.scheduleLayoutAnimation();
            recycler_img.setLayoutManager(new LinearLayoutManager(context));
            videoAdapter = new VideoAdapter(tempArray,context,SubjectID,ChapterID);
            recycler_img.setAdapter(videoAdapter);
        }

    }

    /**
     * Works like VideoParsing, but a JSONException or IOException on one element only skips that
     * element. NotesAdapter gets fileArray with its date headers.
     */
    private void NotesParsing(JSONArray notesArray) {
        tempArray.clear();
        fileArray.clear();
        if(notesArray!=null && notesArray.length()>0){
            for(int i = 0;i<notesArray.length();i++){
                try {
                    JSONObject json = notesArray.getJSONObject(i);
                    tempArray.add(LoganSquare.parse(json.toString(), SystemFiles.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String PreviousDate = "";
            for (SystemFiles obj : tempArray) {

                if (PreviousDate.equalsIgnoreCase(obj.getPublishOn())) {
                    fileArray.add(obj);
                } else {
                    SystemFiles obj_head = new SystemFiles();
                    obj_head.setPublishOn(obj.getPublishOn());
                    obj_head.isHeader = true;
                    PreviousDate = obj.getPublishOn();
                    fileArray.add(obj_head);
                    fileArray.add(obj);
                }

            }

            Utils.Log("FileType", "==>"+fileArray.get(0).getFileType());
            Context context = recycler_img.getContext();
            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);
            recycler_img.setLayoutAnimation(controller);
            recycler_img.scheduleLayoutAnimation();
            recycler_img.setLayoutManager(new LinearLayoutManager(context));
            notesAdapter = new NotesAdapter(fileArray,context,SubjectID,ChapterID);
            recycler_img.setAdapter(notesAdapter);
            // The progress indicator is stopped only on this non-empty path.
            showProgress(false, true);
        }
    }

    /**
     * Each element is a date group made of "Date" and a "FileData" array of files. A group that
     * throws part way through is dropped as a whole, because imgObj is added only after its inner
     * loop ends. Groups are appended to imgArray, which the caller has already cleared.
     */
    private void ImageParsing(JSONArray imgArray1) {
        if(imgArray1!=null && imgArray1.length()>0){
            for(int i=0;i<imgArray1.length();i++){
                try {
                    JSONObject jobj = imgArray1.getJSONObject(i);
                    // The imgObj field is reused as scratch space and points to the last group
                    // that was parsed.
                    imgObj = new ImageFile();
                    imgObj.setDate(jobj.getString("Date"));
                    JSONArray inner_array = jobj.getJSONArray("FileData");
                    for(int j=0;j<inner_array.length();j++){
                        JSONObject file_obj = inner_array.getJSONObject(j);
                        imgObj.fileArray.add(LoganSquare.parse(file_obj.toString(), SystemFiles.class));
                    }
                    imgArray.add(imgObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            setupRecyclerView();
            showProgress(false, true);
        } 
    }

    /**
     * Serialises the current image groups with Gson into the static jStudHdrArray and logs the
     * resulting JSON.
     */
    public void DatewiseConvert() {
        Gson gson = new GsonBuilder().create();
        jStudHdrArray = gson.toJsonTree(imgArray).getAsJsonArray();
        longInfo(jStudHdrArray + "", "fileArray");
    }

    /**
     * Logs in chunks of at most 4000 characters by recursing on the rest of the string. Example:
     * 9000 characters are logged as 4000, 4000 and then 1000.
     */
    public static void longInfo(String str, String TAG) {
        if (str.length() > 4000) {
            Utils.Log("TAG " + TAG + " -->", str.substring(0, 4000));
            longInfo(str.substring(4000), TAG);
        } else
            Utils.Log("TAG " + TAG + " -->", str);
    }

    /**
     * Shows a cancelable dialog whose single "Okay" button only dismisses it.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }
}

/*
 * Shows one folder of a personal library as a list of files and subfolders loaded from a server,
 * with a horizontal breadcrumb trail of the folders opened so far. onCreate seeds the breadcrumb
 * with a root entry whose ID is "-1" and the starting folder, then requests that folder's
 * contents. onTaskCompleted parses each response into personalFilesArrayList and rebuilds the
 * files adapter. Opening a subfolder, tapping a breadcrumb and pressing back each change
 * foldersArray and FilePath together, then request the folder now last in the breadcrumb. FilePath
 * is the server's base path followed by each non-root folder ID and a slash.
 */
package com.brinolia.isccore.activity.library.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.library.PersonalFiles;
import com.brinolia.isccore.activity.library.adapter.FolderAdapter;
import com.brinolia.isccore.activity.library.adapter.PersonalListAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.custominterface.BredcumbListner;
import com.brinolia.isccore.custominterface.PersonalFolderCallback;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for request results, breadcrumb taps and file-list item clicks,
 * so all navigation state stays in the fields below.
 */
public class PersonalListActivity extends BaseActivity implements AsynchTaskListner, BredcumbListner, PersonalFolderCallback {

    private static final String TAG = "PersonalListActivity";
    public ImageView img_back;
    public TextView tv_title, tv_empty;
    public LinearLayout emptyView;
    private RecyclerView recyclerView;
    private RecyclerView rvBredcumb;
    public PersonalFiles personalFiles;
    public PersonalListAdapter adapter;
    /**
     * Breadcrumb stack: index 0 is the root entry "-1", and the last entry is the folder currently
     * shown. bAdapter holds this same list object, so edits show after notifyDataSetChanged or
     * after a new adapter is set.
     */
    ArrayList<Folder> foldersArray = new ArrayList<>();
    /**
     * Scratch list used only by onBreadcumbClick while the breadcrumb is cut back.
     */
    ArrayList<Folder> tempArray = new ArrayList<>();
    public FolderAdapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager1;
    public JsonParserUniversal jParser;
    /**
     * Cleared and refilled on every files-list response, then handed to a new PersonalListAdapter.
     */
    ArrayList<PersonalFiles> personalFilesArrayList = new ArrayList<>();

    public String FolderID = "";
    public String SubjectID = "";
    public String Subject = "";
    /**
     * Set only from the first successful response and never changed afterwards.
     */
    public String FolderPath = "";
    /**
     * Path of the folder currently shown; navigation updates it before each request so the next
     * adapter gets the matching path.
     */
    public String FilePath = "";
    /**
     * Base path from the latest successful response, used as the prefix when FilePath is rebuilt
     * from the breadcrumb.
     */
    public String TempFilePath = "";
    public Folder folders;
    public BredcumbAdapter bAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_list);
        Utils.logUser();

        jParser = new JsonParserUniversal();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        rvBredcumb = (RecyclerView) findViewById(R.id.rvBredcumb);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        tv_title.setText("library");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        FolderID = getIntent().getStringExtra("FolderID");
        SubjectID = getIntent().getStringExtra("SubjectID");
        Subject = getIntent().getStringExtra("Subject");

        // Seeds two breadcrumb entries, so with FolderID "12" foldersArray becomes [-1, 12] and
        // the first back press returns to the root instead of closing at once.
        folders = new Folder();
        folders.setFodlerID("-1");
        folders.setFolderName("library");
        foldersArray.add(folders);
        folders = new Folder();
        folders.setFodlerID(FolderID);
        folders.setFolderName(Subject);
        foldersArray.add(folders);
        // Must run before any response arrives, because onTaskCompleted calls notifyDataSetChanged
        // on bAdapter.
        RecyclerViewBreadCumb();

        // The progress indicator is hidden again at the start of onTaskCompleted.
        showProgress(true, true);
        CallRequest mRequest = new CallRequest(PersonalListActivity.this);
        mRequest.get_personal_library_sub_folder_files_list(FolderID);
    }

    @Override
    public void onBackPressed() {
     // Pops the current folder. From [-1, 12, 34], 34 is removed, FilePath becomes base + "12/"
     // and folder 12 is reloaded. From [-1, 12], only the root remains, so the activity finishes.
     if (foldersArray.size() > 1) {

         foldersArray.remove(foldersArray.size() - 1);

         // Rebuild the file path from the remaining breadcrumb folders, skipping the root entry
         String temp = TempFilePath;
         for (int i = 0; i < foldersArray.size(); i++) {
             if (!foldersArray.get(i).getFodlerID().equals("-1"))
                 temp = temp + foldersArray.get(i).getFodlerID() + "/";
         }
         FilePath = temp;

         Utils.Log("TAG", "ON BACK :-> " + foldersArray.get(foldersArray.size() - 1).getFodlerID());
         if (foldersArray.get(foldersArray.size() - 1).getFodlerID().equals("-1")){
             finish();
         } else {

             showProgress(true, true);
             CallRequest mRequest = new CallRequest(PersonalListActivity.this);
             mRequest.get_personal_library_sub_folder_files_list(foldersArray.get(foldersArray.size() - 1).getFodlerID());
         }
     } else {
         super.onBackPressed();
     }

    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS reqType) {
        // Hidden before any other check, so every later path, including the early return, leaves
        // it hidden.
        showProgress(false, true);
        // An empty or null response returns here, with the progress indicator hidden.
        if (response == null || response.isEmpty()) {
            return;
        }
        Log.d(TAG, "onTaskCompleted: "+response);
        switch (reqType) {
            case get_personal_library_sub_folder_files_list:
                // Cleared before parsing, so a failed parse leaves no entries from the previous
                // folder in the list.
                personalFilesArrayList.clear();
                try {
                    JSONObject jb = new JSONObject(response);
                    // A false status shows the server's message in the empty view instead of the
                    // list.
                    if (jb.getBoolean("status")) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        if (FolderPath.isEmpty())
                            FolderPath = jb.getString("personal_folder_icon");
                        // FilePath starts empty, so this runs only until the first success. With
                        // personal_file_path "base/" and FolderID "12", it becomes "base/12/".
                        // After that, navigation keeps it up to date.
                        if (FilePath.isEmpty()) {
                            FilePath = jb.getString("personal_file_path");
                            FilePath = FilePath + FolderID + "/";
                        }
                        // Refreshed on every success so that back and breadcrumb rebuilds use the
                        // latest base path.
                        TempFilePath = jb.getString("personal_file_path");
                        JSONArray libraryP = jb.getJSONArray("library");
                        if (libraryP != null && libraryP.length() > 0) {
                            for (int i = 0; i < libraryP.length(); i++) {
                                JSONObject topObj = libraryP.getJSONObject(i);
                                personalFiles = (PersonalFiles) jParser.parseJson(topObj, new PersonalFiles());
                                personalFilesArrayList.add(personalFiles);
                                // Items whose type is "video" are also appended to the app-wide
                                // list on App.
                                if (personalFiles.getFileType().equals("video")){
                                    App.perrsonal_video_list.add(personalFiles);
                                }
                            }
                        }
                        // A new adapter is built for each response, so it gets the FolderPath and
                        // FilePath current at this moment.
                        setupFilesRecyclerView();
                        bAdapter.notifyDataSetChanged();
                        // Keeps the newest breadcrumb in view when the trail is wider than the
                        // screen.
                        rvBredcumb.scrollToPosition(foldersArray.size() - 1);
                    } else {
                        showProgress(false, true);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        tv_empty.setText(jb.getString("message"));
                        bAdapter.notifyDataSetChanged();
                        rvBredcumb.scrollToPosition(foldersArray.size() - 1);
                    }
                } catch (JSONException e) {
                    showProgress(false, true);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    tv_empty.setText("Not Available");
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Replays the fall-down layout animation and replaces the layout manager and adapter on each
     * load.
     */
    private void setupFilesRecyclerView() {
        Context context = recyclerView.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new PersonalListAdapter(personalFilesArrayList, recyclerView, context, FolderID, FolderPath, FilePath);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Pressing Okay calls onBackPressed, so dismissing the alert also goes up one folder, or
     * closes the activity at the top level.
     */
    public void showAlert(String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onBackPressed();
                dialog.dismiss();
            }
        });
        final android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Acts only after the first response has created adapter, and only on "folder" items; other
     * file types are ignored here. Opening folder 34 from FilePath "base/12/" pushes 34 and makes
     * FilePath "base/12/34/" before the request.
     */
    @Override
    public void onItemClick(PersonalFiles personalFiles) {
        if (adapter != null) {
            if (personalFiles.getFileType().equals("folder")) {
                folders = new Folder();
                folders.setFodlerID(personalFiles.getFolderID());
                folders.setFolderName(personalFiles.getFolderName());
                foldersArray.add(folders);
                FilePath = FilePath + personalFiles.getFolderID() + "/";

                showProgress(true, true);
                CallRequest mRequest = new CallRequest(PersonalListActivity.this);
                mRequest.get_personal_library_sub_folder_files_list(personalFiles.getFolderID());
            }
        }
    }

    @Override
    public void onBreadcumbClick(String clickedFolderID) {
        // Cuts the breadcrumb back to the first entry whose ID matches clickedFolderID and
        // rebuilds FilePath from the entries kept. From [-1, 12, 34, 56], clicking 34 keeps [-1,
        // 12, 34] and gives TempFilePath + "12/34/". If no ID matches, every entry is kept.
        String temp = TempFilePath;

        // Keep the breadcrumb entries up to and including the clicked folder
        tempArray.clear();
        for (int i = 0; i < foldersArray.size(); i++) {
            if (foldersArray.get(i).getFodlerID().equals(clickedFolderID)) {
                if (!foldersArray.get(i).getFodlerID().equals("-1"))
                    temp = temp + foldersArray.get(i).getFodlerID() + "/";
                tempArray.add(foldersArray.get(i));
                break;
            } else {
                if (!foldersArray.get(i).getFodlerID().equals("-1"))
                    temp = temp + foldersArray.get(i).getFodlerID() + "/";
                tempArray.add(foldersArray.get(i));
            }
        }
        FilePath = temp;
        // Refills the same list object rather than replacing it, so the root entry at index 0
        // survives the cut.
        foldersArray.clear();
        for (int i = 0; i < tempArray.size(); i++) {
            foldersArray.add(tempArray.get(i));
        }

        // The first branch runs whenever the breadcrumb had entries before the click. The fallback
        // rebuilds a one-entry trail for FolderID only when it was empty.
        if (foldersArray != null && foldersArray.size() > 0) {
            bAdapter = new BredcumbAdapter(this, foldersArray);
            rvBredcumb.setAdapter(bAdapter);
            showProgress(true, true);
            CallRequest mRequest = new CallRequest(PersonalListActivity.this);
            mRequest.get_personal_library_sub_folder_files_list(foldersArray.get(foldersArray.size() - 1).getFodlerID());

        } else {
            folders = new Folder();
            folders.setFodlerID(FolderID);
            folders.setFolderName("Folder");
            foldersArray.add(folders);
            bAdapter = new BredcumbAdapter(this, foldersArray);
            rvBredcumb.setAdapter(bAdapter);
            showProgress(true, true);
            CallRequest mRequest = new CallRequest(PersonalListActivity.this);
            mRequest.get_personal_library_sub_folder_files_list(FolderID);
        }
    }

    /**
     * Horizontal breadcrumb list. Its adapter is bound directly to foldersArray.
     */
    public void RecyclerViewBreadCumb() {
        mLayoutManager1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvBredcumb.setLayoutManager(mLayoutManager1);
        rvBredcumb.setHasFixedSize(true);
        RecyclerView.OnScrollListener onScrollListnerObjGemClick = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                rvBredcumb.removeOnScrollListener(this);
                rvBredcumb.addOnScrollListener(this);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        };
        rvBredcumb.addOnScrollListener(onScrollListnerObjGemClick);
        bAdapter = new BredcumbAdapter(this, foldersArray);
        rvBredcumb.setAdapter(bAdapter);
    }


    /**
     * One breadcrumb entry. The ID "-1" marks the library root, which is skipped when paths are
     * built and ends the activity when it becomes the last entry on back.
     */
    public class Folder implements Serializable {
        public String FodlerID = "";
        public String FolderName = "";

        public String getFodlerID() {
            return FodlerID;
        }

        public void setFodlerID(String fodlerID) {
            FodlerID = fodlerID;
        }

        public String getFolderName() {
            return FolderName;
        }

        public void setFolderName(String folderName) {
            FolderName = folderName;
        }
    }

    /**
     * Renders foldersArray as the breadcrumb row and forwards taps to the activity through
     * BredcumbListner.
     */
    public class BredcumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_DEFULT = 0;
        public BredcumbListner listner;
        public Context mContext;
        LayoutInflater inflater;
        private ArrayList<Folder> fArray;
        Folder Obj;


        /**
         * The context must be an Activity implementing BredcumbListner, otherwise the cast throws
         * ClassCastException.
         */
        public BredcumbAdapter(Activity context, ArrayList<Folder> fArray) {
            this.mContext = context;
            inflater = LayoutInflater.from(mContext);
            this.fArray = fArray;
            listner = (BredcumbListner) ((Activity) context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolderMenu(inflater.inflate(R.layout.personal_breadcumb_row, parent, false));
        }


        public Folder getItem(int position) {
            return fArray.get(position);
        }


        @Override
        public int getItemCount() {
            return fArray.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


            // getItemViewType always returns VIEW_TYPE_DEFULT, so every holder is bound by
            // bindSpaHolder.
            switch (holder.getItemViewType()) {

                case VIEW_TYPE_DEFULT:
                    bindSpaHolder((ViewHolderMenu) holder, position);
                    break;
            }

        }


        public void bindSpaHolder(final ViewHolderMenu holder, final int pos) {


            Obj = getItem(pos);

            holder.tv_lib.setText(Obj.getFolderName());

            // The current (last) breadcrumb is shown dimmed
            if (pos == fArray.size() - 1) {
                holder.itemView.setAlpha(0.5f);
            }  else {
                holder.itemView.setAlpha(1.0f);
            }

            // Tapping the root (position 0) closes the activity. Tapping the current folder (last
            // position) does nothing. Any entry in between is passed to onBreadcumbClick to cut
            // the trail back to it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pos == 0) {
                        finish();
                    } else {
                        if (pos != fArray.size() - 1) {
                            listner.onBreadcumbClick(fArray.get(pos).getFodlerID());
                        }
                    }
                }
            });
        }

        /**
         * Only tv_lib is looked up, so img_video and pBar stay null in this holder.
         */
        public class ViewHolderMenu extends RecyclerView.ViewHolder {


            public ImageView img_video;
            public ProgressBar pBar;
            public TextView tv_lib;

            public ViewHolderMenu(View itemView) {
                super(itemView);

                this.tv_lib = (TextView) itemView.findViewById(R.id.tv_lib);
            }
        }


        /**
         * Item IDs are list positions, so they change whenever the breadcrumb is cut back.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public int getItemViewType(int position) {

            return VIEW_TYPE_DEFULT;
        }
    }
}

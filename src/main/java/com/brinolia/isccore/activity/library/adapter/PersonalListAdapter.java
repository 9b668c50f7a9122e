/*
 * Shows a personal library listing in a RecyclerView and picks one of four row layouts per item
 * from its file type: folders, images, videos, and any other file, which is treated as a document.
 * Thumbnails and the open and download actions build their addresses by appending the item's file
 * name to the shared FilePath, while every folder row shows the single image at FolderPath. A tap
 * on a folder goes back to the hosting context through PersonalFolderCallback, a tap on an image
 * opens a dialog, and a tap on a video or document starts a viewer activity. Downloads run in a
 * background task that saves into a local library directory. A download click on a video row also
 * drives a timer-based progress animation, and the adapter cancels that timer when it is detached
 * from the RecyclerView.
 */
package com.brinolia.isccore.activity.library.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.library.PersonalFiles;
import com.brinolia.isccore.activity.library.VideoViewActivity;
import com.brinolia.isccore.activity.library.activity.NotesViewActivity;
import com.brinolia.isccore.custominterface.PersonalFolderCallback;
import com.brinolia.isccore.utils.ArrowDownloadButton;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.FileDownloader;
import com.brinolia.isccore.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PersonalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    public Context context;
    public AQuery aQuery;
    /**
     * These view type codes are produced by getItemViewType and matched again in
     * onCreateViewHolder and onBindViewHolder, so all three must use the same set.
     */
    private static final int VIEW_TYPE_FOLDER = 0;
    private static final int VIEW_TYPE_IMAGE = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_FILE = 3;
    private static final String TAG = "PersonalListAdapter";
    /**
     * The constructor stores the caller's list itself, not a copy, so later edits by the caller
     * appear here once the adapter is notified.
     */
    private ArrayList<PersonalFiles> stringArrayListHashMap = new ArrayList<>();
    public LayoutInflater inflater;
    /**
     * These hold the most recent download click's address and target name and are overwritten on
     * every click.
     */
    public String FileUrl, FileName;
    private ArrayList<String> folderArray = new ArrayList<>();
    public PersonalFolderCallback callback;
    /**
     * FolderPath is a single image address used for every folder row, and FilePath is the prefix
     * joined directly to each file name, so it must end with whatever separator the address needs.
     */
    public String FolderID = "";
    public String FolderPath = "";
    public String FilePath = "";

    /**
     * The context must implement PersonalFolderCallback, because the cast below throws
     * ClassCastException otherwise. It must also be an Activity if video downloads are used,
     * because their timer casts it to post to the UI thread.
     */
    public PersonalListAdapter(ArrayList<PersonalFiles> notificationArrayList, RecyclerView recyclerView, Context context,
                               String FolderID, String FolderPath, String FilePath) {

        this.stringArrayListHashMap = notificationArrayList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.FolderID = FolderID;
        this.FolderPath = FolderPath;
        this.FilePath = FilePath;
        this.callback = (PersonalFolderCallback) context;
        this.aQuery= new AQuery(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Image, video and document rows all inflate the same row layout, and each bind method
        // hides or fills the parts it needs.
        if (viewType == VIEW_TYPE_FOLDER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_personal_folder, parent, false);
            return new ViewHolderFolder(view);

        } else if (viewType == VIEW_TYPE_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_personal_file_row, parent, false);
            return new ViewHolderImage(view);
        } else if (viewType == VIEW_TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_personal_file_row, parent, false);
            return new ViewHolderVideo(view);
        } else if (viewType == VIEW_TYPE_FILE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_personal_file_row, parent, false);
            return new ViewHolderPdf(view);
        }
        return null;
    }
    @Override
    public int getItemCount() {
        return stringArrayListHashMap.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cancelling here stops further ticks from being posted to the Activity after the list no
        // longer shows this adapter.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's view type was fixed at creation from getItemViewType, so each cast below
        // matches the holder class that was built for it.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_FOLDER:
                ViewHolderFolder viewHolderFolder = (ViewHolderFolder) holder;
                bindFolder(viewHolderFolder, position);
                break;
            case VIEW_TYPE_IMAGE:
                ViewHolderImage viewHolderImage = (ViewHolderImage) holder;
                bindImage(viewHolderImage, position);
                break;
            case VIEW_TYPE_VIDEO:
                ViewHolderVideo viewHolderVideo = (ViewHolderVideo) holder;
                bindVideo(viewHolderVideo, position);
                break;
            case VIEW_TYPE_FILE:
                ViewHolderPdf viewHolderPdf = (ViewHolderPdf) holder;
                bindPdf(viewHolderPdf, position);
                break;
            default:
                break;
        }
    }

    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    public PersonalFiles getItem(int position) {
        return stringArrayListHashMap.get(position);
    }
    @Override
    public int getItemViewType(int position) {
        // The match is case-sensitive and the file type must not be null. Any value other than
        // "folder", "image" or "video" gives a document row.
        if (getItem(position).getFileType().equals("folder")) {
            return VIEW_TYPE_FOLDER;
        } else if (getItem(position).getFileType().equals("image")) {
            return VIEW_TYPE_IMAGE;
        } else if (getItem(position).getFileType().equals("video")) {
            return VIEW_TYPE_VIDEO;
        } else {
            return VIEW_TYPE_FILE;
        }
    }

    public void bindFolder(ViewHolderFolder viewHolderFolder, int position){
        final PersonalFiles types = getItem(position);
        // The address comes from FolderPath rather than from the item, so all folders show the
        // same picture. It is cached in memory and in file storage, and R.drawable.profile is the
        // fallback.
        aQuery.id(viewHolderFolder.img_folder).progress(null).image(FolderPath, true, true, 0, R.drawable.profile, null, 0, 0);
        viewHolderFolder.tv_folder.setText(types.getFolderName());
    }

    public void bindImage(ViewHolderImage viewHolderImage, int position){
        final PersonalFiles types = getItem(position);
        // Image rows show no video badge, and the download area is hidden further down, so a row
        // only displays and previews.
        viewHolderImage.img_video.setVisibility(View.GONE);
        viewHolderImage.tv_date.setText(types.getDisplayDate());
        Utils.Log("TAG", "URL :-> "+FilePath + types.getFileName());
        // For example, FilePath "…/files/" with file name "a.jpg" loads "…/files/a.jpg".
        aQuery.id(viewHolderImage.img_pdf).progress(null).image(FilePath + types.getFileName(), true, true, 0, R.drawable.profile, null, 0, 0);
        viewHolderImage.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens a dialog with the full image, not a separate screen.
                alertOffer(types.getFileName(), v);
            }
        });
        viewHolderImage.tv_file_title.setText(types.getFileTitle());
        viewHolderImage.rel_download.setVisibility(View.GONE);
    }

    class ViewHolderImage extends RecyclerView.ViewHolder {
        TextView tv_file_title, tv_fileSize, tv_date;
        RelativeLayout rel_item;
        LinearLayout rel_download;
        ImageView img_video, img_pdf;

        public ViewHolderImage(View itemView) {
            super(itemView);
            tv_file_title = (TextView) itemView.findViewById(R.id.tv_file_title);
            tv_fileSize = (TextView) itemView.findViewById(R.id.tv_fileSize);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            rel_item = itemView.findViewById(R.id.rel_item);
            rel_download = itemView.findViewById(R.id.rel_download);
            img_video = itemView.findViewById(R.id.img_video);
            img_pdf = itemView.findViewById(R.id.img_pdf);
        }
    }

    public void bindVideo(ViewHolderVideo viewHolderVideo, int position){
        final PersonalFiles types = getItem(position);
        // Video rows hide the document thumbnail and show only the video badge from the shared
        // layout.
        viewHolderVideo.img_pdf.setVisibility(View.GONE);

        Log.d(TAG, "getDisplayDate: "+types.getDisplayDate());
        Log.d(TAG, "getFileName: "+types.getFileName());
        Log.d(TAG, "FilePath: "+FilePath);
        Log.d(TAG, "getVideoType: "+types.getVideoType());
        viewHolderVideo.tv_date.setText(types.getDisplayDate());
        Log.d(TAG, "filesize: "+types.getFileSize());
        if (types.getVideoType().equalsIgnoreCase("L")) {


        }
        // The viewer receives the path prefix and file name separately, together with the item's
        // id and video type, under the extra keys it reads.
        viewHolderVideo.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoViewActivity.class);
                intent.putExtra("Type", "personal");
                intent.putExtra("VideoID", types.getFileID());
                intent.putExtra("Path", FilePath);
                intent.putExtra("FILENAME", types.getFileName());
                intent.putExtra("videoType", types.getVideoType());
                context.startActivity(intent);

            }
        });

        viewHolderVideo.rel_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUrl=FilePath+types.getFileName();
                // The saved name is the text after the last "/" in the full address, so a file
                // name such as "clips/a.mp4" is saved as "a.mp4".
                FileName=FileUrl.substring(FileUrl.lastIndexOf("/") + 1);
                new DownloadFile().execute(FileUrl, FileName);

                // The adapter-wide count toggles on each video download click from any row. Clicks
                // 0, 2, 4 and so on start the animation, and clicks 1, 3 and so on reset the
                // button.
                if(count%2==0){
                    viewHolderVideo.button.startAnimating();
                    // Any timer that is already running is cancelled first, so only one timer
                    // advances the shared progress value.
                    if (progressTimer != null) {
                        progressTimer.cancel();
                    }
                    final Timer timer = new Timer();
                    progressTimer = timer;
                    // The timer stops itself once the button is full, also after the screen closes.
                    progressTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The first tick comes after 800 ms and then every 20 ms, so
                                    // going from 0 to 100 takes 100 ticks, about 2 s after the
                                    // delay. The increment runs on the UI thread because it
                                    // touches the view.
                                    viewHolderVideo.button.setProgress(++progress);
                                    if (progress >= 100) {
                                        timer.cancel();
                                    }
                                }
                            });
                        }
                    },800, 20);

                }else{
                    // Resetting also drops the timer, so no tick arrives after the button is
                    // cleared.
                    viewHolderVideo.button.reset();
                    if (progressTimer != null) {
                        progressTimer.cancel();
                        progressTimer = null;
                    }
                }
                count++;
            }
        });

        viewHolderVideo.tv_file_title.setText(types.getFileTitle());


    }

    /**
     * Both values belong to the adapter, not to a row, so all video rows share them.
     */
    int count = 0, progress = 0;
    /**
     * The field lets a later click or onDetachedFromRecyclerView cancel the running timer.
     */
    private Timer progressTimer;
    class ViewHolderVideo extends RecyclerView.ViewHolder {
        TextView tv_file_title, tv_fileSize, tv_date;
        RelativeLayout rel_item;
        LinearLayout rel_download;
        ImageView img_video, img_pdf;
        ProgressBar progressBar;
        ArrowDownloadButton button;


        public ViewHolderVideo(View itemView) {
            super(itemView);
            tv_file_title = (TextView) itemView.findViewById(R.id.tv_file_title);
            tv_fileSize = (TextView) itemView.findViewById(R.id.tv_fileSize);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            rel_item = itemView.findViewById(R.id.rel_item);
            rel_download = itemView.findViewById(R.id.rel_download);
            img_video = itemView.findViewById(R.id.img_video);
            progressBar = itemView.findViewById(R.id.progressbar);
            img_pdf = itemView.findViewById(R.id.img_pdf);
            button = (ArrowDownloadButton) itemView.findViewById(R.id.arrow_download_button);
        }
    }

    public void bindPdf(ViewHolderPdf viewHolderPdf, int position){
        final PersonalFiles types = getItem(position);
        viewHolderPdf.img_video.setVisibility(View.GONE);
        // Document thumbnails fall back to R.drawable.pdf_icon when the address does not load as
        // an image.
        aQuery.id(viewHolderPdf.img_pdf).progress(null).image(FilePath + types.getFileName(), true, true, 0, R.drawable.pdf_icon, null, 0, 0);
        viewHolderPdf.tv_date.setText(types.getDisplayDate());
        // The size text must be numeric KB text or empty, as formatFileSize requires.
        viewHolderPdf.tv_fileSize.setText(formatFileSize(types.getFileSize()));
        viewHolderPdf.img_video.setVisibility(View.GONE);
        viewHolderPdf.img_pdf.setVisibility(View.VISIBLE);
        viewHolderPdf.tv_file_title.setText(types.getFileTitle());
        viewHolderPdf.rel_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUrl=FilePath+types.getFileName();
                // Unlike video rows, the file name is used as it is for the saved name, including
                // any "/" it contains.
                FileName=types.getFileName();
                new DownloadFile().execute(FileUrl, FileName);
            }
        });
        viewHolderPdf.rel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NotesViewActivity.class);
                // The viewer receives one full address built from FilePath and the file name.
                intent.putExtra("URL", FilePath+types.getFileName());
                context.startActivity(intent);
            }
        });

    }

    class ViewHolderPdf extends RecyclerView.ViewHolder {
        TextView tv_file_title, tv_fileSize, tv_date;
        RelativeLayout rel_item;
        LinearLayout rel_download;
        ImageView img_video, img_pdf;

        public ViewHolderPdf(View itemView) {
            super(itemView);
            tv_file_title = (TextView) itemView.findViewById(R.id.tv_file_title);
            tv_fileSize = (TextView) itemView.findViewById(R.id.tv_fileSize);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            rel_item = itemView.findViewById(R.id.rel_item);
            rel_download = itemView.findViewById(R.id.rel_download);
            img_video = itemView.findViewById(R.id.img_video);
            img_pdf = itemView.findViewById(R.id.img_pdf);
        }
    }

    /**
     * The task takes two strings, the download address and the target file name, and returns an
     * empty message when it downloads, or a notice when the file already exists.
     */
    private class DownloadFile extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... strings) {
            // An empty result is what onPostExecute reads as a finished download.
            String message = "";

            //Download URL
            String FileUrl = strings[0];

            //File name
            String FileName = strings[1];

            //Create the download folder if not present
            String DIRECTORY = Constant.LOCAL_Library_PATH;
            File folder = new File(DIRECTORY);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            //Generate PATH for file
            String DOWNLOAD_FILE_PATH = DIRECTORY + "/" + FileName;

            //Download only if the file is not present yet
            File DownLoadFile = new File(DOWNLOAD_FILE_PATH);
            // Files already present in the library directory are never fetched again, so repeated
            // clicks only show the notice.
            if (!DownLoadFile.exists()) {

                FileDownloader.downloadFile(FileUrl, DownLoadFile,context.getApplicationContext());

            }else{
                message="you have alerady downloaded";
            }

            return message;
        }

        @Override
        protected void onPostExecute(final String message) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    // onPostExecute already runs on the UI thread, so the runnable is called
                    // directly and the toast is shown there.
                    if(message.equals("")){
                        Utils.showToast("Download Complete", context);
                    }else{
                        Utils.showToast(message, context);
                    }

                }
            };
            r.run();
        }

    }

    class ViewHolderFolder extends RecyclerView.ViewHolder {
        ImageView img_folder;
        TextView tv_folder;

        public ViewHolderFolder(View view) {
            super(view);
            img_folder = view.findViewById(R.id.img_folder);
            tv_folder = view.findViewById(R.id.tv_folder);
            // The listener is set once per holder and looks up the item at click time, so it stays
            // correct when the holder is reused for another row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        int adapterPosition = getAdapterPosition();
                        // The holder may be removed or the list may have shrunk since binding. The
                        // check skips NO_POSITION and any index past the end.
                        if(adapterPosition != RecyclerView.NO_POSITION && adapterPosition < stringArrayListHashMap.size()){
                            callback.onItemClick(stringArrayListHashMap.get(adapterPosition));
                        }

                    }
                }
            });
        }
    }

    /**
     * Takes the size as numeric text in KB. The fraction is dropped before dividing by 1024, e.g.
     * "1536.9" gives 1536, shown as "1.50 MB". Empty text gives ""; other non-numeric text throws
     * NumberFormatException.
     */
    public static String formatFileSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return "";
        }
        double fileSize = (long) Double.parseDouble(size);
        // DecimalFormat built from a pattern uses the default locale's symbols, so the decimal
        // mark can be a comma in some locales.
        return new DecimalFormat("0.00").format(fileSize / 1024.0).concat(" MB");
    }

    /**
     * A new dialog is created on every call, using the alert_image layout. Its progress bar shows
     * while the image at FilePath plus filename loads, and the dialog can be dismissed by
     * cancelling.
     */
    public void alertOffer(String filename, View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        inflater = LayoutInflater.from(v.getContext());
        View view = inflater.inflate(R.layout.alert_image, null);
        ProgressBar pbar = view.findViewById(R.id.pBar);
        alertDialog.setView(view);
        alertDialog.setCancelable(true);
        ImageView i = view.findViewById(R.id.imageView);
        // The image uses the same memory and file caching and the same profile fallback as the row
        // thumbnails.
        aQuery.id(i).progress(pbar).image(FilePath+filename, true, true, 0, R.drawable.profile, null, 0, 0);
        alertDialog.show();
    }
}

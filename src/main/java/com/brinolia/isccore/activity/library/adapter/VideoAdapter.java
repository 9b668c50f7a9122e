/*
 * Drives a RecyclerView list of library videos in which each SystemFiles entry is either a date
 * header row or a content row, chosen by its isHeader flag in getItemViewType. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands off to bindHeaderHolder or
 * bindContentHolder. Tapping a content row opens VideoViewActivity with that item's identifiers.
 * Its arrow button starts a DownloadFile task that saves the file into the local library directory
 * unless a file with that name is already there. FileUrl, FileName, count and progress are adapter
 * fields, so every row and every tap reads and rewrites the same values.
 */
package com.brinolia.isccore.activity.library.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.library.SystemFiles;
import com.brinolia.isccore.activity.library.VideoViewActivity;
import com.brinolia.isccore.utils.ArrowDownloadButton;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.FileDownloader;
import com.brinolia.isccore.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "VideoAdapter";
    public Context context;
    public AQuery aQuery;
    /**
     * SubjectID and ChapterID come from the constructor and are used both as intent extras and as
     * path segments of the download URL; FileUrl and FileName hold the most recent download and
     * are also written by DownloadFile.doInBackground.
     */
    public String SubjectID = "", ChapterID = "", FileUrl, FileName;
    private LayoutInflater mInflater;
    /**
     * Holds one entry per row, with headers and content mixed, in display order; the constructor
     * keeps the caller's list reference, so the caller's later changes to it show up here.
     */
    private ArrayList<SystemFiles> stringArrayListHashMap = new ArrayList<>();

    /**
     * These codes come from getItemViewType and are switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public VideoAdapter(ArrayList<SystemFiles> stringArrayListHashMap, Context context, String SubjectID, String ChapterID) {
        this.stringArrayListHashMap = stringArrayListHashMap;
        this.context = context;
        this.SubjectID = SubjectID;
        this.ChapterID = ChapterID;
        // The context must be an Activity, because the download timer casts it to call
        // runOnUiThread.
        mInflater = LayoutInflater.from(context);
        aQuery = new AQuery(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Only two view types exist, so any code other than the header code gets the content
        // layout.
        if (viewType == VIEW_TYPE_HEADER) {//header
            return new ViewHolderHeader(mInflater.inflate(R.layout.custom_header_raw, viewGroup, false));
        } else {
            return new ViewHolderContent(mInflater.inflate(R.layout.custom_content_raw, viewGroup, false));
        }
    }


    @Override
    public int getItemCount() {
        return stringArrayListHashMap.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Switching on the holder's type is reliable because that type came from getItemViewType
        // for the same position, so each cast matches the layout that was inflated.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEADER:
                bindHeaderHolder((ViewHolderHeader) holder, position);
                break;
            case VIEW_TYPE_ITEM:
                bindContentHolder((ViewHolderContent) holder, position);
                break;
        }
    }
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    public SystemFiles getItem(int position) {
        return stringArrayListHashMap.get(position);
    }

    @Override
    public int getItemViewType(int position) {

        // Throws IndexOutOfBoundsException for a position outside the list.
        SystemFiles typess = getItem(position);
        if (typess.isHeader)
            return VIEW_TYPE_HEADER;
        else
            return VIEW_TYPE_ITEM;
    }

    @SuppressLint("NewApi")
    public void bindHeaderHolder(ViewHolderHeader holder, int position) {
        SystemFiles types = getItem(position);
        // The publish date is parsed as year-month-day and redisplayed with the month name written
        // out, a two-digit day and a four-digit year; both formatters use the default locale.
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "MMMM dd, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        holder.tv_date.setText(Utils.DateFormetChangeUniversal(inputFormat,outputFormat,types.getPublishOn()));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void bindContentHolder(ViewHolderContent holder, int position) {
        SystemFiles types = getItem(position);
        // The download area is hidden on every bind, so a recycled holder never shows it.
        holder.rel_download.setVisibility(View.GONE);
        holder.tv_file_title.setText(types.getFileTitle());
        holder.tv_date.setText(types.getDisplayDate());


        Log.d(TAG, "typesss>>>: "+types.getVideoType());

        // Needs a non-null video type; any type other than "L", in any letter case, hides the
        // WebView and shows the formatted size.
        if(!types.getVideoType().equalsIgnoreCase("L")){

            holder.web_video.setVisibility(View.GONE);
            holder.tv_fileSize.setText(formatFileSize(types.getFileSize()));

        }else{

            // built but never loaded into the WebView
            String html = "<html>" +
                     "               <body>" +
                                              "                    <video style=\"width: 100%; height: auto;\" controls=\"controls\">" +
                                              "                    <source src=\"https://drive.google.com/uc?export=download&id="+types.getFileName()+"\" type='video/webm' />" +
                                              "                    </video>" +
                                         "                </body>" +
                              "            </html>";

            // For "L" rows the only change made to the row's WebView is turning on JavaScript.
            holder.web_video.getSettings().setJavaScriptEnabled(true);

        }

        // VideoId and FILENAME both carry getFileName(), and Type is always "System".
        holder.rel_item.setOnClickListener(view -> {
            Log.d(TAG, "FILENAME: "+types.getFileName());
            Intent player = new Intent(context, VideoViewActivity.class);
            player.putExtra("Type", "System");
            player.putExtra("LFID", types.getLFID());
            player.putExtra("VideoId", types.getFileName());
            player.putExtra("SubjectID", SubjectID);
            player.putExtra("ChapterID", ChapterID);
            player.putExtra("FILENAME",types.getFileName());
            player.putExtra("videoType",types.getVideoType());
            context.startActivity(player);
        });


        //Download File code started from here...
        int size = stringArrayListHashMap.size();
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the URL as the base path plus SubjectID/ChapterID/fileName; FileName is
                // then the last path segment, so for ".../7/12/lesson.mp4" it is "lesson.mp4".
                FileUrl = Constant.EVEL_LIB_SYSTEM_IMAGE_PATH+ SubjectID + "/" + ChapterID + "/" + types.getFileName();
                FileName = FileUrl.substring(FileUrl.lastIndexOf('/') + 1);

                final DownloadFile myAsyncTasl = new DownloadFile();

                // The task runs in the background, and its doInBackground assigns FileUrl and
                // FileName again from these same arguments.
                myAsyncTasl.execute(FileUrl,FileName);

                // count is shared by every row, so taps on any rows alternate: with count 0 the
                // button animates, with count 1 it resets, with count 2 it animates again.
                if (count % 2 == 0) {
                    holder.button.startAnimating();

                    Timer t = new Timer();
                    // After 800 ms and then every 20 ms, the timer posts progress++ to the UI
                    // thread; progress is an adapter field, so it carries on from its last value.
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progress++;
                                    holder.button.setProgress(progress);
                                }
                            });
                        }
                    }, 800, 20);
                } else {
                    holder.button.reset();
                }
                count++;
            }
        });
    }

    /**
     * Empty or null input gives "". Otherwise the value is parsed, truncated to a long, divided by
     * 1024 and shown with two decimals plus " MB", so "2560.7" becomes 2560 and then "2.50 MB";
     * non-numeric input throws NumberFormatException.
     */
    public static String formatFileSize(String size) {
        if (TextUtils.isEmpty(size)) {
            return "";
        }

        return new DecimalFormat("0.00").format(((long) Double.parseDouble(size)*1.0)/1024)+" MB";
    }

    /**
     * Downloads one file off the main thread; an empty result string means "report completion",
     * and anything else is shown to the user as the message.
     */
    private class DownloadFile extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            String returnmsg="";

            // These writes happen on the worker thread and replace the adapter fields that the
            // click handler set.
            FileUrl = params[0];
            FileName = params[1];

            String DATA_PATH = Constant.LOCAL_Library_PATH;

            File dir = new File(DATA_PATH);

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The target is the library directory plus "/" plus FileName, so items that share a
            // file name map to one local file and later ones are skipped.
            String targetDirectory = DATA_PATH +"/"+ FileName;

            File outfile = new File(targetDirectory);

            if(!outfile.exists())
            {
                // returnmsg stays empty on this path, and onPostExecute turns an empty result into
                // the "Download Complete" toast.
                FileDownloader.downloadFile(FileUrl, outfile,context.getApplicationContext());
            }else
            {
                returnmsg="you have alerady downloaded";
            }

            return returnmsg;
        }

        @Override
        protected void onPostExecute(final String result) {
            // onPostExecute already runs on the main thread, and the Runnable is called directly,
            // so the toast is shown there.
            final Runnable r = new Runnable() {
                public void run() {

                    if(result.equals(""))
                    {

                        Utils.showToast("Download Complete",context);
                    }
                    else {
                        Utils.showToast(result,context);

                    }
                }
            };

            r.run();

        }
    }

    /**
     * Returns one frame chosen by getFrameAtTime() with no time argument, which may be null. Any
     * exception is rethrown as a Throwable that carries its message, and the retriever is released
     * in the finally block on both the success path and the failure path.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable
    {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try
        {
            mediaMetadataRetriever = new MediaMetadataRetriever();

            // From API 14 on, the path is passed through the overload that takes a header map,
            // here an empty one.
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);

            bitmap = mediaMetadataRetriever.getFrameAtTime();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        }
        finally
        {
            if (mediaMetadataRetriever != null)
            {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /* VIEW HOLDER */

    class ViewHolderContent extends RecyclerView.ViewHolder {
        /**
         * The constructor looks up every child view once, so binding never calls findViewById
         * again.
         */
        TextView tv_file_title, tv_fileSize,tv_date;

        RelativeLayout rel_item, rel_video;
        ImageView img_pdf,img_video;
        WebView web_video;
        ArrowDownloadButton button;
        ProgressBar progressBar;
        LinearLayout rel_download;

        public ViewHolderContent(View v) {
            super(v);

            tv_file_title = v.findViewById(R.id.tv_file_title);
            tv_fileSize = v.findViewById(R.id.tv_fileSize);
            tv_date = v.findViewById(R.id.tv_date);
            rel_item = v.findViewById(R.id.rel_item);
            rel_video = v.findViewById(R.id.rel_video);
            img_pdf = v.findViewById(R.id.img_pdf);
            web_video = v.findViewById(R.id.web_video);
            img_video = v.findViewById(R.id.img_video);
            progressBar = v.findViewById(R.id.progressbar);
            button = v.findViewById(R.id.arrow_download_button);
            rel_download = v.findViewById(R.id.rel_download);

        }
    }

    /**
     * A header row only shows the formatted publish date.
     */
    class ViewHolderHeader extends RecyclerView.ViewHolder {
        TextView tv_date;

        public ViewHolderHeader(View v) {
            super(v);
            tv_date = v.findViewById(R.id.tv_date);
        }
    }
    /**
     * These counters belong to the adapter and not to a row, so every download button and timer
     * shares them.
     */
    int count=0,progress=0;

}

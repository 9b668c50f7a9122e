/*
 * Shows a flat list in which each SystemFiles entry is either a date header or a note, chosen per
 * position by its isHeader flag, so headers and notes share one index space. Each note's server
 * address is built from the subject and chapter ids given to the constructor plus its file name.
 * The last part of that address is the local file name, used both to check for a saved copy and to
 * save a new one. A DownloadFile task fetches the file off the main thread and updates the row's
 * button only if the button still shows the same note.
 */
package com.brinolia.isccore.activity.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.library.SystemFiles;
import com.brinolia.isccore.activity.library.activity.NotesViewActivity;
import com.brinolia.isccore.utils.ArrowDownloadButton;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.FileDownloader;
import com.brinolia.isccore.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Lists a chapter's notes (PDF files) under a header row per publish date. A tap opens the
 * document in NotesViewActivity; the download button saves it under Constant.LOCAL_Library_PATH.
 */
public class NotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Path parts of every note's address; they are set once, in the constructor.
     */
    public String SubjectID = "", ChapterID = "";
    private LayoutInflater mInflater;
    private ArrayList<SystemFiles> notesList;

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public NotesAdapter(ArrayList<SystemFiles> notesList, Context context, String SubjectID, String ChapterID) {
        this.notesList = notesList;
        this.context = context;
        this.SubjectID = SubjectID;
        this.ChapterID = ChapterID;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new ViewHolderHeader(mInflater.inflate(R.layout.custom_header_raw, viewGroup, false));
        }
        return new ViewHolderContent(mInflater.inflate(R.layout.custom_content_raw, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows come only from entries with isHeader set, so the caller must place them in
        // the list; the adapter inserts none itself.
        return notesList.get(position).isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SystemFiles file = notesList.get(position);
        if (holder instanceof ViewHolderHeader) {
            // "yyyy-MM-dd" shown as "MMMM dd, yyyy", as in the video list.
            ((ViewHolderHeader) holder).tv_date.setText(Utils.DateFormetChangeUniversal(
                    new SimpleDateFormat("yyyy-MM-dd"), new SimpleDateFormat("MMMM dd, yyyy"), file.getPublishOn()));
            // A header row has no file, so binding stops after the date.
            return;
        }
        ViewHolderContent content = (ViewHolderContent) holder;
        String fileUrl = Constant.EVEL_LIB_SYSTEM_IMAGE_PATH + SubjectID + "/" + ChapterID + "/" + file.getFileName();
        content.tv_file_title.setText(file.getFileTitle());
        // The size text uses the same formatter as the video list.
        content.tv_fileSize.setText(VideoAdapter.formatFileSize(file.getFileSize()));
        content.tv_date.setText(file.getDisplayDate());
        // The content layout is shared with videos, so the video views and spinner are hidden and
        // the PDF icon and download area are shown.
        content.img_video.setVisibility(View.GONE);
        content.web_video.setVisibility(View.GONE);
        content.progressBar.setVisibility(View.GONE);
        content.img_pdf.setVisibility(View.VISIBLE);
        content.rel_download.setVisibility(View.VISIBLE);
        // For example, an address ending in "/notes1.pdf" gives "notes1.pdf", the name looked up
        // in Constant.LOCAL_Library_PATH.
        String localName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
        // Holders are recycled, so the button is reset first and then tagged with this note's
        // name; a note that is already saved shows as a full button.
        content.button.reset();
        content.button.setTag(localName);
        if (new File(Constant.LOCAL_Library_PATH, localName).exists()) {
            content.button.startAnimating();
            content.button.setProgress(100);
        }

        content.rel_item.setOnClickListener(v -> {
            Intent intent = new Intent(context, NotesViewActivity.class);
            intent.putExtra("URL", fileUrl);
            context.startActivity(intent);
        });
        // Each tap starts a new task; the task itself returns early when the file is already
        // saved.
        content.button.setOnClickListener(v -> {
            content.button.startAnimating();
            new DownloadFile(content.button).execute(fileUrl, localName);
        });
    }

    /** Downloads one file unless it is already there; the button fills when the file is saved. */
    private class DownloadFile extends AsyncTask<String, Void, String> {
        private final ArrowDownloadButton button;
        /**
         * Captured at creation so that onPostExecute can tell whether the button was rebound to
         * another note while the download ran.
         */
        private final Object tag;

        DownloadFile(ArrowDownloadButton button) {
            this.button = button;
            this.tag = button.getTag();
        }

        @Override
        protected String doInBackground(String... params) {
            // params are the address and then the local name, in the order passed to execute.
            File outfile = new File(Constant.LOCAL_Library_PATH, params[1]);
            if (outfile.exists()) {
                return "you have alerady downloaded";
            }
            FileDownloader.downloadFile(params[0], outfile, context.getApplicationContext());
            // Success is judged only by whether the file is on disk after the call.
            return outfile.exists() ? "Download Complete" : "Download failed";
        }

        @Override
        protected void onPostExecute(String result) {
            // If the row now shows another note, its button is left alone; the toast still appears
            // either way.
            if (tag != null && tag.equals(button.getTag())) {
                // Compared with the exact text returned by doInBackground, so both strings must
                // change together.
                if (result.equals("Download failed")) {
                    button.reset();
                } else {
                    button.setProgress(100);
                }
            }
            Utils.showToast(result, context);
        }
    }

    class ViewHolderContent extends RecyclerView.ViewHolder {
        TextView tv_file_title, tv_fileSize, tv_date;
        RelativeLayout rel_item;
        ImageView img_pdf, img_video;
        WebView web_video;
        ArrowDownloadButton button;
        ProgressBar progressBar;
        LinearLayout rel_download;

        ViewHolderContent(View v) {
            super(v);
            tv_file_title = v.findViewById(R.id.tv_file_title);
            tv_fileSize = v.findViewById(R.id.tv_fileSize);
            tv_date = v.findViewById(R.id.tv_date);
            rel_item = v.findViewById(R.id.rel_item);
            img_pdf = v.findViewById(R.id.img_pdf);
            img_video = v.findViewById(R.id.img_video);
            web_video = v.findViewById(R.id.web_video);
            progressBar = v.findViewById(R.id.progressbar);
            button = v.findViewById(R.id.arrow_download_button);
            rel_download = v.findViewById(R.id.rel_download);
        }
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {
        TextView tv_date;

        ViewHolderHeader(View v) {
            super(v);
            tv_date = v.findViewById(R.id.tv_date);
        }
    }
}

/*
 * Shows one board paper as a PDF and keeps the download log in step with the server. With a
 * "ViewPaper" extra, onCreate starts DownloadFile, which saves the file under a board-paper-file
 * folder. Its main-thread step then loads the file into the viewer, or shows an alert that closes
 * the screen. That step next calls getBoardPaperData, which sends the stored download rows as
 * JSON. onTaskCompleted saves the returned sync time and inserts the server's rows. Print and
 * share both read the pdf field set after the download.
 */
package com.brinolia.isccore.activity.boardpaper;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.boardpaper.pdfview.PDFView;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.DBQueries;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.BoardPaperDownload;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CustomDatabaseQuery;
import com.brinolia.isccore.utils.FileDownloader;
import com.brinolia.isccore.utils.Utils;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.RetryPolicy;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardPaperPreviewActivity extends BaseActivity implements AsynchTaskListner {

    /**
     * Thread count for the download manager created in onCreate.
     */
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 4;
    public TextView tv_title;
    public ImageView img_back;
    public FloatingActionButton img_share;
    public  PDFView pdfview;
    public BoardPaperPreviewActivity instance;
    public BoardPaperPreviewActivity Staticinstance;

    /**
     * Local copy of the paper. It stays null until DownloadFile's onPostExecute runs, so print or
     * share before then has no file to use.
     */
    public File pdf;
    public String QFile;
    public String PaperName;
    public PrintDocumentAdapter pda;
    public FloatingActionButton imgprint;
    public static JsonArray jBoardPaperArray;
    public static MyDBManager mDb;
    public ArrayList<BoardPaperDownload> BoardpaperArray = new ArrayList<>();
    public static ThinDownloadManager downloadManager;
    public RetryPolicy retryPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_paper_preview);
        Utils.logUser();

        instance = this;
        Staticinstance = this;
        mDb = MyDBManager.getInstance(this);
        mDb.open(this);

        if (getIntent().hasExtra("ViewPaper")){
            showProgress(true,true);
            QFile = getIntent().getStringExtra("QFile");
            PaperName = getIntent().getStringExtra("PaperName");

            // onPostExecute runs on the main thread, which is busy with onCreate until it returns,
            // so the views bound below are set before the task can use them.
            new DownloadFile().execute(QFile,PaperName);
        }

        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("Board Paper");

        img_back.setOnClickListener(view -> onBackPressed());
        retryPolicy = new DefaultRetryPolicy();
        downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
        pdfview = (PDFView) findViewById(R.id.pdfView);
        img_share = (FloatingActionButton) findViewById(R.id.img_share);
        imgprint = (FloatingActionButton) findViewById(R.id.imgprint);

        /** On implement the print*/
        imgprint.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                /** On print manager add the object*/
                pda = new PrintDocumentAdapter() {

                    // Copies the whole local PDF into the print destination in 1 KB chunks and
                    // reports ALL_PAGES; the requested page ranges are not applied. If pdf is
                    // still null, FileInputStream throws and the general catch reports the
                    // failure.
                    public void onWrite(final PageRange[] pages, final ParcelFileDescriptor destination,
                                        final CancellationSignal cancellationSignal, final PrintDocumentAdapter.WriteResultCallback callback) {
                        InputStream inputStream = null;
                        OutputStream outputStream = null;
                        try {
                            /** On identify the input stream*/
                            inputStream = new FileInputStream(pdf);
                            /** On identify the output stream*/
                            outputStream = new FileOutputStream(destination.getFileDescriptor());
                            /** On buffer one file on byte array*/
                            byte[] buf = new byte[1024];
                            int bytesRead;
                            while ((bytesRead = inputStream.read(buf)) > 0) {
                                outputStream.write(buf, 0, bytesRead);
                            }
                            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                        } catch (FileNotFoundException ee) {
                            callback.onWriteFailed(ee.getMessage());
                        } catch (Exception e) {
                            callback.onWriteFailed(e.getMessage());
                        } finally {
                            // The streams are closed in finally, so they are released whether the
                            // copy finished or failed.
                            try {
                                /**On close all the stream Object*/
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                                         CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                        if (cancellationSignal.isCanceled()) {
                            callback.onLayoutCancelled();
                            return;
                        }
                        String fileName = PaperName;
                        // The document name comes from PaperName. Passing true tells the print
                        // framework the layout changed, so it asks onWrite for content.
                        PrintDocumentInfo pi = new PrintDocumentInfo.Builder(fileName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
                        callback.onLayoutFinished(pi, true);
                    }
                };

                /** On call an object of class printmanager*/
                PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
                printManager.print(getString(R.string.app_name) + " Document", pda, null);
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("application/pdf");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + pdf));
                share.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                share.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
                startActivity(Intent.createChooser(share, "Share File"));
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release stops the worker threads the manager started in onCreate.
        if (downloadManager != null)
            downloadManager.release();
    }

    /**
     * Sending Data API
     */
    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS request) {

        // Only the sendBoardPaperDownload reply is handled; any exception is printed and dropped.
        if (response != null && !response.isEmpty()) {
            try {
                switch (request) {

                    case sendBoardPaperDownload:
                        JSONObject sendBoardPaperDownload = new JSONObject(response);
                        if (sendBoardPaperDownload.getBoolean("status") == true) {

                            // The sync time is saved before the data is read. So a reply with
                            // status true advances it even if "data" is missing and getJSONArray
                            // throws into the outer catch.
                            if(sendBoardPaperDownload.has("BoardPaperLastSync")){
                                String lastSyncTime = sendBoardPaperDownload.getString("BoardPaperLastSync");
                                mySharedPref.setLastBoardPaperDownloadSyncTime(lastSyncTime);
                                mySharedPref.setLastSyncTime(lastSyncTime);
                            }
                            
                            try {
                                if (sendBoardPaperDownload.getJSONArray("data") != null) {
                                    JSONArray jData = sendBoardPaperDownload.getJSONArray("data");
                                    parseWebBoardPaperData(jData);
                                }
                            }
                            catch (NullPointerException ne){
                                ne.printStackTrace();
                            }

                        }
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getBoardPaperData() {
        // If the query fails, the list stays cleared and "[]" is sent.
        BoardpaperArray.clear();
        jBoardPaperArray = null;
        try {
            // get() waits for the query task to finish, and when this is called from onPostExecute
            // that wait is on the main thread. The query is built from the stored last board paper
            // sync time.
            BoardpaperArray= (ArrayList) new CustomDatabaseQuery(Staticinstance, new BoardPaperDownload()).execute(DBQueries.getAllBoardPapereDownload(mySharedPref.getLastBoardPaperDownloadSyncTime())).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        Gson gson = new GsonBuilder().create();
        // Gson turns the row list into a JSON array; an empty list sends the literal "[]" below.
        jBoardPaperArray = gson.toJsonTree(BoardpaperArray).getAsJsonArray();
        if (jBoardPaperArray.size() > 0) {
            new CallRequest(instance).sendBoardPaperDownloadLogin(String.valueOf(jBoardPaperArray));
        }else {
            new CallRequest(instance).sendBoardPaperDownloadLogin("[]");
        }

    }

    /**
     * Each server row becomes a BoardPaperDownload that is inserted into the local
     * board_paper_download table and appended to BoardpaperArray. A missing key throws
     * JSONException and ends the loop, but the rows before it stay inserted.
     */
    public void parseWebBoardPaperData(JSONArray jArray){
        if (jArray != null && jArray.length() > 0){

            try {
                for (int i=0;i<jArray.length();i++){
                    JSONObject jObj = jArray.getJSONObject(i);

                    BoardPaperDownload mBoardPaperDownload = new BoardPaperDownload();
                    mBoardPaperDownload.setBoardPaperAnswers(jObj.getString("BoardPaperAnswers"));
                    mBoardPaperDownload.setBoardPaperID(jObj.getString("BoardPaperID"));
                    mBoardPaperDownload.setStudentID(jObj.getString("StudentID"));
                    mBoardPaperDownload.setSubjectID(jObj.getString("SubjectID"));
                    mBoardPaperDownload.setCreatedOn(jObj.getString("CreatedOn"));

                    mDb.insertWebRow(mBoardPaperDownload,"board_paper_download");
                    BoardpaperArray.add(mBoardPaperDownload);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class DownloadFile extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            // The fields are reassigned from the task arguments, which are the same values
            // onCreate passed in.
            QFile = strings[0];
            PaperName = strings[1];
            String fileName = PaperName;
            // The target folder is created on first use.
            String fileurlDes = Constant.LOCAL_IMAGE_PATH + "/board-paper-file";
            File f = new File(fileurlDes);
            if (!f.exists()) {
                f.mkdirs();
            }
            // PaperName is used directly as the file name inside the folder.
            String pathAadhar = fileurlDes + "/"+ fileName;
            File pdf = new File(pathAadhar);
            // Downloads only when the file is absent, so reopening the same paper reuses the saved
            // copy. A name whose canonical path leaves the folder, such as one starting with
            // "../", is skipped and leads to the alert later.
            if (!pdf.exists() && isInsideFolder(f, pdf)){
                FileDownloader.downloadFile(QFile, pdf, getApplicationContext());
            }
            return null;
        }

        /**
         * Canonical paths resolve ".." and symbolic links before the prefix test. The trailing
         * separator keeps a sibling such as board-paper-file2 from matching board-paper-file, and
         * any IOException counts as outside.
         */
        private boolean isInsideFolder(File folder, File file) {
            try {
                String base = folder.getCanonicalPath();
                String target = file.getCanonicalPath();
                String prefix = base.endsWith(File.separator) ? base : base + File.separator;
                return target.startsWith(prefix);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showProgress(false, true);
            // Rebuilds the same path as the background step; isFile is false when the download
            // produced no file.
            pdf = new File(Constant.LOCAL_IMAGE_PATH + "/board-paper-file/" + PaperName);
            if (pdf.isFile() && isInsideFolder(new File(Constant.LOCAL_IMAGE_PATH + "/board-paper-file"), pdf)) {
                Utils.Log("TAG"," if POST EXECUTE ::-> "+Constant.LOCAL_IMAGE_PATH + "/board-paper-file/" + PaperName );
                pdfview.fromFile(pdf).load();
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(instance);
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Paper not available ");
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        // finish closes the screen once the alert is acknowledged.
                        finish();
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                Utils.Log("TAG"," else POST EXECUTE ::-> "+Constant.LOCAL_IMAGE_PATH + "/board-paper-file/" + PaperName );
            }

            // Runs after either branch, so the sync request is sent even when the paper could not
            // be shown.
            getBoardPaperData();

        }

        @Override
        protected void onPreExecute() {

        }
    }
}

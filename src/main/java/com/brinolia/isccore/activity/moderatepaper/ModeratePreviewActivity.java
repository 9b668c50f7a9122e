/*
 * Shows one paper as a PDF stored on local storage, with print and share buttons. When the intent
 * carries "ViewPaper", its QFile and PaperName extras start a DownloadFile task. That task saves
 * the file as PaperName under Constant.LOCAL_IMAGE_PATH/moderate-paper-file, downloading only when
 * the file is not already there. onPostExecute sets the pdf field and loads it into the PDFView,
 * or shows an alert that closes the screen. The print and share handlers both read pdf, which
 * holds a value only after onPostExecute has run.
 */
package com.brinolia.isccore.activity.moderatepaper;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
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
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.boardpaper.pdfview.PDFView;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Constant;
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

public class ModeratePreviewActivity extends BaseActivity {
    /**
     * The thread pool size passed to the ThinDownloadManager constructor.
     */
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 4;
    public FloatingActionButton img_share;
    public FloatingActionButton imgprint;
    public ImageView img_back;
    public TextView tv_title;
    public PDFView pdfview;
    /**
     * Null until DownloadFile.onPostExecute assigns it.
     */
    public File pdf;
    public String QFile,PaperName;

    public RetryPolicy retryPolicy;
    /**
     * Static, so one field is shared by all instances of this activity. Each onCreate replaces it,
     * and onDestroy releases whichever instance it holds at that moment.
     */
    public static ThinDownloadManager downloadManager;
    public PrintDocumentAdapter pda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_paper_preview);
        Utils.logUser();
        pdfview = findViewById(R.id.pdfView);
        img_share = findViewById(R.id.img_share);
        imgprint = findViewById(R.id.imgprint);
        img_back = findViewById(R.id.img_back);
        tv_title = findViewById(R.id.tv_title);

        // The title is set only when the extra is present; otherwise the layout's own text stays.
        if(getIntent().hasExtra("page_name")){
            tv_title.setText(getIntent().getStringExtra("page_name"));
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        retryPolicy = new DefaultRetryPolicy();

        downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);
        // Without this extra no download runs and pdf stays null.
        if (getIntent().hasExtra("ViewPaper")) {
            QFile= getIntent().getStringExtra("QFile");
            PaperName=getIntent().getStringExtra("PaperName");
            showProgress(true, true);
            new DownloadFile().execute(QFile,PaperName);
        }

        imgprint.setOnClickListener(new View.OnClickListener() {
            // The android.print classes used here need API level 19.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // A new adapter is built on every tap, so each print job reads pdf as it is at
                // that moment.
                pda = new PrintDocumentAdapter() {
                    @Override
                    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                                        WriteResultCallback callback) {
                        // The page ranges passed in are ignored: the whole file is copied, and
                        // ALL_PAGES is reported.
                        InputStream input = null;
                        OutputStream output = null;

                        try {
                            input = new FileInputStream(pdf);
                            output = new FileOutputStream(destination.getFileDescriptor());

                            byte[] buf = new byte[1024];
                            int bytesRead;

                            // read returns -1 at the end of the stream, which ends the loop; it
                            // cannot return 0 with a buffer of 1024 bytes.
                            while ((bytesRead = input.read(buf)) > 0) {
                                output.write(buf, 0, bytesRead);
                            }

                            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                        } catch (FileNotFoundException ee) {
                            callback.onWriteFailed(ee.getMessage());
                        } catch (Exception e) {
                            callback.onWriteFailed(e.getMessage());
                        } finally {
                            // Both streams are closed whether the copy succeeded or not; each null
                            // check covers a stream that was never opened.
                            try {
                                if (input != null) {
                                    input.close();
                                }
                                if (output != null) {
                                    output.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
                        // Ends layout early if printing was cancelled, before any document info is
                        // built.
                        if (cancellationSignal.isCanceled()) {
                            callback.onLayoutCancelled();
                            return;
                        }

                        // PaperName becomes the printed document's name. No page count is set, so
                        // the framework treats it as unknown.
                        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(PaperName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

                        // true reports that the layout changed, so the framework goes on to call
                        // onWrite.
                        callback.onLayoutFinished(pdi, true);
                    }

                };

                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

                String jobName = getString(R.string.app_name) + " Document";

                printManager.print(jobName, pda, null);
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
        // The null check covers the case where onCreate never reached the point where the manager
        // is created.
        if (downloadManager != null)
            downloadManager.release();
    }

    /**
     * Takes two parameters, the download source at index 0 and the file name at index 1, and
     * reassigns the activity's QFile and PaperName from them.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... strings) {
            QFile = strings[0];
            PaperName = strings[1];
            String extStorageDirectory = Constant.LOCAL_IMAGE_PATH;
            File folder = new File(extStorageDirectory + "/moderate-paper-file");
            if(!folder.exists()){
                folder.mkdirs();
            }
            // PaperName is joined straight into the path, so the containment check on the next
            // lines decides whether it may be used.
            String filepath = extStorageDirectory + "/moderate-paper-file" + "/" + PaperName;
            File file = new File(filepath);
            // Rejects names that resolve outside the folder. For example, "../a.pdf" resolves to
            // LOCAL_IMAGE_PATH/a.pdf, which does not start with the folder path plus a separator,
            // so the task returns without downloading.
            if (!isInFolder(folder, file)) {
                return null;
            }
            // A file already on disk is reused (onPostExecute shows it). The download happens only
            // when the file is absent.
            if(!file.exists()) {
                // Runs on the task's background thread, so onPostExecute checks the file only
                // after this call returns.
                FileDownloader.downloadFile(QFile, file, getApplicationContext());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showProgress(false, true);

            // The path is rebuilt, and both the containment and the isFile checks are repeated. A
            // rejected name, a failed download or a directory at that path all lead to the alert.
            pdf= new File(Constant.LOCAL_IMAGE_PATH+"/moderate-paper-file/"+PaperName);
            if (isInFolder(new File(Constant.LOCAL_IMAGE_PATH + "/moderate-paper-file"), pdf) && pdf.isFile()) {
                Utils.Log("TAG"," if POST EXECUTE ::-> "+ Constant.LOCAL_IMAGE_PATH + "/moderate-paper-file/" + PaperName);

                pdfview.fromFile(pdf).load();
            } else {
                new AlertDialog.Builder(ModeratePreviewActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Alert").setCancelable(false).setMessage("No any Paper Found").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish closes the preview, since there is nothing to show without the
                        // file.
                        finish();
                        dialog.dismiss();
                    }
                }).show();

                Utils.Log("TAG"," else POST EXECUTE ::-> "+ Constant.LOCAL_IMAGE_PATH + "/moderate-paper-file/" + PaperName);
            }
        }

        /**
         * Canonical paths resolve ".." segments and symbolic links before the prefix test. The
         * trailing separator stops a sibling such as "moderate-paper-file2" from matching. If
         * resolving a path throws IOException, the file is treated as outside the folder.
         */
        private boolean isInFolder(File folder, File file) {
            try {
                String folderPath = folder.getCanonicalPath() + File.separator;
                return file.getCanonicalPath().startsWith(folderPath);
            } catch (IOException e) {
                return false;
            }
        }
    }
}

/*
 * Downloads one paper PDF into a local sure_shot folder, shows it in a PDFView, and offers print
 * and share actions on that file. onCreate starts a DownloadFile task when the ViewPaper extra is
 * present, and the task skips the download if the file already exists. onPostExecute then stores
 * the file in the pdf field and loads it, or shows an alert that finishes the activity. Print and
 * share both read the pdf field, so they act on the file only after onPostExecute has set it.
 * PaperName is shared by the task and the print layout, where it also names the print document.
 */
package com.brinolia.isccore.activity.sureshot;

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

public class SureShotPreviewActivity extends BaseActivity {



    public static ThinDownloadManager downloadManager;
    private static final int DOWNLOAD_THREAD_POOL_SIZE = 4;
    public PrintDocumentAdapter pda;

    public FloatingActionButton img_share, imgprint;

    public SureShotPreviewActivity instance;
    public RetryPolicy retryPolicy;


    public String QFile, PaperName;

    public File pdf;
    public PDFView pdfview;
    public ImageView img_back;
    public TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_paper_preview);
        Utils.logUser();
        instance = this;

        if (getIntent().hasExtra("ViewPaper")) {

            QFile = getIntent().getStringExtra("QFile");
            PaperName = getIntent().getStringExtra("PaperName");

            // The task is started before the views below are looked up. onPostExecute runs on the
            // main thread, which can't happen until onCreate returns, so pdfview is assigned by
            // then.
            new DownloadFile().execute(QFile, PaperName);
        }

        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        if (getIntent().hasExtra("page_name"))
            tv_title.setText(getIntent().getStringExtra("page_name"));

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        retryPolicy = new DefaultRetryPolicy();
        this.downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);

        pdfview = (PDFView) findViewById(R.id.pdfView);

        // This indicator is hidden in onPostExecute, so it stays until the download task finishes.
        showProgress(true, true);

        img_share = (FloatingActionButton) findViewById(R.id.img_share);

        imgprint = (FloatingActionButton) findViewById(R.id.imgprint);

        imgprint.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {


                // A new adapter is built on every tap; the print framework calls onLayout first
                // and then onWrite to fetch the data.
                pda = new PrintDocumentAdapter() {

                    @Override
                    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
                        InputStream in = null;
                        OutputStream out = null;

                        try {
                            in = new FileInputStream(pdf);
                            out = new FileOutputStream(destination.getFileDescriptor());

                            // Copies the downloaded PDF unchanged in 1024-byte chunks, whatever
                            // page ranges were requested, and then reports all pages as written.
                            byte[] buf = new byte[1024];
                            int len;
                            // read returns -1 at end of file, which ends the loop.
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }

                            // This is reached only if the whole copy succeeded; any exception
                            // reports a failed write instead.
                            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                        } catch (FileNotFoundException ee) {
                            // streams are closed in finally
                            callback.onWriteFailed(ee.getMessage());
                        } catch (Exception e) {
                            // streams are closed in finally
                            callback.onWriteFailed(e.getMessage());
                        } finally {
                            try {
                                if (in != null)
                                    in.close();
                                if (out != null)
                                    out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {

                        // A cancelled layout returns here without building any document info.
                        if (cancellationSignal.isCanceled()) {
                            callback.onLayoutCancelled();
                            return;
                        }
                        // The page count is left unset. The true flag tells the print system the
                        // content changed, so it goes on to request the data through onWrite.
                        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(PaperName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

                        callback.onLayoutFinished(pdi, true);
                    }
                };


                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                // The job name comes from the app name string plus " Document", so it is the same
                // for every paper.
                String jobName = getString(R.string.app_name) + " Document";
                printManager.print(jobName, pda, null);
            }

        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
        // downloadManager is static, so the null check covers the case where it was never created.
        if (downloadManager != null)
            downloadManager.release();
    }

    /**
     * Resolves name inside the sure_shot folder and returns null unless its canonical path still
     * lies under that folder. For example, "Physics 12" stays inside and is returned, while "../x"
     * resolves to the parent folder and yields null. An IOException while resolving also yields
     * null, so every caller checks for null.
     */
    private File paperFile(String name) {
        File dir = new File(Constant.LOCAL_IMAGE_PATH + "/sure_shot");
        File file = new File(Constant.LOCAL_IMAGE_PATH + "/sure_shot/" + name);
        try {
            String base = dir.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(base)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(final String... params) {
            // These writes set the activity fields again from the background thread, with the same
            // values onCreate passed in.
            QFile = params[0];
            PaperName = params[1];
            String dirPath = Constant.LOCAL_IMAGE_PATH + "/sure_shot";

            // mkdirs creates the whole folder chain, so the download target has an existing parent
            // directory.
            File projDir = new File(dirPath);
            if (!projDir.exists())
                projDir.mkdirs();

            // Only a missing file is downloaded; a file already saved under the same name is
            // reused, so each name is fetched once.
            File pdf = paperFile(PaperName);
            if (pdf != null && !pdf.exists()) {
                FileDownloader.downloadFile(QFile, pdf, getApplicationContext());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showProgress(false, true);
            // Resolves the path again on the main thread and stores it in the activity's pdf
            // field, which print and share read.
            pdf = paperFile(PaperName);
            // isFile is false when no file was produced or paperFile rejected the name, and both
            // cases lead to the alert.
            if (pdf != null && pdf.isFile()) {
                Utils.Log("TAG", " if POST EXECUTE ::-> " + Constant.LOCAL_IMAGE_PATH + "/sure_shot/" + PaperName);
                pdfview.fromFile(pdf)
                        .load();
            } else {

                new android.app.AlertDialog.Builder(instance)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Alert")
                        .setCancelable(false)
                        .setMessage("No any Paper Found")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Closes the preview once the user acknowledges that no paper is
                                // available.
                                finish();
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }
}

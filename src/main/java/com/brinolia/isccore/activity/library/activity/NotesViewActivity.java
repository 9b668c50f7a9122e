/*
 * Shows the notes file named by the intent's "URL" extra in a WebView, through Google Docs'
 * embedded viewer. myWebClient keeps link navigation inside the WebView and turns the BaseActivity
 * progress indicator on while a link loads and off when a page finishes. DownloadFile saves the
 * file at a given address into Constant.LOCAL_IMAGE_PATH under a name built from today's date,
 * then reports the outcome in a toast.
 */
package com.brinolia.isccore.activity.library.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.FileDownloader;
import com.brinolia.isccore.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotesViewActivity extends BaseActivity {
    public App app;
    public WebView web_notes;
    public String URL, FileName;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_view);
        Utils.logUser();
        
        web_notes = (WebView) findViewById(R.id.web_notes);
        URL = getIntent().getStringExtra("URL");

        // The wide viewport with overview mode fits the page to the screen width. Pinch zoom stays
        // on while the on-screen zoom buttons are hidden.
        WebSettings webSettings = web_notes.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        web_notes.setWebViewClient(new myWebClient());

        // Uri.encode escapes the whole target address, so its own "?", "&" and "=" stay inside the
        // viewer's url parameter instead of being read as extra viewer parameters.
        String viewerUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(URL);
        web_notes.loadUrl(viewerUrl);

        Utils.Log("TAG","URL :-> "+viewerUrl);
    }

    private class myWebClient extends WebViewClient {
        ProgressDialog progressDialog ;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Loading the link here and returning true keeps navigation in this WebView; the progress
         * shown here is turned off in onPageFinished.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            showProgress(true,true);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            // A failure while hiding progress is caught and printed, so page completion never
            // throws out of the WebView callback.
            try {
                showProgress(false,true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
        @Override
        public void onLoadResource(WebView view, String url) {
        }

    }


    /**
     * Runs the download off the main thread and returns an empty string when a download was made,
     * or a message when the file already exists.
     */
    private class DownloadFile extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(final String... params) {
            String massage="";
            FileName = params[0];

            String path = Constant.LOCAL_IMAGE_PATH;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String strDate = sdf.format(new Date());

            // The name depends only on today's date, so at most one file is kept per day; a second
            // request on the same day returns the message instead of downloading.
            file = new File(path + "/" + "SMJV" + strDate + ".pdf");
            if (!file.exists()) {
                FileDownloader.downloadFile(FileName,file,getApplicationContext());
            } else {
                massage = "you have alerady downloaded";
            }
            return massage;
        }


        @Override
        protected void onPostExecute(final String result) {
            // run() is called directly, so the toast runs on the main thread where onPostExecute
            // already executes.
            new Runnable() {

                @Override
                public void run() {
                    if (result.equals(""))
                        Utils.showToast("Download Complete",NotesViewActivity.this);
                    else
                        Utils.showToast(result,NotesViewActivity.this);
                }
            }.run();
        }

    }
}

/*
 * Shows an online class page in a WebView, loading whatever URL arrives in the "CLASSLINK" intent
 * extra. onCreate sets up the WebView for live media: JavaScript and popups on, no cache, and
 * playback that can start without a tap. It installs a client that keeps http and https navigation
 * inside the view and sends any other scheme to an outside activity through ACTION_VIEW.
 * askForPermission checks a runtime permission and either asks the system for it or grants the
 * pending WebView request held in myRequest.
 */
package com.brinolia.isccore.activity.iconnect.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brinolia.isccore.R;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Utils;

public class OnlineClassActivity extends BaseActivity {

    private static final String TAG = "OnlineClassDemoActivity";
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 0x00000065;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 0x00000066;
    /**
     * Pending WebView permission request; askForPermission grants all of its resources when the
     * permission is already held, so it must be set before that branch runs.
     */
    private PermissionRequest myRequest;
    WebView myWebView;
    String CLASSLINK;
    public TextView tv_title;
    public ImageView img_back;
    public ProgressDialog progressDialog;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        CLASSLINK = getIntent().getStringExtra("CLASSLINK");
        myWebView = (WebView) findViewById(R.id.webview);
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        // The shared settings are applied first, so the explicit setters below win wherever the
        // two overlap.
        Utils.setWebViewSettings(myWebView);

        myWebView.getSettings().setJavaScriptEnabled(true);

        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        myWebView.getSettings().setSaveFormData(true);

        myWebView.getSettings().setSupportZoom(false);

        // Every load goes to the network and never serves a cached page, so a class link always
        // reflects the server's current state.
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        myWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Lets class audio and video start on their own instead of waiting for a user gesture.
        myWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // isNetworkUrl accepts http and https URLs; returning false lets the WebView load
                // them itself.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                // Any other scheme goes to an outside app; a scheme that no activity handles only
                // logs a warning instead of crashing the screen.
                try {
                    // appInstalledOrNot receives the whole URL string as the package name to look
                    // up.
                    if (appInstalledOrNot(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("" + url));
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Log.w(TAG, "No activity to handle " + url, e);
                }
                // Returning true tells the WebView the navigation is handled, so it never tries to
                // render the non-network URL itself.
                return true;

            }

        });
        tv_title.setText("ONLINE CLASS");
        // The back arrow follows the same path as the system back button.
        img_back.setOnClickListener(view -> {
            onBackPressed();
        });
        Log.d(TAG, "onCreatelinkk: " + CLASSLINK);
        myWebView.loadUrl(CLASSLINK);
    }

    /**
     * getPackageInfo throws NameNotFoundException when no installed package has exactly this name,
     * which yields false; any match yields true.
     */
    private boolean appInstalledOrNot(String url) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * If the permission is missing and no rationale is needed, it is requested with requestCode;
     * if the rationale branch is taken, nothing happens; if it is already granted, the pending
     * WebView request is granted in full.
     */
    @RequiresApi(21)
    public void askForPermission(String origin, String permission, int requestCode) {
        Log.d("WebView", "inside askForPermission for" + origin + "with" + permission);

        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission)) {

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{permission},
                        requestCode);
            }
        } else {
            //You already have the permission, just go ahead.
            myRequest.grant(myRequest.getResources());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    /**
     * Alternative client that loads every navigation inside the same view, but only while Utils
     * reports a network; otherwise it shows the network alert. It returns true in both cases.
     */
    private class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Utils.isNetworkAvailableWebView(OnlineClassActivity.this)) {
                view.loadUrl(url);
            } else {
                Utils.showNetworkAlert(OnlineClassActivity.this);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The toast appends the WebView's own error description to the connection hint.
            Toast.makeText(OnlineClassActivity.this, "Your Internet Connection May not be active Or " + description, Toast.LENGTH_LONG).show();


        }
    }
}

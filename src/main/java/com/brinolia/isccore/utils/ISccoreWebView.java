package com.brinolia.isccore.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.io.File;

/**
 * A WebView for question, option and answer HTML. Image links to the content server are pointed
 * at the downloaded copies under Constant.LOCAL_IMAGE_PATH, and relative links resolve there too.
 */
public class ISccoreWebView extends WebView {

    public ISccoreWebView(Context context) {
        super(context);
    }

    public ISccoreWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ISccoreWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadHtmlFromLocal(String html) {
        getSettings().setAllowFileAccess(true);
        String body = html == null ? "" : Utils.replaceImagesPath(html);
        if (!body.contains("<html")) {
            // Images keep their proportions but never get wider than the view.
            body = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                    + "<style>img{max-width:100%;height:auto;}</style></head><body>" + body + "</body></html>";
        }
        String base = "file://" + new File(Constant.LOCAL_IMAGE_PATH).getAbsolutePath() + "/";
        loadDataWithBaseURL(base, body, "text/html", "UTF-8", null);
    }
}

package com.brinolia.isccore.activity.library.videoPleyar.utility;

import android.content.Context;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Fetches an icon that is not cached yet: the file is saved where the callers look for it next
 * time, and shown as soon as it arrives.
 */
public class Util {

    /** Saves a subject icon (or the profile picture) from url into dest and shows it in target. */
    public static void downloadSubjectIcon(Context context, AQuery aQuery, String url, ImageView target, File dest, int placeholder) {
        downloadIcon(context, aQuery, url, target, dest, placeholder);
    }

    /** Saves the class logo from url into dest and shows it in target. */
    public static void downloadClassIcon(Context context, AQuery aQuery, String url, ImageView target, File dest, int placeholder) {
        downloadIcon(context, aQuery, url, target, dest, placeholder);
    }

    /**
     * AQuery downloads in the background and calls back on the main thread. A failed download
     * leaves no file and shows the placeholder.
     */
    private static void downloadIcon(Context context, AQuery aQuery, String url, ImageView target, File dest, int placeholder) {
        File folder = dest.getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        aQuery.download(url, dest, new AjaxCallback<File>() {
            @Override
            public void callback(String url, File file, AjaxStatus status) {
                if (file != null && file.exists()) {
                    Glide.with(context)
                            .load(file)
                            .apply(new RequestOptions().placeholder(placeholder).error(placeholder).dontAnimate())
                            .into(target);
                } else {
                    target.setImageResource(placeholder);
                }
            }
        });
    }
}

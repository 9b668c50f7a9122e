/*
 * Static helpers for an Android app, grouped around a few concerns. The first is converting date
 * strings through shared SimpleDateFormat fields. Others are permission and network checks,
 * dialogs, toasts and snackbars, image loading through Picasso and Glide, rewriting HTML image
 * sources to a local folder, and emptying or dropping a fixed set of tables through MyDBManager.
 * All members are static, and shared state lives in static fields: one custom progress Dialog with
 * the Context it was built on, a ProgressDialog, a cached screen density, a cached push id and a
 * file counter. getPixel scales only after getDisplayMetricsDensity has stored the density, and
 * deleteAllTableRecord ends by posting a TableReload event so listeners reload.
 */
package com.brinolia.isccore.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.OneSignal;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.MainUser;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * The suppressed lint check covers the static fields below, which keep a Dialog, the Context it
 * was built on, and a ProgressDialog alive between calls.
 */
@SuppressLint("StaticFieldLeak")
public class Utils {


    /**
     * Package-private constants for an intent action name and its extra key, kept as fixed
     * strings.
     */
    static final String DISPLAY_MESSAGE_ACTION = "com.maxinternational.max.DISPLAY_MESSAGE";
    static final String EXTRA_MESSAGE = "message";
    /**
     * Shared formatters used by the change*, getWeeklyDate and getWeekCount methods; they are
     * built once with the default locale, so month names and the AM/PM marker follow the device
     * language.
     */
    public static SimpleDateFormat Input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat outputAMPM = new SimpleDateFormat("dd MMM yyyy | hh:mm aa    ");
    public static SimpleDateFormat InputDate = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat output = new SimpleDateFormat("dd-MMM-yyyy");
    public static SimpleDateFormat outputDateFormate = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
    public static SimpleDateFormat outputDateFormatePMAM = new SimpleDateFormat("MMM dd, yyyy hh:mm aa");
    public static SimpleDateFormat simpleFormate = new SimpleDateFormat("yyyyMMdd");
    /**
     * Starts at 1 and is overwritten only by getDisplayMetricsDensity; getPixel reads it, so until
     * that call getPixel returns its input unchanged.
     */
    static float density = 1;
    /**
     * Holds the last push user id stored by the handler in OneSignalPlearID, and starts empty.
     */
    static String Pleyaer = "";
    public static Dialog dialog;
    // The Context the dialog was last built on.
    private static Context dialogContext;
    private static final String TAG = "Utils";

    /**
     * Set by showCancelableSpinProgressDialog and cleared by removeSimpleSpinProgressDialog; each
     * show call replaces the reference, so remove reaches only the most recent one.
     */
    private static ProgressDialog mProgressDialog;


    /**
     * Running total for getFile; it is never reset here, so it keeps adding across calls.
     */
    static int count = 0;

    /**
     * Reads the automatic-time flag from Settings.Global on API 17 and later and from
     * Settings.System before that; a missing setting defaults to 0, which returns false.
     */
    public static boolean isTimeAutomatic(Context ctx) {
        if (Build.VERSION.SDK_INT >= 17)
            return Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        else
            return Settings.System.getInt(ctx.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;
    }

    /**
     * Only checks, never requests. It returns false at the first permission not granted, and true
     * below API 23, when context or the array is null, or when no permissions are passed.
     */
    public static boolean specialPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The returned value is whatever Pleyaer holds when the method returns, so a first call can
     * return the empty string; if the handler runs later, the id it stores is seen by the next
     * call.
     */
    public static String OneSignalPlearID() {
        Log.d(TAG, "OneSignalPlearID: " + Pleyaer);
        OneSignal.idsAvailable(
                (userId, registrationId) -> {

                    // A null userId leaves the earlier cached id in place rather than clearing it.
                    if (userId != null)
                        Pleyaer = userId;

                    Log.d("debug", "User:" + userId);
                });

        return Pleyaer;

    }

    /**
     * @return the HTTP base before Lollipop, the HTTPS base from Lollipop on
     */
    public static String getHttp() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return Constant.HTTP;
        } else {
            return Constant.HTTPS;
        }
    }

    public static void Log(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Writes tag and message joined with no separator to standard output, unlike Log, which goes
     * to logcat.
     */
    public static void SystemOutPrintln(String tag, String msg) {
        System.out.println(tag + msg);
    }

    /**
     * Reads hours from characters 0–1 and minutes from characters 3–4, so input must look like
     * "HH:mm" with a separator at index 2; seconds are always 0. Example: "09:30" gives
     * 9×3,600,000 + 30×60,000 = 34,200,000 ms.
     */
    public static long strToMilli(String timeString) {
        int hours = Integer.parseInt(timeString.substring(0, 2));
        int minutes = Integer.parseInt(timeString.substring(3, 5));
        int seconds = Integer.parseInt("00");

        String.format("%02d:%02d:%02d", hours, minutes, seconds);

        // All three products fit in int for two-digit inputs, for example 99 hours is 356,400,000,
        // and they are widened to long only on assignment.
        long hoursMilli = hours * 60 * 60 * 1000;
        long minutesMilli = minutes * 60 * 1000;
        long secondsMilli = seconds * 1000;

        return hoursMilli + minutesMilli + secondsMilli;
    }

    /**
     * Peels off whole hours, then whole minutes, then whole seconds, and drops leftover
     * milliseconds. Example: 3,725,000 ms gives 1 h, leaving 125,000; that gives 2 min, leaving
     * 5,000; that gives 5 s, so the result is "01:02:05". Hours are not capped, so 100 hours
     * prints as "100:00:00".
     */
    public static String getDurationBreakdown(long millis) {
        // Negative durations, such as a countdown already past its end, are shown as all zeros
        // instead of negative fields.
        if (millis < 0) {
            return "00:00:00";
        }

        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

        // Locale.ENGLISH keeps the digits ASCII whatever the device language.
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Builds a dialog that the back button or an outside tap cannot dismiss, with the message
     * rendered as HTML. A null label leaves that button out, and an empty label falls back to
     * "YES" or "NO". Each button cancels the dialog before calling the listener, which may be
     * null.
     */
    @SuppressLint("ResNotFound")
    public static void showTwoButtonDialog(Context context, String title, String message, String positiveBtnLabel, String negativeBtnLabel,
                                           final DialogButtonListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null title is replaced by an empty one rather than left unset.
        if (title != null) {
            builder.setTitle(title);
        } else {
            builder.setTitle("");
        }

        builder.setMessage(Html.fromHtml(message)).setCancelable(false);
        if (positiveBtnLabel != null) {
            builder.setPositiveButton(positiveBtnLabel.equals("") ? "YES" : positiveBtnLabel, (dialog, which) -> {
                dialog.cancel();
                if (listener != null) {
                    listener.onPositiveButtonClicked();
                }
            });
        }
        if (negativeBtnLabel != null) {
            builder.setNegativeButton(negativeBtnLabel.equals("") ? "NO" : negativeBtnLabel, (dialog, which) -> {
                dialog.cancel();

                if (listener != null) {
                    listener.onNegativButtonClicked();

                }
            });

        }
        AlertDialog alert = builder.create();
        alert.show();
    }

    public static String replaceImagesPath_new(String html) {
        File filePath = new File(Constant.LOCAL_IMAGE_PATH);

        if (html.contains("<img src='")) {
            html = html.replaceAll("<img src='", "<img src='" + "file://" + filePath.getAbsolutePath());

        } else {
            html = html.replaceAll("<img src=\"", "<img src=\"" + "file://" + filePath.getAbsolutePath());

        }

        return html;
    }

    /**
     * Shows a one-button "Info" alert about missing internet; any exception during creation or
     * show, such as a context that cannot host a window, is only printed.
     */
    public static void showNetworkAlert(Context context) {
        try {
            AlertDialog alertDialog;
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle("Info");
            alertDialog.setMessage("Internet not available, Cross check your internet connectivity and try again");
            alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when an active network exists and is connected or connecting; a null active
     * network, for example in airplane mode, gives false. It has the same body as
     * isNetworkAvailable.
     */
    public static boolean isNetworkAvailableWebView(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static String replaceImagesPath(String html) {
        File filePath = new File(Constant.LOCAL_IMAGE_PATH);
        Log.d(TAG, "replaceImagesPath: " + html);

        if (html.contains("src=\"http://content.example/Uploads/")) {
            html = html.replaceAll("src=\"http://content.example/Uploads/", "src=\"" + "file://" + filePath.getAbsolutePath() + "/Uploads/");

        } else if (html.contains("src=\"https://content.example/Uploads/")) {
            html = html.replaceAll("src=\"https://content.example/Uploads/", "src=\"" + "file://" + filePath.getAbsolutePath() + "/Uploads/");

        } else if (html.contains("src=\"/Uploads/")) {
            html = html.replaceAll("src=\"/Uploads/", "src=\"" + "file://" + filePath.getAbsolutePath() + "/Uploads/");
        }
        return html;
    }

    /**
     * Performs the same src rewrite as replaceImagesPath, and in the branch taken also calls
     * downloadFile with the rewritten HTML and the new local prefix, using the caller's Fetch
     * instance.
     */
    public static String replaceImagesPathtemp(String html, Fetch fetch) {
        File filePath = new File(Constant.LOCAL_IMAGE_PATH);
        Log.d(TAG, "replaceImagesPath: " + html);

        if (html.contains("src=\"http://content.example/Uploads/")) {
            html = html.replaceAll("src=\"http://content.example/Uploads/", "src=\"" + "file://" + filePath.getAbsolutePath() + "/Uploads/");
            downloadFile(html, "src=\"" + "file://" + filePath.getAbsolutePath() + "/Uploads/", fetch);
        } else if (html.contains("src=\"https://content.example/Uploads/")) {
            html = html.replaceAll("src=\"https://content.example/Uploads/", "src=\"" + "file://" + filePath.getAbsolutePath() + "/Uploads/");
            downloadFile(html, "src=\"" + "file://" + filePath.getAbsolutePath() + "/Uploads/", fetch);
        } else if (html.contains("src=\"/Uploads/")) {
            html = html.replaceAll("src=\"/Uploads/", "src=\"" + "file://" + filePath.getAbsolutePath() + "/Uploads/");
            downloadFile(html, "src=\"" + "file://" + filePath.getAbsolutePath() + "/Uploads/", fetch);
        }
        return html;
    }

    /**
     * Enqueues a download only when nothing exists yet at path. The request is high priority and
     * allowed on any network type, and both enqueue callbacks only log or do nothing, so failures
     * are not reported to the caller.
     */
    private static void downloadFile(String url, String path, Fetch fetch) {
        Log.d(TAG, "downloadFile() called with: url = [" + url + "], path = [" + path + "]");
        boolean downloadFile = new File(path).exists();

        if (!downloadFile) {
            final Request request = new Request(url, path);
            request.setPriority(Priority.HIGH);
            request.setNetworkType(NetworkType.ALL);
            fetch.enqueue(request, updatedRequest -> {
                Log.d(TAG, "manageImagesDownload: ");
                //Request successfully enqueued for download.
            }, error -> {
                //An error occurred enqueuing the request.
            });
        }

    }

    /**
     * Converts "yyyy-MM-dd" into "dd-MMM-yyyy" using the shared InputDate and output formats;
     * unparseable input returns the empty string.
     */
    public static String changeDateToMMDDYYYY(String Datestring) {
        String OutputDateStr = "";
        try {
            Date date1 = InputDate.parse(Datestring);
            OutputDateStr = output.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return OutputDateStr;
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" into a month-name date with 12-hour time and AM/PM;
     * unparseable input returns the empty string.
     */
    public static String changeDateAndTimeFormet(String Datestring) {
        String OutputDateStr = "";
        try {
            Date date1 = Input.parse(Datestring);
            OutputDateStr = outputDateFormatePMAM.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return OutputDateStr;
    }

    /**
     * Adds exactly seven days of milliseconds to the parsed time and formats it back in the same
     * input pattern. 1000×60×60×24×7 is 604,800,000, which still fits in int. A parse failure
     * returns the empty string.
     */
    public static String getWeeklyDate(String Datestring) {
        String OutputDateStr = "";

        try {
            Date date = Input.parse(Datestring);
            long currentTime = date.getTime();
            long milisecondsInWeek = 1000 * 60 * 60 * 24 * 7;
            long nextWeekTime = currentTime + milisecondsInWeek;
            date=new Date(nextWeekTime);
            OutputDateStr = Input.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return OutputDateStr;
    }

    /**
     * Starting at the first day of the parsed date's month, walks forward one day at a time and
     * records each Saturday. It stops once the latest Saturday recorded is at or after now, then
     * prints the list. Nothing is returned.
     */
    @SuppressLint("WrongConstant")
    public static void getWeekCount(String Datestring) {
        Date addDate = null;
        try {
            addDate = Input.parse(Datestring);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        List<Date> dates = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(addDate);
        cal.set(Calendar.DAY_OF_MONTH, 1); // now this sets cal to the first of this month
        int mon = cal.get(Calendar.MONTH);
        // collect Saturdays until one on or after the current time is found
        do {
            // addDate changes only on Saturdays, so on other days the loop condition still tests
            // the previous Saturday, or the parsed date before the first one.
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                addDate = cal.getTime();
                dates.add(cal.getTime());
            }
            cal.add(Calendar.DAY_OF_MONTH, 1); // advance to the next day
        } while (addDate.getTime() < new Date().getTime());
        // just to see the list of dates after the loop
        SimpleDateFormat sdf = new SimpleDateFormat("EEE M/d/yyyy");
        for (Date date : dates) {
            System.out.println(sdf.format(date));
        }
    }

    /**
     * Same parse as changeDateAndTimeFormet, but formats with the day-first pattern that ends in
     * trailing spaces after the AM/PM marker.
     */
    public static String changeDateAndTimeAMPMFormet(String Datestring) {
        String OutputDateStr = "";
        try {
            Date date1 = Input.parse(Datestring);
            OutputDateStr = outputAMPM.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return OutputDateStr;
    }

    /**
     * General form of the date converters: the caller supplies both formats. A parse failure
     * returns the empty string rather than throwing.
     */
    public static String DateFormetChangeUniversal(DateFormat inputFormet, DateFormat outPutFormet, String dateToFormate) {
        String OutputDate = "";
        try {
            Date date = inputFormet.parse(dateToFormate);
            OutputDate = outPutFormet.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return OutputDate;
    }

    /**
     * Converts "yyyy-MM-dd" to day-month-year digits with dashes, using fresh formatter instances
     * rather than the shared static ones.
     */
    public static String changeDateToDDMMYYYY(String Datestring) {
        String OutputDateStr = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyy");

            Date oneWayTripDate = df.parse(Datestring);
            OutputDateStr = output.format(oneWayTripDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return OutputDateStr;
    }

    /**
     * Parses a day-first date with 12-hour time and AM/PM, and keeps only the date part as
     * "yyyy-MM-dd"; the time is discarded.
     */
    public static String convertDate(String Datestring) {
        String OutputDateStr = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");

            Date oneWayTripDate = df.parse(Datestring);
            OutputDateStr = output.format(oneWayTripDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return OutputDateStr;
    }

    /**
     * Returns the empty string when the phone-state permission is missing. In that case
     * checkPhoneStatePermission also starts a permission request, so context must be an Activity.
     * Any exception from the telephony call is printed and also yields the empty string.
     */
    public static String getIMEInumber(Context context) {
        String IMEI = "";
        try {
            if (checkPhoneStatePermission(context)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    IMEI = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return IMEI;
    }

    /*
     * get in milliseconds
     * */
    public static long milliseconds(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date mDate = sdf.parse(date);
            long timeInMilliseconds = mDate.getTime();
            System.out.println("Date in milli :: " + timeInMilliseconds);
            return timeInMilliseconds;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns a new random type-4 UUID in its standard 36-character text form.
     */
    public static String getGUID() {

        UUID uuid = UUID.randomUUID();
        String myRandom = uuid.toString();
        return myRandom;

    }

    /**
     * Reads the expiry from Constant.expiryDate in "dd/MM/yyyy", not from the argument. It returns
     * false only once the current time is past that date's midnight, and true before then or when
     * the constant cannot be parsed.
     */
    public static boolean checkOutDated(String expiryDt) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date expdate = sdf.parse(Constant.expiryDate);
            long enddate = expdate.getTime();
            long currentdate = System.currentTimeMillis();
            if (currentdate > enddate) {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * Parses the text with a 12-hour hour field, copies it into a Calendar, and moves that copy to
     * the second month of the same year. It then compares the millisecond gap against the fixed
     * threshold below. Parse failures return true.
     */
    public static boolean checkMoreThanMonth(String expiryDt) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date myDate = sdf.parse(expiryDt);
            Calendar mCalendar = toCalendar(myDate);
            Date currentdate = new Date();

            // Calendar months are zero-based, so 1 selects February while day, year and time are
            // kept.
            mCalendar.set(Calendar.MONTH, 1);

            long different = mCalendar.getTimeInMillis() - myDate.getTime();

            if (different < -1702967296L) {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * Returns a Calendar in the default time zone and locale set to the given instant.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Width in pixels of the default display, read through the deprecated Display.getWidth.
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();

    }

    /**
     * Hides the keyboard only when the input method reports it is accepting text, using the window
     * token of the current focused view, so a focused view must exist.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

    }


    /**
     * Below API 23 it returns true at once. Otherwise it returns true if storage write is granted.
     * If not, it starts a request on the context cast to Activity and returns false, and the
     * result arrives later through the Activity's permission callback.
     */
    public static boolean checkStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        Constant.EXTERNAL_STORAGE_PERMISSION);

                return false;
            }
        } else {
            return true;
        }

    }

    /**
     * Same flow as checkStoragePermission for phone state, and it reuses the same request code. A
     * permission callback must therefore tell the two apart by the permissions array, not by the
     * code.
     */
    public static boolean checkPhoneStatePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        Constant.EXTERNAL_STORAGE_PERMISSION);

                return false;
            }
        } else {
            return true;
        }

    }

    /**
     * Same behaviour as specialPermissions: check only, true below API 23 or on null arguments,
     * false at the first denied permission.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True for a null or zero-length text; whitespace-only text counts as not empty.
     */
    public static boolean isEmpty(EditText view) {
        return TextUtils.isEmpty(view.getText());
    }

    /**
     * Shows the shared static dialog with msgText. It is built anew when none exists or when the
     * last one was built on another screen, so it never holds a closed screen. If the dialog is
     * already showing, it is cancelled and shown again. Any exception is only printed.
     */
    public static void showProgressDialog(Context context, String msgText) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            // Comparing by reference means a different Activity, or the same Activity's
            // application context, causes a rebuild, so the previous dialog's window is not reused
            // across screens.
            if (dialog == null || dialogContext != context) {
                dialog = new Dialog(context);
                dialogContext = context;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);

                dialog.setContentView(R.layout.custom_progress_dialog);
            }
            // The message view is looked up on every call because a reused dialog keeps its old
            // text until it is set here.
            TextView txt_msg = dialog.findViewById(R.id.txt_di);
            txt_msg.setText(msgText);

            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Uses reflection over the object's public fields, including inherited ones, and stores each
     * field under its own name. Only boxed String, Integer and Boolean fields are written;
     * primitive int or boolean fields are skipped. Any exception, such as a null field value, is
     * printed and ends the loop before commit, so this call saves nothing.
     */
    public static void addValueToEditor(SharedPreferences.Editor editor, Object object) {
        try {
            String classNamestring = object.getClass().getCanonicalName();
            ClassLoader classNamestringClassLoader = object.getClass().getClassLoader();
            Class mclass = Class.forName(classNamestring, false, classNamestringClassLoader);
            Field[] declaredFields = mclass.getFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                if (field.getType() == String.class)
                    editor.putString(field.getName(), field.get(object).toString());
                else if (field.getType() == Integer.class)
                    editor.putInt(field.getName(), Integer.parseInt(field.get(object).toString()));
                else if (field.getType() == Boolean.class)
                    editor.putBoolean(field.getName(), Boolean.parseBoolean(field.get(object).toString()));
            }
            // commit writes synchronously and blocks the caller until the preferences file is
            // saved.
            editor.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the text as a long and hands it to Words.convert. Text that is not a whole number,
     * such as "12.5" or an empty string, returns the empty string.
     */
    public static String consvertNumberToString(String numbervalue) {
        String words = "";
        try {
            words = Words.convert(Long.parseLong(numbervalue));
        } catch (java.lang.NumberFormatException e) {
        }
        return words;
    }

    /**
     * Creates a fresh ProgressDialog each call with default cancelable behaviour; the back button
     * can close it.
     */
    public static void showCancelableSpinProgressDialog(Context context, String msg) {
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }


    /**
     * Both cancel and dismiss are called, then the field is cleared so a second call does nothing.
     */
    public static void removeSimpleSpinProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Stores the density in the static field as well as returning it; this is what later getPixel
     * calls scale by.
     */
    public static float getDisplayMetricsDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        return density;
    }

    /**
     * Converts using the cached density and rounds half up by adding 0.5 before truncating.
     * Example: density 1.5 and 33 gives 49.5 + 0.5 = 50.0, so 50; density 2.0 and 100 gives 200.
     */
    public static int getPixel(Context context, int videoHeight) {
        if (density != 1) {
            return (int) (videoHeight * density + 0.5);
        } else return videoHeight;

    }

    /**
     * Returns an alpha animation from ini to fin with no duration set, so the caller must set one
     * before starting it.
     */
    public static Animation FadeAnimation(float ini, float fin) {

        return new AlphaAnimation(ini, fin);
    }

    // device id
    public static String getDeviceId(Context context) {

        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

        return telephonyManager.getDeviceId();
    }


    /**
     * TranslateAnimation arguments go x-from, x-to, y-from, y-to, each relative to the parent,
     * where 1.0 is one full parent width or height. Here x moves from +1.0 to 0, so the view
     * slides in from the right edge. None of these slide animations set a duration.
     */
    public static Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(

                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f

        );

        return inFromRight;
    }

    /**
     * x moves from -1.0 to 0, so the view enters from the left.
     */
    public static Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        return inFromLeft;
    }

    /**
     * y moves from 1.0 to 0, so the view rises in from below the parent.
     */
    public static Animation inFromBottomAnimation() {
        Animation inFromBottom = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        return inFromBottom;
    }

    /**
     * x moves from 0 to -1.0, so the view leaves to the left.
     */
    public static Animation outToLeftAnimation() {
        Animation outToLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        return outToLeft;
    }

    /**
     * x moves from 0 to +1.0, so the view leaves to the right.
     */
    public static Animation outToRightAnimation() {
        Animation outToRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
        );
        return outToRight;
    }

    /**
     * y moves from 0 to 1.0, so the view drops out below the parent.
     */
    public static Animation outToBottomAnimation() {
        Animation outtobottom = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        return outtobottom;
    }


    // Builds an HTML page showing the image at the given width and height
    public static String create_imgage_view(String imglink, int width, int height) {
        // Width and height are inserted as bare numbers with no unit. The div hides overflow, so
        // an image scaled to the given width and taller than the given height is cropped at the
        // bottom.
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer string = stringBuffer.append("<html lang='en'>" + "<head>" + "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />" + "</head>");
        stringBuffer.append("<body style='width:" + width + "; height:" + height + "; padding:0; margin:0;'>");
        stringBuffer.append("<div style='width:" + width + "; height:" + height + "; overflow:hidden;'>");
        stringBuffer.append("<img src='" + imglink + "' style='width:" + width + ";' border=0 />");
        stringBuffer.append("</div>");
        stringBuffer.append("</body>");
        stringBuffer.append("</html>");

        return (stringBuffer.toString());
    }

    /**
     * Asks specifically for the Wi-Fi network's info, so it reports false while on mobile data
     * even when the device is online.
     */
    public static boolean checkWIFIConnected(Context context) {

        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }


    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Empty or null input is rejected before the platform email pattern is applied.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Same long toast as showToast, but positioned at the screen centre with no offset.
     */
    public static void showToastinCenter(String message, Context context) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Colours the whole snackbar root view with the textColor resource; the context is needed only
     * to resolve that colour.
     */
    public static void showSnakBar(String text, View v, Context context) {
        Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_LONG);
        View mView = snackbar.getView();
        ViewGroup mViewGroup = ((ViewGroup) mView);

        mViewGroup.setBackgroundColor(ContextCompat.getColor(context, R.color.textColor));
        snackbar.show();
    }

    /**
     * Unlike showTwoButtonDialog, this alert can be dismissed with back or by tapping outside, and
     * its single button only cancels it.
     */
    public static void showAlert(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * url must not be null, since isEmpty is called on it. A non-empty url shows the optional
     * progress bar, loads with a placeholder and error image, and hides the bar on both success
     * and error. An empty url loads the placeholder image directly.
     */
    public static void loadImageWithPicasso(Context context, String url, ImageView imageView, ProgressBar mProgress) {
        Log.d(TAG, "loadImageWithPicasso: " + url);
        if (!url.isEmpty()) {
         if (mProgress!=null) {
             mProgress.setVisibility(View.VISIBLE);
         }



            Picasso.with(context).load(url)
                    .placeholder(R.drawable.image_not_available)
                    .error(R.drawable.image_not_available).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    if (mProgress!=null) {
                        mProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError() {
                    if (mProgress!=null) {
                        mProgress.setVisibility(View.GONE);
                    }
                }
            });

        } else Picasso.with(context).load(R.drawable.image_not_available).into(imageView);

    }

    /**
     * The ".webp" test is a substring match anywhere in the path. Those paths go through Picasso
     * with no progress bar. All other paths are decoded directly and rotated by their EXIF
     * orientation tag.
     */
    public static void onCaptureImageResult(Context context, String pathImage, ImageView image) {
        Bitmap thumbnail;
        if (!pathImage.contains(".webp")) {

            thumbnail = BitmapFactory.decodeFile(pathImage);

            ExifInterface ei = null;
            try {
                ei = new ExifInterface(pathImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the EXIF data cannot be read, the orientation is treated as undefined, so the
            // bitmap is shown as decoded with no rotation.
            int orientation = ei == null ? ExifInterface.ORIENTATION_UNDEFINED : ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    thumbnail = TransformationUtils.rotateImage(thumbnail, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    thumbnail = TransformationUtils.rotateImage(thumbnail, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    thumbnail = TransformationUtils.rotateImage(thumbnail, 270);
                    break;
                // Other EXIF values, such as flipped or transposed orientations, are left
                // unrotated.
                default:
                    break;
            }
            image.setImageBitmap(thumbnail);
        } else loadImageWithPicasso(context,pathImage,image,null);
    }



    /**
     * Goes through the shared custom Dialog, not mProgressDialog, so
     * removeSimpleSpinProgressDialog does not close what this shows; closing it goes through the
     * dialog field.
     */
    public static void showSimpleSpinProgressDialog(Context context, String msg) {
        showProgressDialog(context, msg);
    }

    /**
     * Scales by 10^places, rounds to the nearest long, then divides back. Example: 3.14159 with
     * places 2 gives 314.159, which rounds to 314, giving 3.14. A negative places value throws
     * IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Loads the regular font from the app assets; each call creates a new Typeface rather than
     * reusing one.
     */
    public static Typeface setNormalFontFace(Context context) {

        Typeface mNormal = Typeface.createFromAsset(context.getAssets(), "fonts/DroidSans.ttf");
        return mNormal;
    }

    public static Typeface setBoldFontFace(Context context) {

        Typeface mNormal = Typeface.createFromAsset(context.getAssets(), "fonts/DroidSans-Bold.ttf");
        return mNormal;
    }

    /**
     * Pads amounts to at least two decimals. "5" gives "5.00", "5.5" gives "5.50", and "5.25"
     * stays "5.25". A longer fraction is kept as is, and a trailing dot such as "5." has an empty
     * fraction and is returned unchanged.
     */
    public static String manageDecimal(String amount) {

        String newamount = "";

        if (amount.contains(".")) {
            // dotPos points one past the dot, so the dot stays in amountBefore.
            int dotPos = amount.indexOf(".") + 1;

            String amountBefore = amount.substring(0, dotPos);
            String amountAfter = amount.substring(dotPos);

            if (amountAfter.length() == 1) {
                newamount = amountBefore + amountAfter + "0";
            } else {
                newamount = amountBefore + amountAfter;
            }
        } else {
            newamount = amount + ".00";
        }

        return newamount;
    }

    /**
     * Trims zero decimals. "12.00" gives "12", dropping the dot as well. "12.50" gives "12.5". Any
     * other fraction, for example "12.55" or a single digit, leaves the result null, so callers
     * must handle null.
     */
    public static String manageDecimalPointForGetLines(String amount) {

        String newSubTotal = null;
        int dotPos = amount.indexOf(".") + 1;


        String amountBefore = amount.substring(0, dotPos);
        String amountAfter = amount.substring(dotPos);

        if (amountAfter.equals("00")) {
            newSubTotal = amountBefore.substring(0, amountBefore.length() - 1);
        } else if (amountAfter.length() == 2) {
            if (amountAfter.startsWith("0", 1)) {
                newSubTotal = amountBefore + amountAfter.substring(0, amountAfter.length() - 1);
            }
        }


        return newSubTotal;
    }

    /**
     * Uses the token of the given view rather than the current focus, so it works even when no
     * view holds focus.
     */
    public static void hideKeyboard(Activity context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Removes the last character whatever it is, not only a comma; an empty string is returned as
     * is.
     */
    public static String removeLastComma(String str) {

        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
    /**
     * Integer percentage that truncates. Example: 7 right out of 9 gives 700 / 9 = 77, so "77". It
     * returns "0" when either count is 0, which also avoids dividing by zero.
     */
    public static String getAccuraccy(int totalQuestion, int rights) {
        return rights != 0 && totalQuestion != 0 ? String.valueOf(rights * 100 / totalQuestion) : "0";
    }

    /**
     * Same truncated percentage as a float, except that a zero count gives 1 rather than 0.
     */
    public static float getProgress(int totalQuestion, int rights) {
        return rights != 0 && totalQuestion != 0 ? (rights * 100 / totalQuestion) : 1;
    }
    /**
     * Joins with a bare comma and no spaces; an empty list gives the empty string.
     */
    public static String convertArraytoCommaSeprated(ArrayList<String> subjectNames) {
        return TextUtils.join(",", subjectNames);
    }



    /**
     * Returns the app's private data directory path from its own PackageInfo; if the lookup
     * throws, the exception is printed and the empty string is returned.
     */
    public static String getDataDir(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.applicationInfo.dataDir;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Recursively walks the directory tree and adds one to count for every entry, files and
     * folders alike, at every depth. A path that is not a readable directory gives a null listing
     * and adds nothing.
     */
    private static void getFile(String src) {
        File directory = new File(src);
        File[] files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                count++;
                File file = files[i];
                if (file.isDirectory()) {
                    getFile(file.getAbsolutePath());
                }

            }
        }
    }

    /**
     * Sets fixed identifier, email and name values on Crashlytics, so every device reports the
     * same user.
     */
    public static void logUser() {
        Crashlytics.setUserIdentifier("ISccore");
        Crashlytics.setUserEmail("user@mail.example");
        Crashlytics.setUserName("ISccore");
    }

    /**
     * File and content URLs may load, but pages loaded from file URLs cannot read other files or
     * other origins. JavaScript, DOM storage and databases are on, and the cache mode makes each
     * load go to the network.
     */
    public static void setWebViewSettings(WebView webView) {
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Empties every listed table through emptyTable, then posts TableReload(true) on the default
     * EventBus. Subscribers hear of it only after all tables have been processed.
     */
    public static void deleteAllTableRecord(MyDBManager myDBManager) {
        myDBManager.emptyTable("boards");
        myDBManager.emptyTable("boards_paper");
        myDBManager.emptyTable("boards_paper_data");
        myDBManager.emptyTable("board_paper_files");
        myDBManager.emptyTable("chapters");
        myDBManager.emptyTable("examtypes");
        myDBManager.emptyTable("examtype_subject");
        myDBManager.emptyTable("masterquestion");
        myDBManager.emptyTable("mcqoption");
        myDBManager.emptyTable("mcqquestion");
        myDBManager.emptyTable("mediums");
        myDBManager.emptyTable("question_types");
        myDBManager.emptyTable("standards");
        myDBManager.emptyTable("subjects");
        myDBManager.emptyTable("temp_mcq_test_dtl");
        myDBManager.emptyTable("temp_mcq_test_level");
        myDBManager.emptyTable("temp_mcq_test_hdr");
        myDBManager.emptyTable("temp_mcq_test_chapter");
        myDBManager.emptyTable("student_mcq_test_hdr");
        myDBManager.emptyTable("student_mcq_test_dtl");
        myDBManager.emptyTable("temp_mcq_test_hdr");
        myDBManager.emptyTable("student_mcq_test_chapter");

        myDBManager.emptyTable("paper_type");
        myDBManager.emptyTable("exam_type_pattern");
        myDBManager.emptyTable("exam_type_pattern_detail");
        myDBManager.emptyTable("student_question_paper");
        myDBManager.emptyTable("student_question_paper_detail");
        myDBManager.emptyTable("student_question_paper_chapter");
        myDBManager.emptyTable("board_paper_download");
        myDBManager.emptyTable("student_set_paper_question_type");
        myDBManager.emptyTable("student_set_paper_detail");
        myDBManager.emptyTable("notification");
        myDBManager.emptyTable("class_evaluater_mcq_test_temp");
        myDBManager.emptyTable("class_evaluater_cct_count");
        myDBManager.emptyTable("updated_masterquetion");
        myDBManager.emptyTable("student_mcq_test_level");

        myDBManager.emptyTable("student_incorrect_question");
        myDBManager.emptyTable("student_not_appeared_question");
        myDBManager.emptyTable("zooki");

        // Posted after the last table is emptied so any subscriber that reloads sees all tables
        // already empty.
        EventBus.getDefault().post(new TableReload(true));
    }

    /**
     * Same table list as deleteAllTableRecord, but passed to removeTable, and only when the
     * database is open. No reload event is posted here.
     */
    public static void removeTableRecord(MyDBManager myDBManager) {
        if (myDBManager.isDbOpen()) {
            myDBManager.removeTable("boards");
            myDBManager.removeTable("boards_paper");
            myDBManager.removeTable("boards_paper_data");
            myDBManager.removeTable("board_paper_files");
            myDBManager.removeTable("chapters");
            myDBManager.removeTable("examtypes");
            myDBManager.removeTable("examtype_subject");
            myDBManager.removeTable("masterquestion");
            myDBManager.removeTable("mcqoption");
            myDBManager.removeTable("mcqquestion");
            myDBManager.removeTable("mediums");
            myDBManager.removeTable("question_types");
            myDBManager.removeTable("standards");
            myDBManager.removeTable("subjects");
            myDBManager.removeTable("temp_mcq_test_dtl");
            myDBManager.removeTable("temp_mcq_test_level");
            myDBManager.removeTable("temp_mcq_test_hdr");
            myDBManager.removeTable("temp_mcq_test_chapter");
            myDBManager.removeTable("student_mcq_test_hdr");
            myDBManager.removeTable("student_mcq_test_dtl");
            myDBManager.removeTable("temp_mcq_test_hdr");
            myDBManager.removeTable("student_mcq_test_chapter");
            myDBManager.removeTable("paper_type");
            myDBManager.removeTable("exam_type_pattern");
            myDBManager.removeTable("exam_type_pattern_detail");
            myDBManager.removeTable("student_question_paper");
            myDBManager.removeTable("student_question_paper_detail");
            myDBManager.removeTable("student_question_paper_chapter");
            myDBManager.removeTable("board_paper_download");
            myDBManager.removeTable("student_set_paper_question_type");
            myDBManager.removeTable("student_set_paper_detail");
            myDBManager.removeTable("notification");
            myDBManager.removeTable("class_evaluater_mcq_test_temp");
            myDBManager.removeTable("class_evaluater_cct_count");
            myDBManager.removeTable("updated_masterquetion");
            myDBManager.removeTable("student_mcq_test_level");
            myDBManager.removeTable("student_incorrect_question");
            myDBManager.removeTable("student_not_appeared_question");
            myDBManager.removeTable("zooki");
        }
    }

    public static void setTransaction(MyDBManager myDBManager){
    }
    /**
     * Replaces application.mainUser with a new MainUser filled from the stored preferences and
     * returns that same object. Code still holding the previous MainUser instance does not see
     * these values.
     */
    public static MainUser DataSherdToAppClass(App application, MySharedPref mySharedPref) {
        application.mainUser = new MainUser();
        application.mainUser.setFirstName(mySharedPref.getFirstName());
        application.mainUser.setLastName(mySharedPref.getLastName());
        application.mainUser.setRegKey(mySharedPref.getReg_key());
        application.mainUser.setGuid(mySharedPref.getGuuid());
        application.mainUser.setClassID(mySharedPref.getClassID());
        application.mainUser.setBoardID(mySharedPref.getBoardID());
        application.mainUser.setMediumID(mySharedPref.getMediumID());
        application.mainUser.setStandardID(mySharedPref.getStandardID());
        application.mainUser.setEmailID(mySharedPref.getEmailID());
        application.mainUser.setRegMobNo(mySharedPref.getRegMobNo());
        application.mainUser.setSubjects(mySharedPref.getSubjects());
        application.mainUser.setStudentId(mySharedPref.getStudentID());
        application.mainUser.setStanderdName(mySharedPref.getStandardName());
        application.mainUser.setClassName(mySharedPref.getClassName());
        application.mainUser.setKeyStatus(mySharedPref.getKeyStatus());
        application.mainUser.setBranchID(mySharedPref.getBranchID());
        application.mainUser.setBatchID(mySharedPref.getBatchID());
        application.mainUser.setSchoolName(mySharedPref.getSchoolName());
        application.mainUser.setVersion(mySharedPref.getVersion());
        application.mainUser.setBoardName(mySharedPref.getBoardName());
        application.mainUser.setMediumName(mySharedPref.getMediumName());
        application.mainUser.setStudentCode(mySharedPref.getStudentCode());
        return application.mainUser;
    }

    /**
     * If a transaction is still open, endTransaction runs first, which rolls it back unless it was
     * marked successful. The database and then the helper are closed, and nothing happens when the
     * database is not open.
     */
    public static void closeDb(MyDBManager myDBManager) {
        if (myDBManager.isDbOpen()) {
            if (myDBManager.myDb.inTransaction()) {
                myDBManager.getWritableDatabase().endTransaction();
            }
            myDBManager.getWritableDatabase().close();
            myDBManager.close();
        }
    }

    /**
     * Returns a fixed constant and does not read the activity or the package info.
     */
    public static int currentAppVersionCode(Activity activity) {
        return 111;
    }

    public static View setTabCaption() {
        return null;
    }


    /**
     * Parses "yyyy-MM-dd" as local midnight and returns true when now is at or after it, so today
     * or any earlier date gives true. Empty input and unparseable text give false.
     */
    public static boolean checkDate(String date) {
        if (TextUtils.isEmpty(date)) return false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date intentDate;
        Date currentDate;
        try {
            intentDate = simpleDateFormat.parse(date);
            currentDate = new Date();
            Log.d(TAG, "checkDate: " + currentDate);

            Log.d(TAG, "checkDate: " + intentDate);

            return currentDate.getTime()  >= intentDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();

        }

        return false;
    }

    /**
     * Loads an existing file with the sub_english image as placeholder and error image. A missing
     * file shows the profile drawable instead.
     */
    public static void setImageSubject(Context mContext, File file, ImageView image) {

        Log.d(TAG, "setImage: " + file);
        if (file.exists())

            Glide.with(mContext)
                    .load(file)
                    .apply(new RequestOptions().placeholder(R.drawable.sub_english).error(R.drawable.sub_english)
                            .dontAnimate())
                    .into(image);


        else image.setImageResource(R.drawable.profile);

    }

    /**
     * Same Glide load from a path or URL string; an empty or null path shows the sub_english image
     * directly.
     */
    public static void setImageSubject(Context mContext, String path, ImageView img_profile) {
        Log.d(TAG, "setImage: " + path);
        if (!TextUtils.isEmpty(path))
            Glide.with(mContext)
                    .load(path)
                    .apply(new RequestOptions().placeholder(R.drawable.sub_english).error(R.drawable.sub_english)
                            .dontAnimate())
                    .into(img_profile);
        else img_profile.setImageResource(R.drawable.sub_english);

    }

    /**
     * The caller's drawable is used as placeholder and error image, but an empty path always falls
     * back to the profile drawable, not to that drawable.
     */
    public static void setImage(Context mContext, String path, ImageView img_profile, int drawable) {
        Log.d(TAG, "setImage: " + path);
        if (!TextUtils.isEmpty(path))
            Glide.with(mContext)
                    .load(path)
                    .apply(new RequestOptions().placeholder(drawable).error(drawable)
                            .dontAnimate())
                    .into(img_profile);
        else img_profile.setImageResource(R.drawable.profile);

    }


    /**
     * Same as the path version, but checks that the file exists; a missing file shows the profile
     * drawable.
     */
    public static void setImage(Context mContext, File file, ImageView image, int drawable) {

        Log.d(TAG, "setImage: " + file);
        if (file.exists())

            Glide.with(mContext)
                    .load(file)
                    .apply(new RequestOptions().
                            placeholder(drawable).error(drawable)
                            .dontAnimate())
                    .into(image);


        else image.setImageResource(R.drawable.profile);

    }
}

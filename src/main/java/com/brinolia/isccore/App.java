/*
 * Application subclass that sets up process-wide services at startup and holds app-wide mutable
 * state in static fields shared across screens. onCreate initializes image loading, the database
 * manager, crash reporting, the download configuration and push notifications, in that order. The
 * opened-notification handler parses the push payload, records a category in isType and launches
 * SplashActivity with the extracted fields. Both the constructor and onCreate store the instance
 * in app, so getInstance returns it once the framework has constructed the Application.
 * deleteCache and deleteDir recursively remove the cache directory.
 */
package com.brinolia.isccore;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.brinolia.isccore.activity.SplashActivity;
import com.brinolia.isccore.activity.library.PersonalFiles;
import com.brinolia.isccore.activity.library.SystemFiles;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.CctReport;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.tempmodel.McqData;
import com.brinolia.isccore.tempmodel.PractiesPaper;
import com.brinolia.isccore.utils.MySharedPref;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.HttpUrlConnectionDownloader;
import com.tonyodev.fetch2core.Downloader;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends MultiDexApplication {
    public static String myPref = "isccore_pref";
    public static MainUser mainUser;
    public static String app_Key = "";
    public static String Otp = "";

    public static String bannerImage = "";
    public static String categoryImage = "";
    public static Subject subObj;// selected subject object
    public static List<Address> addresses;
    public static McqData mcqdata;
    public static Uri selectedUri;
    public static String Image = "";
    public static String image_count="";
    public static PractiesPaper practiesPaperObj;
    public static boolean isFromNewRegister = false;
    /**
     * Assigned in onCreate, so it is null before that; the notification handler uses it to start
     * SplashActivity.
     */
    public static Context mContext;
    private MyDBManager mDb;
    private static final String TAG = "App";


    public static HashMap<Integer, Boolean> flags = new HashMap<Integer, Boolean>();
    public int notiCount = 0;
    public String SubjectName = "";
    public String paper_type = "";
    public String created_on = "";
    public String notification_type_id = "";
    public String type = "";
    /**
     * Overwritten by the notification-opened handler on every open and forwarded as an intent
     * extra.
     */
    public int NotificationID;
    public String bigPicture;


    public static ArrayList<CctReport> cctArray = new ArrayList<>();
    public static int cctTotal = 0;
    public static int cctTotalAccuracy = 0;
    public static int mcqTotalAccuracy = 0;
    public static int McqTotal = 0;
    public static int PractisePaperTotal = 0;
    public static ArrayList<String> checked_level = new ArrayList<>();
    public static ArrayList<String> checked_subject = new ArrayList<>();
    public static ArrayList<String> checked_paper_type = new ArrayList<>();


    public static boolean MCQactive = false;
    public static boolean isNoti = false;
    public static String isType = "";

    public static String UserType = "student";
    /*Download library files*/
    public static FetchConfiguration fetchConfiguration;
    public static ArrayList<SystemFiles> video_list = new ArrayList<>();
    public static ArrayList<PersonalFiles> perrsonal_video_list = new ArrayList<>();


    public static App app;
    public static String Target = "";


    /**
     * Publishes the instance as soon as the framework constructs the Application, before onCreate
     * runs.
     */
    public App() {
        setInstance(this);
    }

    public static boolean isFarst = true;
    public static MySharedPref mySharedPref;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Fresco must be initialized before any drawee view is inflated or any image request is
        // made.
        Fresco.initialize(getApplicationContext());
        mContext = this;
        // The singleton manager is opened once here with the application context, so it stays open
        // for the process lifetime.
        mDb = MyDBManager.getInstance(mContext);
        mDb.open(mContext);
        final io.fabric.sdk.android.Fabric fabric = new io.fabric.sdk.android.Fabric.Builder(this)
                .debuggable(true)
                .kits(new Crashlytics())
                .build();
        Fabric.with(fabric);
        // Stored statically for building Fetch instances: it runs one download at a time, retries
        // when the network comes back, checks for existing files and uses a parallel-type
        // HttpURLConnection downloader.
        fetchConfiguration = new FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(1)
                .enableRetryOnNetworkGain(true)
                .enableFileExistChecks(true)
                .enableLogging(true)
                .setHttpDownloader(new HttpUrlConnectionDownloader(Downloader.FileDownloaderType.PARALLEL)) //optional
                .build();

        // The builder chain only takes effect at init(), so both handlers are registered before
        // the SDK starts.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(result -> {
                    try {
                        // Set before any parsing, so it stays true even when a later key lookup
                        // throws.
                        isNoti=true;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject = result.toJSONObject().getJSONObject("notification");
                        JSONObject jpayload = jsonObject.getJSONObject("payload");
                        // getInt throws if the id is absent, which skips the rest of the block and
                        // launches no activity.
                        NotificationID = jsonObject.getInt("androidNotificationId");
                        JSONObject additionalData = jpayload.getJSONObject("additionalData");
                        // Maps known type strings case-insensitively to a lowercase constant; for
                        // example "CCT" becomes "cct" and an unrecognized value becomes "1". A
                        // missing "type" key makes getString throw, so isType keeps its previous
                        // value.
                        if (additionalData.getString("type").equalsIgnoreCase("cct")) {
                            isType = "cct";
                        } else if (additionalData.getString("type").equalsIgnoreCase("subscribe")) {
                            isType = "subscribe";
                        } else if (additionalData.getString("type").equalsIgnoreCase("referral")) {
                            isType = "referral";
                        } else if (additionalData.getString("type").equalsIgnoreCase("notice_board")) {
                            isType = "notice_board";
                        } else if (additionalData.getString("type").equalsIgnoreCase("test_paper")) {
                            isType = "test_paper";
                        } else if (additionalData.getString("type").equalsIgnoreCase("library")) {
                            isType = "library";
                        } else if (additionalData.getString("type").equalsIgnoreCase("zooki")) {
                            isType = "zooki";
                        } else if (additionalData.getString("type").equalsIgnoreCase("event")) {
                            isType = "event";
                        } else if (additionalData.getString("type").equalsIgnoreCase("event_register")) {
                            isType = "event_register";
                        } else if (additionalData.getString("type").equalsIgnoreCase("refernearn")) {
                            isType = "refernearn";
                        } else if (additionalData.getString("type").equalsIgnoreCase("mcq")) {
                            isType = "mcq";
                        } else if (additionalData.getString("type").equalsIgnoreCase("practice")) {
                            isType = "practice";
                        } else if (additionalData.getString("type").equalsIgnoreCase("notes")) {
                            isType = "notes";
                        } else if (additionalData.getString("type").equalsIgnoreCase("dashboard")) {
                            isType = "dashboard";
                        } else if (additionalData.getString("type").equalsIgnoreCase("callnow")) {
                            isType = "callnow";
                        } else {
                            isType = "1";
                        }
                        // Falls back to an empty string so the extra below is never null.
                        if (jpayload.has("bigPicture")) {
                            bigPicture = jpayload.getString("bigPicture");
                        } else {
                            bigPicture = "";
                        }


                        Intent intent = new Intent(mContext, SplashActivity.class);
                        // optString yields an empty string for absent keys, so these extras never
                        // throw. title and body use getString, so a missing one aborts before
                        // startActivity.
                        intent.putExtra("Notification_type_id", additionalData.optString("notification_type_id"));
                        intent.putExtra("Event_id", additionalData.optString("Event_id"));
                        intent.putExtra("paper_type", additionalData.optString("paper_type"));
                        intent.putExtra("NotificationID", NotificationID);
                        intent.putExtra("title", jpayload.getString("title"));
                        intent.putExtra("bigPicture", bigPicture);
                        intent.putExtra("created_on", additionalData.optString("created_on"));
                        intent.putExtra("body", jpayload.getString("body"));
                        // Required because the activity is started from the application context
                        // rather than from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                })
                .setNotificationReceivedHandler(notification -> {
                    // The received handler only logs the serialized notification and changes no
                    // state.
                    Log.d(TAG, "onCreate: notification --> " + new Gson().toJson(notification));
                })
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .init();
        // Created last, so anything reading mySharedPref before onCreate finishes sees null.
        mySharedPref = new MySharedPref(this);
        App.app = this;
    }

    /**
     * Removes the app's internal cache directory itself along with its contents; the boolean
     * result is discarded.
     */
    public static void deleteCache(Context context) {
        File dir = context.getCacheDir();
        deleteDir(dir);
    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. For example,
     * a directory with files a and b deletes a, then b, then itself. If b fails, it returns false
     * at once and the directory is left in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            // A null reference or a path that does not exist returns false without touching the
            // disk.
            return false;
        }
    }

    static public int badgeCount = 0;


    /**
     * Overwrites any previously stored instance without checking.
     */
    public static void setInstance(App app) {
        App.app = app;
    }

    /**
     * Returns null only if no App has been constructed in this process yet.
     */
    public static App getInstance() {
        return app;
    }


}

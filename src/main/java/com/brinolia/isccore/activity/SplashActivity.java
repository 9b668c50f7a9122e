/*
 * Decides where the app goes at startup. Once both storage permissions are granted, callData reads
 * the login state from shared preferences. If the app was launched from a notification, it starts
 * getRecorrd to copy new push-notification rows from the OneSignal database into the app's
 * notification table. It then shows a class logo and, after a 2.5-second delay, moves on to a
 * version sync, a date-time prompt, or manageLogin. manageLogin routes through goToDownloadOrHome
 * using App.isNoti, App.isType and the launching intent's extras. The database handle opened in
 * onCreate is closed in onDestroy.
 */
package com.brinolia.isccore.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bluelinelabs.logansquare.LoganSquare;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.event.EventDetailsActivity;
import com.brinolia.isccore.activity.event.EventListActivity;
import com.brinolia.isccore.activity.iconnect.activity.CctTestActivity;
import com.brinolia.isccore.activity.iconnect.activity.IGeneratePaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.ISetPaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.NoticeBoardActivity;
import com.brinolia.isccore.activity.library.activity.LibrarySubjectActivity;
import com.brinolia.isccore.activity.library.videoPleyar.utility.Util;
import com.brinolia.isccore.activity.mcq.SubjectMcqActivity;
import com.brinolia.isccore.activity.practiespaper.activity.PractiesSubjectActivity;
import com.brinolia.isccore.activity.referal.ReferalActivity;
import com.brinolia.isccore.activity.revisionnote.activity.RevisionNoteSubjectActivity;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.custominterface.OnTaskCompletedDashboard;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.DBTables;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.db.MyDBManagerOneSignal;
import com.brinolia.isccore.model.MainData;
import com.brinolia.isccore.model.NotificationOneSignal;
import com.brinolia.isccore.model.NotificationType;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements OnTaskCompletedDashboard, AsynchTaskListner {

    public App app;
    public MyDBManager mDb;
    private static final String TAG = "SplashActivity";
    public SplashActivity instance;
    public String LastVersion;
    public ImageView img_class_logo;
    AQuery aQuery;
    /**
     * Static, so it is shared across activity instances; each getRecorrd run clears and refills
     * it, leaving only the rows read by the latest run.
     */
    public static ArrayList<NotificationOneSignal> OneSignalArray = new ArrayList<>();
    /**
     * Delay in milliseconds before the splash hands off to the next screen.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2500;
    /**
     * Request code passed when the date-time prompt opens the system settings screen.
     */
    public int DATE_TIME_REQUEST = 999;
    RxPermissions rxPermissions;
    /**
     * Kept in a field so onDestroy can dismiss whichever prompt is still showing before the window
     * goes away.
     */
    AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        app = App.getInstance();
        // Loads the stored user into App.mainUser before any later step reads it.
        App.mainUser = Utils.DataSherdToAppClass(app, mySharedPref);
        mDb = MyDBManager.getInstance(this);
        // Opened here and closed in onDestroy through Utils.closeDb.
        mDb.open(this);
        aQuery = new AQuery(this);
        rxPermissions = new RxPermissions(this);
        // callData runs only when both permissions are granted; if either is refused, nothing
        // further happens and the splash layout stays on screen.
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        callData();
                    }
                });
    }


    /**
     * Installed version code as text, compared later with the stored code to detect an app update,
     * e.g. stored "41" against installed "42".
     */
    private String version = "";

    /**
     * Re-entered from onTaskCompleted, so each branch must leave the screen in a consistent state
     * when called again.
     */
    private void callData() {
        instance = this;
        app = App.getInstance();
        version = String.valueOf(Utils.currentAppVersionCode(instance));
        Log.d(TAG, "callData: " + mySharedPref.getClassLogo2());

        // Any value other than the exact string "true" counts as an improper login: cache and
        // preferences are wiped, tables are recreated, and the tour is shown.
        if (!mySharedPref.getIsProperLogin().equals("true")) {
            Utils.logUser();
            App.deleteCache(instance);
            mySharedPref.clearApp();
            mySharedPref.setIsLoggedIn(false);
            mySharedPref.setDownloadStatus("n");
            // Tables are recreated after the wipe, so the database is ready before the tour screen
            // starts.
            resumeManually();
            // These flags clear the back stack so pressing back cannot return to the splash.
            startActivity(new Intent(this, TourActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        } else {
            Log.d(TAG, "callData: else ");
            // Notification rows are imported only when the user is logged in, data has been
            // downloaded ("y"), and the launch came from a notification. The task runs in the
            // background and the delayed navigation below does not wait for it.
            if (mySharedPref.getIsLoggedIn() && mySharedPref.getDownloadStatus().equals("y") && App.isNoti) {
                (new getRecorrd(instance)).execute();
            }
            if (mySharedPref.getIsLoggedIn()) {
                Log.d(TAG, "Splash Logo: " + mySharedPref.getClassLogo2());
                if (!mySharedPref.getClassLogo2().isEmpty()) {
                    // The file name is the text after the last '/', e.g. ".../logos/abc.png" gives
                    // "abc.png"; a URL ending in '/' gives an empty name, which the check below
                    // handles with a placeholder.
                    String fileName = mySharedPref.getClassLogo2().substring(mySharedPref.getClassLogo2().lastIndexOf('/') + 1);

                    File img_folder = new File(Constant.LOCAL_IMAGE_PATH + "/class/");
                    File file = new File(img_folder
                            .getAbsolutePath()
                            + "/" + fileName);
                    Log.d(TAG, "callData: " + file.getAbsolutePath());
                    // The class-branded layout is set first, because img_class_logo is looked up
                    // in it.
                    setContentView(R.layout.activity_class_splash);
                    img_class_logo = findViewById(R.id.img_class_logo);


                    if (!TextUtils.isEmpty(fileName)) {
                        // A cached copy under the local class folder is shown directly; otherwise
                        // the icon is downloaded to that same path when a network is available,
                        // and the view stays empty when offline.
                        if (file.exists()) {
                            Utils.setImage(this, file, img_class_logo, R.drawable.warning);
                        } else {
                            if (Utils.isNetworkAvailable(this))
                                Util.downloadClassIcon(this, aQuery, mySharedPref.getClassLogo2(), img_class_logo, file, R.drawable.warning);
                        }
                    } else {
                        img_class_logo.setImageResource(R.drawable.profile);
                    }
                } else {
                    setContentView(R.layout.activity_splash);
                }
                // A true result lets startup continue; a false result shows the expired dialog and
                // stops here.
                if (Utils.checkOutDated(mySharedPref.getExpiryDate())) {
                    // After the delay, preferences are copied into App again and App.app_Key is
                    // set. A version mismatch sends the user to sync; otherwise startup requires
                    // automatic network time.
                    new Handler().postDelayed(() -> {
                        Utils.DataSherdToAppClass(app, mySharedPref);
                        App.app_Key = mySharedPref.getReg_key();
                        if (!version.equalsIgnoreCase(mySharedPref.getVersioCode())) {
                            goDownloadDataAndSync(111);
                        } else {
                            if (Utils.isTimeAutomatic(instance)) {
                                manageLogin();
                            } else {
                                setAutomaticTimeDateAlert();
                            }
                        }
                    }, SPLASH_DISPLAY_LENGTH);
                } else {
                    // The dialog only dismisses itself, so the activity stays on the splash with
                    // no further navigation.
                    new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Expired").setMessage("Your iSccore Product has Expired, Kindly contact Northwind Press").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            } else {
                // This branch covers a proper login that is not currently signed in; the tour
                // opens after the same delay.
                setContentView(R.layout.activity_splash);
                Utils.logUser();
                new Handler().postDelayed(() -> {
                    startActivity(new Intent(this, TourActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                }, SPLASH_DISPLAY_LENGTH);
            }
        }
    }


    /**
     * Creates every table through DBTables on the shared database handle.
     */
    public void resumeManually() {
        new DBTables().createAll(mDb);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requestType) {
        Log.d(TAG, "onTaskCompleted: " + response);
        if (response != null && !response.isEmpty()) {
            switch (requestType) {

                case getTableRecords: {
                    showProgress(false, true);
                    try {
                        MainData mainData = LoganSquare.parse(response, MainData.class);
                        if (mainData.isStatus()) {
                            prefs.save(Constant.tableRecords, gson.toJson(mainData.getData()));
                            tableRecords = mainData.getData();
                            Log.d(TAG, "onTaskCompleted>>> " + gson.toJson(tableRecords));
                        }
                        showProgress(false, true);
                        callData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                default:
                    break;
            }
        } else {
            callData();
        }

    }

    /**
     * A logged-in user with both first and last name empty is sent to login. Anyone else goes to
     * the dashboard with LastVersion 111 and sync "y" in the extras. Unlike redirectToLogin, this
     * does not finish the splash.
     */
    public void goDownloadDataAndSync(int LastVersion) {
        if (mySharedPref.getIsLoggedIn()) {
            if (mySharedPref.getFirstName().isEmpty() && mySharedPref.getLastName().isEmpty()) {
                redirectToLogin();
            } else {
                Utils.DataSherdToAppClass(app, mySharedPref);
                startActivity(new Intent(instance, DashBoardActivity.class).putExtra("LastVersion", 111).putExtra("sync", "y"));
            }
        } else {
            redirectToLogin();
        }
    }


    /**
     * Opens the welcome screen on a fresh task and finishes the splash.
     */
    public void redirectToLogin() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * False opens the dashboard with the stored version code. True reads App.isNoti and routes by
     * notification type, or falls back to a syncing dashboard. In this class only manageLogin
     * calls it, and it always passes true.
     */
    public void goToDownloadOrHome(boolean isSilentMoode) {
        if (!isSilentMoode) {
            LastVersion = mySharedPref.getVersioCode();
            Utils.Log("TAG", "SPlASH : " + LastVersion);
            Intent intent = new Intent(this, DashBoardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LastVersion", LastVersion);
            startActivity(intent);
            finish();
        } else {
            // Copies the stored target into App before any destination screen reads it.
            App.Target = mySharedPref.getTarget();
            if (App.isNoti) {
                // Each type is matched ignoring case, e.g. "CCT" and "cct" both open the test
                // screen.
                if (App.isType.equalsIgnoreCase("cct")) {
                    // Reads the launching intent's extras, so this branch expects the notification
                    // to have supplied them.
                    String id = getIntent().getExtras().getString("Notification_type_id");
                    int notificationRowID = getIntent().getExtras().getInt("NotificationID");
                    Intent m = new Intent(instance, CctTestActivity.class);
                    m.putExtra("id", id);
                    m.putExtra("NotificationID", notificationRowID);
                    m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    m.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(m);
                    finish();

                } else if (App.isType.equalsIgnoreCase("event")) {
                    startActivity(new Intent(instance, EventListActivity.class));
                    finish();

                } else if (App.isType.equalsIgnoreCase("event_register")) {
                    String id = getIntent().getExtras().getString("Event_id");
                    Intent m = new Intent(instance, EventDetailsActivity.class);
                    m.putExtra("Event_ID", id);
                    m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    m.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    m.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(m);
                    finish();

                } else if (App.isType.equalsIgnoreCase("refernearn")) {
                    startActivity(new Intent(instance, ReferalActivity.class));
                    finish();

                } else if (App.isType.equalsIgnoreCase("mcq")) {
                    startActivity(new Intent(instance, SubjectMcqActivity.class));
                    finish();

                } else if (App.isType.equalsIgnoreCase("practice")) {
                    startActivity(new Intent(instance, PractiesSubjectActivity.class));
                    finish();

                } else if (App.isType.equalsIgnoreCase("notes")) {
                    startActivity(new Intent(instance, RevisionNoteSubjectActivity.class));
                    finish();

                } else if (App.isType.equalsIgnoreCase("dashboard")) {
                    startActivity(new Intent(instance, DashBoardActivity.class));
                    finish();

                } else if (App.isType.equalsIgnoreCase("callnow")) {
                    // Opens the dialer without finishing, so the splash stays underneath it.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+910000000000", null)));

                } else if (App.isType.equalsIgnoreCase("subscribe")) {
                    startActivity(new Intent(instance, ChooseOptionActivity.class));
                    finish();

                } else if (App.isType.equalsIgnoreCase("referral")) {
                    startActivity(new Intent(instance, ReferalActivity.class));
                    finish();

                } else if (App.isType.equalsIgnoreCase("notice_board")) {
                    startActivity(new Intent(instance, NoticeBoardActivity.class));
                    finish();

                } else if (App.isType.equalsIgnoreCase("library")) {
                    startActivity(new Intent(instance, LibrarySubjectActivity.class));
                    finish();

                } else if (App.isType.equalsIgnoreCase("test_paper")) {
                    String notification_type_id = getIntent().getExtras().getString("Notification_type_id");
                    String paper_type = getIntent().getExtras().getString("paper_type");

                    // Paper types "1" and "2" open the generated-paper screen and "3" opens the
                    // set-paper screen; any other value starts nothing and the splash remains.
                    if (paper_type.equals("1") || paper_type.equals("2")) {

                        Intent intent = new Intent(instance, IGeneratePaperActivity.class);
                        intent.putExtra("id", notification_type_id);
                        intent.putExtra(Constant.TYPE, "TESTPAPER");
                        intent.putExtra(Constant.isOnlyQuestionPaper, "1");
                        intent.putExtra(Constant.AnswerPaperDate, "");
                        startActivity(intent);
                        finish();

                    } else if (paper_type.equals("3")) {
                        Intent intent = new Intent(instance, ISetPaperActivity.class);
                        intent.putExtra("id", notification_type_id);
                        intent.putExtra(Constant.TYPE, "TESTPAPER");
                        intent.putExtra(Constant.isOnlyQuestionPaper, "1");
                        intent.putExtra(Constant.AnswerPaperDate, "");
                        startActivity(intent);
                        finish();
                    }

                } else if (App.isType.equalsIgnoreCase("zooki")) {
                    // Forwards the notification's title, picture, timestamp and body from the
                    // launching extras unchanged.
                    Intent intent = new Intent(instance, ZookiNotificationActivity.class);
                    intent.putExtra("title", getIntent().getExtras().getString("title"));
                    intent.putExtra("bigPicture", getIntent().getExtras().getString("bigPicture"));
                    intent.putExtra("created_on", getIntent().getExtras().getString("created_on"));
                    intent.putExtra("body", getIntent().getExtras().getString("body"));
                    startActivity(intent);
                    finish();
                } else {
                    // Any type not listed above falls back to the dashboard on a cleared task.
                    Intent intent = new Intent(this, DashBoardActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }

            } else {
                // Without a notification launch, the dashboard is opened with sync "sync".
                Intent intent = new Intent(this, DashBoardActivity.class);
                intent.putExtra("sync", "sync");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }

    }

    /**
     * Yes opens the general settings screen under DATE_TIME_REQUEST; No shows a toast. Both
     * buttons dismiss the dialog and leave the splash where it is.
     */
    public void setAutomaticTimeDateAlert() {

        alertDialog = new AlertDialog.Builder(this).setTitle("Date Time ").setMessage("Automatic Date time is not enabled, Do you want to enable it?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), DATE_TIME_REQUEST);
                dialog.dismiss();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.showToast("Please enable automatic date time for use this app", SplashActivity.this);
                dialog.dismiss();
            }
        }).setIcon(R.drawable.warning).show();
    }

    /**
     * Download status "n" means data has not been fetched yet, so a network connection is required
     * first. Any other status goes straight to routing.
     */
    public void manageLogin() {
        if (mySharedPref.getDownloadStatus().equals("n")) {
            if (!Utils.isNetworkAvailable(this)) {
                // The dialog cannot be cancelled, so "Try Again" is the only way out; it reruns
                // the same check until a network is found.
                alertDialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("oops..!").setCancelable(false).setMessage("kindly switch on internet connection!").setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manageLogin();
                    }
                }).show();

            } else {
                goToDownloadOrHome(true);
            }
        } else {
            goToDownloadOrHome(true);
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its window once the activity is
        // destroyed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        Utils.closeDb(mDb);
        super.onDestroy();
    }

    /**
     * Empty; nothing in this class reacts to inserts finishing.
     */
    @Override
    public void onInsertRecorComplite() {
    }

    /**
     * getRecorrd calls this when it finishes; it is empty, so the import has no effect on
     * navigation.
     */
    @Override
    public void onGetRecorComplite() {
    }


    /**
     * Background import of push notifications: it reads OneSignal rows newer than those already
     * copied, unpacks each JSON payload, and inserts one row per notification into the app's
     * notification table.
     */
    public class getRecorrd extends AsyncTask<String, String, String> {
        public App app;
        public CursorParserUniversal cParse;
        Context context;
        public OnTaskCompletedDashboard listener;
        private MyDBManager mDb;
        public MyDBManagerOneSignal mDbOneSignal;

        public String created_on = "";
        public String notification_type_id = "";
        public String SubjectName = "";
        public String type = "";


        /**
         * ctxt must implement OnTaskCompletedDashboard or the cast throws ClassCastException;
         * SplashActivity does. Only the application context is kept. The task takes its own
         * handles to both databases.
         */
        private getRecorrd(Context ctxt) {
            this.context = ctxt.getApplicationContext();
            this.app = App.getInstance();
            this.cParse = new CursorParserUniversal();
            mDb = MyDBManager.getInstance(ctxt);
            mDb.open(ctxt);
            mDbOneSignal = MyDBManagerOneSignal.getInstance(ctxt);
            mDbOneSignal.open(ctxt);
            this.listener = (OnTaskCompletedDashboard) ctxt;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The notification table must exist. Rows after the last copied OneSignalID are read;
            // an empty table gives -1, so the first copy reads every row.
            OneSignalArray.clear();
            if (mDb.isTableExists(Constant.notification)) {
                int lastID = mDb.getLastRecordIDForRequest("notification", "OneSignalID");
                Cursor cursor = mDbOneSignal.getAllRows(DBNewQuery.getNotificatonDash(lastID));
                try {
                    // moveToFirst returns false on an empty cursor, so the loop is skipped; the
                    // finally block closes the cursor on every path.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            // Each row is mapped into a fresh NotificationOneSignal by the
                            // universal cursor parser.
                            NotificationOneSignal notification = (NotificationOneSignal) cParse.parseCursor(cursor, new NotificationOneSignal());
                            OneSignalArray.add(notification);
                        } while (cursor.moveToNext());
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // Each row has its own try block, so a malformed payload skips only that row and the
            // rest are still inserted.
            if (OneSignalArray != null && OneSignalArray.size() > 0) {
                for (int i = 0; i < OneSignalArray.size(); i++) {
                    try {
                        NotificationType notificationType = new NotificationType();
                        // payload lives in full_data -> "custom" -> "a"
                        JSONObject jObject = new JSONObject(OneSignalArray.get(i).getFull_data());
                        String data = jObject.getString("custom");
                        JSONObject jObj = new JSONObject(data);
                        String a = jObj.getString("a");
                        JSONObject js = new JSONObject(a);
                        // getString throws when a key is missing, so type, notification_type_id,
                        // created_on and subject_name are all required; a row lacking any of them
                        // is skipped.
                        type = js.getString("type");
                        notification_type_id = js.getString("notification_type_id");
                        created_on = js.getString("created_on");
                        SubjectName = js.getString("subject_name");
                        // The OneSignal _id must parse as an integer; a non-numeric id throws and
                        // that row is skipped.
                        notificationType.setOneSignalID(Integer.parseInt(OneSignalArray.get(i).get_id()));
                        notificationType.setCreatedOn(created_on);
                        notificationType.setIsOpen(OneSignalArray.get(i).getOpened());
                        // New rows start with their type marked as not yet opened ("0").
                        notificationType.setIsTypeOpen("0");
                        notificationType.setSubjectName(SubjectName);
                        notificationType.setNotification_type_id(notification_type_id);
                        notificationType.setModuleType(type);
                        // the paper type the notification centre opens a test paper by
                        notificationType.PaperType = js.optString("paper_type");
                        notificationType.setMessage(OneSignalArray.get(i).getMessage());
                        notificationType.setTitle(OneSignalArray.get(i).getTitle());
                        // Inserts the row into the app database's notification table.
                        mDb.insertWebRow(notificationType, "notification");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The result carries no data; completion is signalled only through the listener.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after every row has been processed.
            listener.onGetRecorComplite();
        }


    }
}

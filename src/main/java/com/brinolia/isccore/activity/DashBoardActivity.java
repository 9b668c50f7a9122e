/*
 * Builds a fixed three-column grid of tiles from menu(), each tile holding a ready Intent, and
 * MenuAdapter sends every tap to openItem, which starts that Intent or, for the one tile without
 * one, asks for today's lectures. Replies for the row counts, the banner, the zooki list and the
 * lectures all come back through onTaskCompleted, switched on the request type. Two flags guard
 * the sync: syncPending stays true until a reply with a true status, and syncRunning blocks a
 * second request while one is out. The static instance and isAlive, set in onResume and cleared in
 * onPause, let the network receiver reach the visible dashboard and retry an owed sync.
 */
package com.brinolia.isccore.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.boardpaper.BoardPaperActivity;
import com.brinolia.isccore.activity.boardquestion.BoardSubjectActivity;
import com.brinolia.isccore.activity.changestandard.ChooseOptionActivity;
import com.brinolia.isccore.activity.event.EventListActivity;
import com.brinolia.isccore.activity.iconnect.activity.ClassTestsActivity;
import com.brinolia.isccore.activity.iconnect.activity.LaturesActivity;
import com.brinolia.isccore.activity.iconnect.activity.NoticeBoardActivity;
import com.brinolia.isccore.activity.iconnect.activity.OnlineClassActivity;
import com.brinolia.isccore.activity.iconnect.activity.TestPaperActivity;
import com.brinolia.isccore.activity.library.activity.LibrarySubjectActivity;
import com.brinolia.isccore.activity.mcq.SubjectMcqActivity;
import com.brinolia.isccore.activity.mcq.TypeOfQuestionsActivity;
import com.brinolia.isccore.activity.moderatepaper.ModeratePaperActivity;
import com.brinolia.isccore.activity.practiespaper.activity.PractiesSubjectActivity;
import com.brinolia.isccore.activity.profile.MyProfileActivity;
import com.brinolia.isccore.activity.referal.ReferalActivity;
import com.brinolia.isccore.activity.reports.ReportsActivity;
import com.brinolia.isccore.activity.revisionnote.activity.RevisionNoteSubjectActivity;
import com.brinolia.isccore.activity.searchpaper.SearchPaperActivity;
import com.brinolia.isccore.activity.sureshot.SureShotActivity;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.model.MainData;
import com.brinolia.isccore.model.Zooki;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.NetworkChangeReceiver;
import com.brinolia.isccore.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Home menu: one tile per feature screen, the notification bell with the count of unread
 * notifications, and the sync the splash or the login asks for (extra "sync"): the per-table row
 * counts of the student's standard (getTableRecords) that the download screens compare with their
 * local tables. A finished sync stores the version code it was asked for ("LastVersion") and sets
 * the download status to "y". With network it also loads today's banner (App.bannerImage,
 * App.categoryImage) and the zooki items into the local "zooki" table.
 */
public class DashBoardActivity extends BaseActivity implements AsynchTaskListner {

    private static final String TAG = "DashBoardActivity";

    /** True while the dashboard is on screen; NetworkChangeReceiver only calls in then. */
    public static boolean isAlive = false;
    /**
     * The dashboard last created, read by the static onInterntDisconnect; onDestroy clears it only
     * if it still points here.
     */
    private static DashBoardActivity instance;

    public App app;
    public MyDBManager mDb;
    public RecyclerView recycler_menu;
    public TextView tv_title, tv_badge;
    public ImageView img_notification;
    /**
     * Version code saved to the prefs once the sync succeeds; taken from the "LastVersion" extra,
     * or else the installed version code.
     */
    private String lastVersion;
    /**
     * syncPending means a sync was asked for and has not yet succeeded; syncRunning means a
     * getTableRecords request is out and no reply has come.
     */
    private boolean syncPending = false, syncRunning = false;
    /**
     * Registered in onResume and unregistered in onPause, so it only listens while the dashboard
     * is in the foreground.
     */
    private final NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        instance = this;
        app = App.getInstance();
        // The user object and the registration key are rebuilt from the saved login each time the
        // dashboard is created.
        App.mainUser = Utils.DataSherdToAppClass(app, mySharedPref);
        App.app_Key = mySharedPref.getReg_key();
        mDb = MyDBManager.getInstance(this);
        // The database must be open before onResume, because showBadge queries it there.
        mDb.open(this);

        tv_title = findViewById(R.id.tv_title);
        tv_badge = findViewById(R.id.tv_badge);
        img_notification = findViewById(R.id.img_notification);
        recycler_menu = findViewById(R.id.recycler_menu);
        tv_title.setText(getString(R.string.dash_welcome, mySharedPref.getFirstName()));
        img_notification.setOnClickListener(v -> startActivity(new Intent(this, NotificationActivity.class)));
        recycler_menu.setLayoutManager(new GridLayoutManager(this, 3));
        // The list is built once; the tiles keep their Intents for the life of the activity.
        recycler_menu.setAdapter(new MenuAdapter(menu()));

        // SplashActivity puts LastVersion as an int on one path and as a String on the other.
        Bundle extras = getIntent().getExtras();
        Object version = extras == null ? null : extras.get("LastVersion");
        // String.valueOf accepts both forms, so an int 42 and a String "42" both end up as "42".
        lastVersion = version != null ? String.valueOf(version) : String.valueOf(Utils.currentAppVersionCode(this));
        // Bundle.getString gives null when the value is not a String, so only a String "sync"
        // extra, such as the "y" the login puts, starts a sync.
        syncPending = extras != null && extras.getString("sync") != null;
        if (syncPending) {
            startSync();
        }
        // The banner and zooki requests do not depend on the sync; without network they are simply
        // skipped until the next launch.
        if (Utils.isNetworkAvailable(this)) {
            new CallRequest(this).get_banner();
            new CallRequest(this).get_zooki();
        }
    }

    /**
     * The order here is the tile order: 24 tiles, which fill 8 rows of the three-column grid.
     */
    private ArrayList<MenuItem> menu() {
        ArrayList<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(R.string.dash_mcq, new Intent(this, SubjectMcqActivity.class)));
        items.add(new MenuItem(R.string.dash_practice, new Intent(this, PractiesSubjectActivity.class)));
        items.add(new MenuItem(R.string.dash_revision, new Intent(this, RevisionNoteSubjectActivity.class)));
        items.add(new MenuItem(R.string.dash_board_questions, new Intent(this, BoardSubjectActivity.class)));
        items.add(new MenuItem(R.string.dash_board_papers, new Intent(this, BoardPaperActivity.class)));
        items.add(new MenuItem(R.string.dash_moderate_papers, new Intent(this, ModeratePaperActivity.class)));
        items.add(new MenuItem(R.string.dash_sure_shot, new Intent(this, SureShotActivity.class)));
        // One screen serves two tiles; the "type" extra, "mcq" or "paper", picks the mode, and the
        // same is done for ClassTestsActivity below.
        items.add(new MenuItem(R.string.dash_search_mcq, new Intent(this, SearchPaperActivity.class).putExtra("type", "mcq")));
        items.add(new MenuItem(R.string.dash_search_paper, new Intent(this, SearchPaperActivity.class).putExtra("type", "paper")));
        items.add(new MenuItem(R.string.dash_reports, new Intent(this, ReportsActivity.class)));
        items.add(new MenuItem(R.string.dash_type_of_questions, new Intent(this, TypeOfQuestionsActivity.class)));
        items.add(new MenuItem(R.string.dash_class_tests, new Intent(this, ClassTestsActivity.class).putExtra("type", "mcq")));
        items.add(new MenuItem(R.string.dash_class_papers, new Intent(this, ClassTestsActivity.class).putExtra("type", "paper")));
        items.add(new MenuItem(R.string.dash_test_papers, new Intent(this, TestPaperActivity.class)));
        items.add(new MenuItem(R.string.dash_notice_board, new Intent(this, NoticeBoardActivity.class)));
        items.add(new MenuItem(R.string.dash_lectures, new Intent(this, LaturesActivity.class)));
        // No fixed address: the tile asks for today's lectures and joins the live one.
        items.add(new MenuItem(R.string.dash_online_class, null));
        items.add(new MenuItem(R.string.dash_library, new Intent(this, LibrarySubjectActivity.class)));
        items.add(new MenuItem(R.string.dash_events, new Intent(this, EventListActivity.class)));
        items.add(new MenuItem(R.string.dash_notifications, new Intent(this, NotificationActivity.class)));
        items.add(new MenuItem(R.string.dash_query, new Intent(this, QueryCallUsActivity.class)));
        items.add(new MenuItem(R.string.dash_profile, new Intent(this, MyProfileActivity.class)));
        items.add(new MenuItem(R.string.dash_subscribe, new Intent(this, ChooseOptionActivity.class)));
        items.add(new MenuItem(R.string.dash_refer, new Intent(this, ReferalActivity.class)));
        return items;
    }

    /**
     * A null intent marks the online-class tile, which needs a server reply before it knows where
     * to go; the reply lands in the getDataByDate case of onTaskCompleted.
     */
    private void openItem(MenuItem item) {
        if (item.intent != null) {
            startActivity(item.intent);
        } else if (Utils.isNetworkAvailable(this)) {
            showProgress(true, true);
            // Locale.ENGLISH keeps the digits ASCII on any device, so the server always gets a
            // date in day/month/year form with two-digit day and month.
            new CallRequest(this).getDataByDate(true, new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date()));
        } else {
            Utils.showToast(getString(R.string.no_internet_msg), this);
        }
    }

    /** Asks for the row counts; without network it waits for onInterntDisconnect to try again. */
    private void startSync() {
        // When onCreate and a network change both call in, only the first request is sent.
        if (syncRunning) {
            return;
        }
        if (Utils.isNetworkAvailable(this)) {
            syncRunning = true;
            showProgress(true, false);
            new CallRequest(this).getTableRecords();
        } else {
            // syncPending stays true here, so onInterntDisconnect starts the sync once the network
            // comes back.
            Utils.showToast(getString(R.string.no_internet_msg), this);
        }
    }

    /**
     * Called by NetworkChangeReceiver on a connectivity change while the dashboard is alive (and
     * when no network is left before the first sync): tells the user when the connection is gone,
     * and runs a sync that is still owed once it is back.
     */
    public static void onInterntDisconnect() {
        DashBoardActivity dashboard = instance;
        // isAlive filters out calls that arrive while the dashboard is paused or after it is
        // destroyed.
        if (dashboard == null || !isAlive) {
            return;
        }
        if (!Utils.isNetworkAvailable(dashboard)) {
            Utils.showToast(dashboard.getString(R.string.no_internet_msg), dashboard);
        } else if (dashboard.syncPending) {
            dashboard.startSync();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAlive = true;
        // Each register must be matched by the unregister in onPause; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // Runs on every resume, so the count is fresh after NotificationActivity marks rows as
        // read.
        showBadge();
    }

    @Override
    protected void onPause() {
        isAlive = false;
        unregisterReceiver(networkChangeReceiver);
        super.onPause();
    }

    /** Unread rows of the app's notification table (NotificationActivity marks them isOpen = 1). */
    private void showBadge() {
        // Rows whose isOpen is null or anything other than '1' count as unread; Math.max keeps a
        // negative result from the helper off the badge.
        app.notiCount = Math.max(0, mDb.getAllRecordsUsingQuery("select * from notification where ifnull(isOpen, '') != '1'"));
        tv_badge.setText(String.valueOf(app.notiCount));
        tv_badge.setVisibility(app.notiCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTaskCompleted(String response, Constant.REQUESTS requestType) {
        Log.d(TAG, "onTaskCompleted: " + requestType + " " + response);
        // Only the two requests the user waits for report an empty reply; for the banner and
        // zooki, which run in the background, it is dropped silently.
        if (response == null || response.isEmpty()) {
            if (requestType == Constant.REQUESTS.getTableRecords || requestType == Constant.REQUESTS.getDataByDate) {
                // A failed row-count request clears syncRunning so the sync can be tried again; a
                // failed lecture request leaves the flag as it was.
                syncRunning = syncRunning && requestType != Constant.REQUESTS.getTableRecords;
                showProgress(false, true);
                Utils.showToast(getString(R.string.no_internet_msg), this);
            }
            return;
        }
        try {
            switch (requestType) {
                case getTableRecords: {
                    // Cleared before parsing, so a parse exception below still allows a retry.
                    syncRunning = false;
                    showProgress(false, true);
                    MainData mainData = LoganSquare.parse(response, MainData.class);
                    if (mainData.isStatus()) {
                        // The counts are kept both in the prefs, where they outlast the process,
                        // and in the inherited tableRecords field, which this screen uses right
                        // away.
                        prefs.save(Constant.tableRecords, gson.toJson(mainData.getData()));
                        tableRecords = mainData.getData();
                        mySharedPref.setVersioCode(lastVersion);
                        mySharedPref.setDownloadStatus("y");
                        // With syncPending false, network changes no longer start syncs; a reply
                        // whose status is false leaves it true, so the next reconnect tries again.
                        syncPending = false;
                    } else {
                        Utils.showToast(new JSONObject(response).optString("message"), this);
                    }
                    break;
                }
                case get_banner: {
                    JSONObject json = new JSONObject(response);
                    if (json.optBoolean("status")) {
                        // optString gives "" for a missing key, so a reply without a banner stores
                        // empty strings rather than null.
                        App.bannerImage = json.optString("BannerImage");
                        App.categoryImage = json.optString("Category");
                    }
                    break;
                }
                case get_zooki: {
                    JSONObject json = new JSONObject(response);
                    if (json.optBoolean("status")) {
                        // getJSONArray throws if "data" is missing, and the catch below then
                        // leaves the old table untouched.
                        JSONArray data = json.getJSONArray("data");
                        ArrayList<ContentValues> rows = new ArrayList<>();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject row = data.getJSONObject(i);
                            // Column names quoted: "Order" is an SQL word, which insertWebRow would
                            // put into its INSERT unquoted.
                            ContentValues values = new ContentValues();
                            // Every public field of Zooki, inherited ones included, becomes a
                            // column of the same name, with "" where the row has no such key.
                            for (Field field : Zooki.class.getFields()) {
                                values.put("\"" + field.getName() + "\"", row.optString(field.getName()));
                            }
                            rows.add(values);
                        }
                        // All rows are parsed before the table is emptied, so a JSON error halfway
                        // through keeps the old items instead of leaving a part-filled table.
                        mDb.emptyTable("zooki");
                        for (ContentValues values : rows) {
                            mDb.myDb.insert("zooki", null, values);
                        }
                    }
                    break;
                }
                case getDataByDate: {
                    showProgress(false, true);
                    JSONObject json = new JSONObject(response);
                    JSONArray lectures = json.optJSONArray("Data");
                    // A missing "Data" array makes optJSONArray return null, which ends the loop
                    // at once and leads to the "no online class" toast.
                    for (int i = 0; lectures != null && i < lectures.length(); i++) {
                        JSONObject lecture = lectures.getJSONObject(i);
                        // The first lecture whose Status is "Live" in any letter case and that has
                        // a JoinURL wins; the return skips the toast below.
                        if ("Live".equalsIgnoreCase(lecture.optString("Status")) && !lecture.optString("JoinURL").isEmpty()) {
                            startActivity(new Intent(this, OnlineClassActivity.class).putExtra("CLASSLINK", lecture.optString("JoinURL")));
                            return;
                        }
                    }
                    Utils.showToast(getString(R.string.dash_no_online_class), this);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // As with empty replies, only the user-started requests raise a toast on a parse
            // error.
            if (requestType == Constant.REQUESTS.getTableRecords || requestType == Constant.REQUESTS.getDataByDate) {
                Utils.showToast(getString(R.string.no_internet_msg), this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A newer dashboard may already have taken over instance before this one is destroyed;
        // clearing it without this check would cut the receiver off from that newer screen.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * One tile: a title string resource and the Intent it starts, which is null for the
     * online-class tile.
     */
    private static class MenuItem {
        final int titleRes;
        final Intent intent;

        MenuItem(int titleRes, Intent intent) {
            this.titleRes = titleRes;
            this.intent = intent;
        }
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
        private final ArrayList<MenuItem> items;

        MenuAdapter(ArrayList<MenuItem> items) {
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the view itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dash_menu_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MenuItem item = items.get(position);
            holder.tv_menu.setText(item.titleRes);
            // The listener is set again on each bind, so a recycled holder always opens the item
            // now shown in it.
            holder.itemView.setOnClickListener(v -> openItem(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tv_menu;

            ViewHolder(View view) {
                super(view);
                tv_menu = view.findViewById(R.id.tv_menu);
            }
        }
    }
}

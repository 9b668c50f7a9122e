/*
 * Shows the stored notifications in a list and opens the screen for a tapped row's module. On
 * create it sets the app's unread count to 0 and cancels the system notifications whose rows in
 * the MyDBManagerOneSignal database are still unopened. It then marks every row in both databases
 * as opened, loads the rows through CustomDatabaseQuery and waits for them before building
 * NotiAdapter. The adapter formats each row's creation time with printDifference and picks a
 * target activity from the module type and, for some types, a second field.
 */
package com.brinolia.isccore.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.activity.CctTestActivity;
import com.brinolia.isccore.activity.iconnect.activity.CctTestResultActivity;
import com.brinolia.isccore.activity.iconnect.activity.IGeneratePaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.ISetPaperActivity;
import com.brinolia.isccore.activity.iconnect.activity.NoticeBoardActivity;
import com.brinolia.isccore.activity.library.activity.LibrarySubjectActivity;
import com.brinolia.isccore.db.DBNewQuery;
import com.brinolia.isccore.db.MyDBManager;
import com.brinolia.isccore.db.MyDBManagerOneSignal;
import com.brinolia.isccore.model.NotificationType;
import com.brinolia.isccore.observscroll.BaseActivity;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.CursorParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

public class NotificationActivity extends BaseActivity {
	public App app;
	public NotiAdapter adapter;
	/**
	 * Static, so it is shared by every instance of this activity; onCreate sets and opens it
	 * before its first query.
	 */
	public static MyDBManagerOneSignal mDbOneSignal;
	public RecyclerView rel_noti;
	public ArrayList<NotificationType> mainArray = new ArrayList<NotificationType>();
	public NotificationType notiObj;
	public ImageView img_back;
	public TextView tv_title;
	/**
	 * Holds system notification ids as strings, and each must parse as an int when it is
	 * cancelled.
	 */
	public ArrayList<String> NOTIFICATION_ID = new ArrayList<String>();

	private MyDBManager mDb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		Utils.logUser();
		app = App.getInstance();
		mDb = MyDBManager.getInstance(this);
		mDb.open(this);

		// Set to zero here because opening this screen counts every notification as seen.
		app.notiCount = 0;
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		tv_title.setText("Notification Center");

		rel_noti = (RecyclerView) findViewById(R.id.rel_noti);
		mDbOneSignal = MyDBManagerOneSignal.getInstance(this);
		mDbOneSignal.open(this);

		// Reads only rows that are still unopened, so this must run before the UPDATE below sets
		// opened to 1, or nothing would be cancelled.
		Cursor cursor_notid = mDbOneSignal.getAllRows("select android_notification_id from notification where opened=0");

		if (cursor_notid != null && cursor_notid.moveToFirst()) {
			do {
				NOTIFICATION_ID.add(cursor_notid.getString(cursor_notid.getColumnIndex("android_notification_id")));
			} while (cursor_notid.moveToNext());
		}
		if (cursor_notid != null) {
			cursor_notid.close();
		}

		NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

		for(int i=0;i<NOTIFICATION_ID.size();i++){
			// An id that is not numeric throws NumberFormatException, which onCreate does not
			// catch.
			int noti_id=Integer.parseInt(NOTIFICATION_ID.get(i));
			Utils.Log("TAG","NOTIFICATION_ID :-> "+noti_id);
			nMgr.cancel(noti_id);
		}

		// Neither UPDATE has a WHERE clause, so every row in both stores is marked opened, not
		// only the rows whose ids were cancelled.
		mDbOneSignal.dbQuery("UPDATE notification SET opened = 1");
		mDb.dbQuery("UPDATE notification SET isOpen = 1");

			try {
				// get() blocks until doInBackground finishes, so mainArray is filled before
				// setupRecyclerView runs. On any exception the assignment is skipped, mainArray
				// keeps its empty initial list and no rows are shown.
				mainArray = (ArrayList) new CustomDatabaseQuery(this, new NotificationType()).execute(DBNewQuery.getNotificaton()).get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}


		setupRecyclerView();




	}
	private void setupRecyclerView() {
		Context ctx = rel_noti.getContext();
		// The fall-down animation is attached and scheduled so the rows animate in on the first
		// layout.
		LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(ctx, R.anim.layout_animation_fall_down);
		rel_noti.setLayoutAnimation(controller);
		rel_noti.scheduleLayoutAnimation();
		rel_noti.setLayoutManager(new LinearLayoutManager(ctx));


		// Reverses the query's row order in place, so the last row returned is shown at the top.
		Collections.reverse(mainArray);


		// The adapter stores this same list reference, so any later change to mainArray needs a
		// notify call before it shows.
		adapter = new NotiAdapter(mainArray, ctx);
		rel_noti.setAdapter(adapter);
	}
	public class NotiAdapter extends RecyclerView.Adapter<NotiAdapter.MyViewHolder> {

		private List<NotificationType> notiList;
		public Context context;
		public int SubjectID;
		public String SubjectName;

		public NotiAdapter(List<NotificationType> notiList, Context context) {
			this.notiList = notiList;
			this.context = context;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.custom_notification, parent, false);

			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			final NotificationType cons = notiList.get(position);
			holder.tv_title.setText(cons.getTitle());
			holder.tv_discription.setText(cons.getMessage());
			// printDifference and the listener setup share one try block. If formatting throws,
			// for example on a null date, the row is left with no click listener.
			try {
				holder.tv_date.setText(printDifference(cons.getCreatedOn()));
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Each branch calls equals on the getter's result, so a null module type
						// throws inside the click handler. A module type that matches no branch
						// does nothing.
						if (cons.getModuleType().equals("notice_board")) {
							startActivity(new Intent(context, NoticeBoardActivity.class));
						} else if (cons.getModuleType().equals("cct")) {

							// A cctSubmit of "0" opens the test itself, and any other value opens
							// the result screen for that test id.
							if (cons.getCctSubmit().equals("0")) {
								Intent intent = new Intent(context, CctTestActivity.class);
								intent.putExtra("id", cons.getNotification_type_id());
								intent.putExtra("NotificationID", cons.getAndroid_notification_id());
								context.startActivity(intent);
							} else {
								context.startActivity(new Intent(context, CctTestResultActivity.class).putExtra("type", "1").putExtra("taken_id", cons.getNotification_type_id()).putExtra("subject_name", cons.getSubjectName()));
							}
						} else if (cons.getModuleType().equals("test_paper")) {
							// Paper types "1" and "2" go to IGeneratePaperActivity and "3" goes to
							// ISetPaperActivity, while other values do nothing. Only these two
							// branches call finish(), so pressing back on the paper screen does
							// not return here.
							if (cons.getPaperType().equals("1") || cons.getPaperType().equals("2")) {
								Intent intent = new Intent(context, IGeneratePaperActivity.class);
								intent.putExtra("id", cons.getNotification_type_id());
								intent.putExtra(Constant.TYPE, "TESTPAPER");
								intent.putExtra(Constant.isOnlyQuestionPaper, "1");
								intent.putExtra(Constant.AnswerPaperDate, "");
								context.startActivity(intent);
								finish();
							} else if (cons.getPaperType().equals("3")) {
								Intent intent = new Intent(context, ISetPaperActivity.class);
								intent.putExtra("id", cons.getNotification_type_id());
								intent.putExtra(Constant.TYPE, "TESTPAPER");
								intent.putExtra(Constant.isOnlyQuestionPaper, "1");
								intent.putExtra(Constant.AnswerPaperDate, "");
								context.startActivity(intent);
								finish();
							}
						} else if (cons.getModuleType().equals("library")) {
							Intent intent = new Intent(context, LibrarySubjectActivity.class);
							context.startActivity(intent);
						}else if (cons.getModuleType().equals("zooki")) {
							Intent intent = new Intent(context, ZookiOfflineActivity.class);
							context.startActivity(intent);
						}
					}
				});
			}catch (Exception e){
				e.printStackTrace();
			}
		}


		@Override
		public int getItemCount() {
			return notiList.size();
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			public TextView tv_title, tv_discription, tv_date;

			public MyViewHolder(View view) {
				super(view);
				tv_title = (TextView) view.findViewById(R.id.tv_title);
				tv_discription = (TextView) view.findViewById(R.id.tv_discription);
				tv_date = (TextView) view.findViewById(R.id.tv_date);

			}
		}
	}

	/**
	 * Runs one SQL query and turns each row into a new instance of obj's class, filled by
	 * CursorParserUniversal. obj serves only as a sample of the type, and none of its field values
	 * are read.
	 */
	public class CustomDatabaseQuery extends AsyncTask<String, ArrayList<Object>, ArrayList<Object>> {
		public MyDBManager mDb;
		public Context ct;
		public CursorParserUniversal cParse;
		public Object obj;

		public CustomDatabaseQuery(Context c, Object obj) {
			this.ct = c;
			this.obj = obj;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the thread that called execute, so the database is opened there
			// before doInBackground uses it on a worker thread.
			mDb = MyDBManager.getInstance(ct);
			mDb.open(ct);
			cParse = new CursorParserUniversal();


		}

		@Override
		protected ArrayList<Object> doInBackground(String... query) {
			// Only query[0] is used, and any further arguments are ignored.
			Cursor cursor = mDb.getAllRows(query[0]);
			System.out.println("Total Rows : " + query[0]);
			ArrayList<Object> arrayList = new ArrayList<Object>();
			if (cursor != null && cursor.moveToFirst()) {
				do {
					System.out.println("Total Rows on onPreExecute class");
					try {
						// Each row needs its own instance, made by reflection through an
						// accessible no-argument constructor. A row whose creation or parsing
						// fails is logged and left out, so the result can be shorter than the
						// cursor.
						Object row = Class.forName(obj.getClass().getCanonicalName(), false,
								obj.getClass().getClassLoader()).newInstance();
						row = cParse.parseCursor(cursor, row);
						arrayList.add(row);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (cursor.moveToNext());
			}
			// The cursor is closed even when it held no rows, and a null or empty cursor yields an
			// empty list.
			if (cursor != null) {
				cursor.close();
			}

			return arrayList;
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			super.onPostExecute(result);
		}

		public ArrayList<Object> executeOnExecutor(String[] query) {
			return new ArrayList<Object>();
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Turns a stored timestamp string into relative text for a row's date field.
	 */
	public CharSequence printDifference(String inputDate) {
//HH converts hour in 24 hours format (0-23)
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The stored string is read as wall-clock time in the Asia/Calcutta zone, whatever zone
		// the device is set to.
		format.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));


		long timeInMilliseconds;
		try {
// in milliseconds
			timeInMilliseconds = format.parse(inputDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// A date that cannot be parsed falls back to 0, the epoch, so the row shows a span
			// measured from that instant.
			timeInMilliseconds = 0;
		}
		// With minute resolution, a time 5 minutes before now gives text such as "5 minutes ago"
		// in English.
		return DateUtils.getRelativeTimeSpanString(timeInMilliseconds, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);


	}
}

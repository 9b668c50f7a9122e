/*
 * Lists practice papers and lets the user filter them by subject through a drawer fragment owned
 * by the activity. Creating the view requests both the default papers, with an empty subject
 * filter, and the subjects for generated papers. Every resume requests the default papers again,
 * and a drawer selection requests the papers for the chosen subjects. Replies arrive in
 * onTaskCompleted, keyed by request type, and the IsDrawer flag decides whether a paper reply
 * rebuilds the list with animation or only swaps in a new adapter.
 */
package com.brinolia.isccore.activity.iconnect.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.ITestPaper;
import com.brinolia.isccore.activity.iconnect.adapter.PracticePaperAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.observscroll.BaseFragment;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IPracticePaperFragment extends BaseFragment implements
		SelectSubjectDrawer.SubjectArrayListListener,
		AsynchTaskListner {
	private static final String TAG = "IPracticePaperFragment";
	public DrawerLayout drawerLayout;
	public JsonParserUniversal jParser;
	public ITestPaper paper;
	public RecyclerView recycler_mcq_sub;
	public ArrayList<ITestPaper> paperArray = new ArrayList<>();
	public ArrayList<Subject> EvaSubjectArray = new ArrayList<>();
	public RelativeLayout mainLay, mainLayout;
	private SelectSubjectDrawer left_drawer;
	Button left_button;
	public TextView tv_empty;
	private LinearLayout emptyView;
	private PracticePaperAdapter adapter;
	/**
	 * True after a drawer-driven paper request and false after a default one; read when the
	 * get_paper reply arrives.
	 */
	boolean IsDrawer = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ipractice_test,
				container, false);
		recycler_mcq_sub = (RecyclerView) view.findViewById(R.id.recycler_mcq_sub);
		mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
		left_button = (Button) view.findViewById(R.id.subject_button);
		jParser = new JsonParserUniversal();
		emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		emptyView.setVisibility(View.GONE);
		drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout1);
		// Found among the activity's platform fragments by id, not among this fragment's children.
		left_drawer = (SelectSubjectDrawer) getActivity().getFragmentManager().findFragmentById(R.id.fragment_subject_practice_drawer);
		showProgress(true);
		// Two requests go out back to back; each reply is handled separately, so either may arrive
		// first.
		new CallRequest(this).get_paper("");//get default paper.
		IsDrawer = false;
		new CallRequest(this).get_evaluator_subjects("generate");// get combo of subjects that has generate practice papers
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		showProgress(true);
		// Resuming resets to the unfiltered list: any subject filter chosen in the drawer is not
		// reapplied, and IsDrawer returns to false.
		new CallRequest(this).get_paper("");
		IsDrawer = false;
	}

	/**
	 * Creates a new layout manager and adapter over paperArray and replays the fall-down
	 * animation, which starts the list at its top.
	 */
	private void setupRecyclerView() {
		Context context = recycler_mcq_sub.getContext();
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(context,
						R.anim.layout_animation_fall_down);

		recycler_mcq_sub.setLayoutAnimation(controller);
		recycler_mcq_sub.scheduleLayoutAnimation();
		recycler_mcq_sub.setLayoutManager(new LinearLayoutManager(context));
		adapter = new PracticePaperAdapter(paperArray, context);
		recycler_mcq_sub.setAdapter(adapter);
	}

	@Override
	public void onTaskCompleted(String response, Constant.REQUESTS request) {
		// A null or empty response is ignored entirely, so nothing here hides the progress
		// indicator for it.
		if (response != null && !response.isEmpty()) {
			Log.d(TAG, "onTaskCompleted: " + response);
			switch (request) {
				case get_paper: {
					showProgress(false);
					// Clearing and notifying first means old papers disappear even if parsing
					// fails or the status is false.
					paperArray.clear();
					if(adapter!=null)
					{
						adapter.notifyDataSetChanged();
					}
					try {
						JSONObject result = new JSONObject(response);
						Log.d(TAG, "get papper result>>: " + response.toString());
						if (result.getBoolean("status")) {
							recycler_mcq_sub.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
							JSONArray dataArray = result.getJSONArray("data");
							if (dataArray != null && dataArray.length() > 0) {
								// JsonParserUniversal parses each element into a fresh ITestPaper;
								// the paper field ends up holding the last one.
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject objData = dataArray
											.getJSONObject(i);
									paper = (ITestPaper) jParser.parseJson(objData,
											new ITestPaper());
									paperArray.add(paper);
								}
								// Drawer replies only swap the adapter, keeping the layout manager
								// and skipping the animation; default replies get the full setup.
								// For example, a resume with IsDrawer false reanimates the list,
								// while picking subjects does not.
								if (IsDrawer) {
									adapter = new PracticePaperAdapter(
											paperArray, recycler_mcq_sub
													.getContext());
									recycler_mcq_sub.setAdapter(adapter);
								} else {
									setupRecyclerView();
								}
							}
						}else {
							// A false status shows the server's message in the empty view and
							// hides the list.
							showProgress(false);
							tv_empty.setText(result.getString("message"));
							recycler_mcq_sub.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						showProgress(false);
						tv_empty.setText("Unable to load papers.");
						recycler_mcq_sub.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						e.printStackTrace();
					}
				}
				break;
				// Handled like get_paper, but the result always goes through the full setup with
				// animation, regardless of IsDrawer.
				case get_recent_question_paper: {
					showProgress(false);
					paperArray.clear();
					if(adapter!=null)
					{
						adapter.notifyDataSetChanged();
					}
					try {
						JSONObject result = new JSONObject(response);
						if (result.getBoolean("status")) {
							recycler_mcq_sub.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
							JSONArray dataArray = result.getJSONArray("data");
							if (dataArray != null && dataArray.length() > 0) {
								for (int i = 0; i < dataArray.length(); i++) {
									JSONObject objData = dataArray
											.getJSONObject(i);
									paper = (ITestPaper) jParser.parseJson(objData,
											new ITestPaper());
									paperArray.add(paper);
								}
								setupRecyclerView();
							}

						}else {
							showProgress(false);
							tv_empty.setText(result.getString("message"));
							recycler_mcq_sub.setVisibility(View.GONE);
							emptyView.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						showProgress(false);
						tv_empty.setText("message");
						recycler_mcq_sub.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						e.printStackTrace();
					}
				}
				break;
				case get_evaluator_subjects:
					// Progress is hidden on arrival even if the paper request started alongside
					// this one is still pending.
					showProgress(false);
					try {
						JSONObject result = new JSONObject(response);
						Subject sub = new Subject();
						if (result.getBoolean("status")) {
							if (result.getJSONArray("data") != null && result
									.getJSONArray("data")
									.length() > 0) {
								JSONArray jArray = result.getJSONArray("data");
								EvaSubjectArray.clear();
								// Subjects are mapped with LoganSquare and handed to the drawer,
								// and this fragment then listens for its selections.
								EvaSubjectArray.addAll(LoganSquare.parseList(jArray.toString(), Subject.class));
								left_drawer.setUpButton(R.id.fragment_subject_practice_drawer, drawerLayout, left_button, mainLayout, EvaSubjectArray);
								left_drawer.setDDrawerListener(this);
							} else {
								Utils.showToast(result.getString("message"), getActivity());
							}
						} else {
							Utils.showToast(result.getString("message"), getActivity());
						}
					} catch (JSONException e) {
						// Malformed JSON shows a toast; a LoganSquare IOException is only logged.
						Utils.showToast("Unable to load subjects.", getActivity());
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
			}
		}

	}

	/**
	 * Cancelable dialog whose Okay button finishes the host activity.
	 */
	public void showAlert(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(msg);
		builder.setCancelable(true);
		builder.setPositiveButton("Okay",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						getActivity().finish();
						dialogInterface.dismiss();
					}
				});
		AlertDialog alert11 = builder.create();
		alert11.show();
	}

	/**
	 * Joins the chosen subjects with commas, e.g. ["4", "9"] becomes "4,9". It then marks the
	 * request as drawer-driven, so its reply swaps the adapter instead of reanimating the list.
	 */
	@Override
	public void onDrawerItemSelected(ArrayList<String> arrayList) {
		String result = TextUtils.join(",", arrayList);
		showProgress(true);
		new CallRequest(this).get_paper(result);
		IsDrawer = true;
	}

	public void displayView(int id) {
		switch (id) {
			default:
				break;
		}
	}
}

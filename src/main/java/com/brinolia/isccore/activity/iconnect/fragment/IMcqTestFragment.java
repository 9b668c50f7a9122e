/*
 * Lists MCQ test papers and lets the user narrow them by subject through a drawer fragment hosted
 * by the activity. Creating the view requests the drawer's subjects, every resume requests the
 * recent papers, and choosing subjects in the drawer requests the papers for those subjects. Each
 * reply comes back through onTaskCompleted, which dispatches on the request type and shares one
 * paper list, paperArray, with whichever adapter is current. Subject and paper replies are
 * independent, so their order of arrival is not fixed.
 */
package com.brinolia.isccore.activity.iconnect.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.brinolia.isccore.activity.iconnect.EMcqPaper;
import com.brinolia.isccore.activity.iconnect.adapter.IMcqTestAdapter;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.model.Subject;
import com.brinolia.isccore.observscroll.BaseFragment;
import com.brinolia.isccore.utils.CallRequest;
import com.brinolia.isccore.utils.Constant;
import com.brinolia.isccore.utils.ItemOffsetDecoration;
import com.brinolia.isccore.utils.JsonParserUniversal;
import com.brinolia.isccore.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMcqTestFragment extends BaseFragment implements
		SelectSubjectDrawer.SubjectArrayListListener, AsynchTaskListner {
	public DrawerLayout drawerLayout;
	public JsonParserUniversal jParser;
	public EMcqPaper paper;
	public RecyclerView recycler_mcq_sub;
	/**
	 * Backing list for the paper adapter; each paper reply clears and refills this same instance.
	 */
	public ArrayList<EMcqPaper> paperArray = new ArrayList<>();
	/**
	 * Subjects offered in the drawer, replaced wholesale on each successful subject reply.
	 */
	public ArrayList<Subject> EvaSubjectArray = new ArrayList<>();
	public RelativeLayout mainLay, mainLayout;
	public View v;
	public SelectSubjectDrawer left_drawer;
	Button left_button;
	public TextView tv_empty;
	private LinearLayout emptyView;
	private IMcqTestAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_imcq_test, container, false);
		jParser = new JsonParserUniversal();
		mainLay = (RelativeLayout) v.findViewById(R.id.mainLay);
		mainLayout = (RelativeLayout) v.findViewById(R.id.mainLayout);
		left_button = (Button) v.findViewById(R.id.left_button);
		drawerLayout = (DrawerLayout) v.findViewById(R.id.drawer_layout);
		recycler_mcq_sub = (RecyclerView) v.findViewById(R.id.recycler_mcq_sub);
        emptyView = (LinearLayout)v.findViewById(R.id.empty_view);
        tv_empty = (TextView) v.findViewById(R.id.tv_empty);
        emptyView.setVisibility(View.GONE);
		// The drawer is looked up among the activity's platform fragments, not this fragment's
		// children. It may be null, which the subject handler checks before wiring it.
		left_drawer = (SelectSubjectDrawer) getActivity()
				.getFragmentManager().findFragmentById(R.id.fragment_subject_drawer);
		// The spacing decoration is added once here. setupRecyclerView runs on every recent-paper
		// reply, and adding it there would stack the offsets each time.
		int spacingInPixels = getResources().getDimensionPixelOffset(
				R.dimen._4sdp);
		recycler_mcq_sub.addItemDecoration(new ItemOffsetDecoration(spacingInPixels));
		showProgress(true);
		// The subject reply clears this progress indicator only on its success path; the
		// recent-paper request from onResume turns it on as well.
		new CallRequest(this).get_evaluator_subjects("mcq");

		return v;
	}

	@Override
	public void onResume() {
		// Runs after onCreateView on first display and again on every return to the fragment, so
		// the recent-paper list is refetched each time.
		super.onResume();
		showProgress(true);
		new CallRequest(this).get_recent_mcq_paper();

	}

	/**
	 * Builds a fresh LinearLayoutManager and adapter over paperArray and replays the fall-down
	 * layout animation, so each call starts the list at its top and animates the rows in.
	 */
	private void setupRecyclerView() {
		Context context = recycler_mcq_sub.getContext();
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(context,
						R.anim.layout_animation_fall_down);

		recycler_mcq_sub.setLayoutAnimation(controller);
		recycler_mcq_sub.scheduleLayoutAnimation();
		recycler_mcq_sub.setLayoutManager(new LinearLayoutManager(context));
		adapter = new IMcqTestAdapter(paperArray, context, "0");
		recycler_mcq_sub.setAdapter(adapter);

	}

	/**
	 * Joins the chosen subjects with commas, e.g. ["3", "7"] becomes "3,7"; an empty selection
	 * sends an empty string.
	 */
	@Override
	public void onDrawerItemSelected(ArrayList<String> selectedSubjectArray) {
		showProgress(true);
		String result = TextUtils.join(",", selectedSubjectArray);
		new CallRequest(this).get_subject_mcq_pape(result);
	}

	/**
	 * Request types without a case here are ignored. JSON or parse failures in the paper cases
	 * switch to the empty view with a generic message, while in the subject case they are only
	 * logged.
	 */
	@Override
	public void onTaskCompleted(String response, Constant.REQUESTS request) {
		// A null or empty response only hides the progress indicator.
		if (response != null && !response.isEmpty()) {
			switch (request) {
				case get_evaluator_subjects:
					try {
						JSONObject result = new JSONObject(response);
						// A false status shows the server's message as a toast and leaves the
						// drawer unchanged.
						if (result.getBoolean("status")) {
							// getJSONArray throws JSONException when data is absent or not an
							// array, so that case reaches the catch below rather than this check.
							if (result.getJSONArray("data") != null && result
									.getJSONArray("data")
									.length() > 0) {
								JSONArray jArray = result
										.getJSONArray("data");
								EvaSubjectArray.clear();
								// LoganSquare maps each JSON object to a Subject; its IOException
								// is caught below and only logged.
								EvaSubjectArray.addAll(LoganSquare.parseList(jArray
										.toString(), Subject.class));
								// If any of these views or the drawer fragment is missing, the
								// subjects are stored but the drawer is not wired.
								if (drawerLayout != null && left_button != null && mainLayout != null && left_drawer != null) {
									left_drawer.setUpButton(
											R.id.fragment_subject_drawer,
											drawerLayout, left_button, mainLayout,
											EvaSubjectArray);
									left_drawer.setDDrawerListener(this);
								}
								showProgress(false);
							} else {
								Utils.showToast(result.getString("message"), getActivity());
							}
						} else {
							Utils.showToast(result.getString("message"), getActivity());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
                case get_recent_mcq_paper: {
                    // The old papers are removed and the adapter notified before parsing, so stale
                    // rows vanish even when the reply turns out to be an error.
                    paperArray.clear();
                    if(adapter!=null)
                    {
                        adapter.notifyDataSetChanged();
                    }
                    try {
                        JSONObject result = new JSONObject(response);
                        // With a true status the list is shown; an empty data array then leaves a
                        // visible list with no rows rather than the empty view.
                        if (result.getBoolean("status")) {
                            recycler_mcq_sub.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            JSONArray dataArray = result.getJSONArray("data");
                            if (dataArray != null && dataArray.length() > 0) {
                                paperArray.clear();
                                paperArray.addAll(LoganSquare.parseList(dataArray.toString(), EMcqPaper.class));
                                // A new adapter replaces the field, so later clears notify this
                                // one.
                                setupRecyclerView();
                                showProgress(false);
                            } else {
                                showProgress(false);
                            }
                        }else {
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
                    } catch (IOException e) {
                        showProgress(false);
                        tv_empty.setText("Unable to load papers.");
                        recycler_mcq_sub.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                    break;
                }
                case get_subject_mcq_pape: {
					// Progress is hidden as soon as the reply arrives, before parsing, unlike the
					// recent-paper case.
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
								paperArray.addAll(LoganSquare.parseList(dataArray.toString(), EMcqPaper.class));
								// A new adapter is set without a new layout manager or animation,
								// so the filtered list appears without the fall-down effect.
								adapter = new IMcqTestAdapter(paperArray, recycler_mcq_sub.getContext(), "0");
								recycler_mcq_sub.setAdapter(adapter);
							}
						}else {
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
					} catch (IOException e) {
						showProgress(false);
						tv_empty.setText("Unable to load papers.");
						recycler_mcq_sub.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						e.printStackTrace();
					}
				}
			}
		} else {
			showProgress(false);
		}
	}

	/**
	 * Shows a cancelable message dialog. Okay finishes the host activity, while cancelling only
	 * dismisses the dialog.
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
}

/*
 * Lists the questions left unanswered, taken from the static
 * CctSummaryActivity.nonAttemptAnsArray, with the same answer adapter and observable-scroll setup
 * as the incorrect-answer tab. A null or empty list at view creation yields the empty-state
 * layout, whose empty_view is made visible.
 */
package com.brinolia.isccore.activity.iconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.activity.CctSummaryActivity;
import com.brinolia.isccore.activity.iconnect.adapter.ICorrectAnswerAdapter;
import com.brinolia.isccore.observscroll.BaseFragment;
import com.brinolia.isccore.observscroll.ObservableRecyclerView;
import com.brinolia.isccore.observscroll.ObservableScrollViewCallbacks;

public class INotAppearedFragment extends BaseFragment {
	public ObservableRecyclerView recyclerView;
	private LinearLayout emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		// Null and an empty list both take the else branch below. The decision holds until
		// onCreateView runs again.
		if (CctSummaryActivity.nonAttemptAnsArray != null
				&& CctSummaryActivity.nonAttemptAnsArray.size() > 0) {
			view = inflater.inflate(R.layout.fragment_recyclerview, container,
					false);
			final FragmentActivity activity = getActivity();
			recyclerView = (ObservableRecyclerView) view
					.findViewById(R.id.scroll);
			recyclerView.setLayoutManager(new LinearLayoutManager(activity));
			recyclerView.setHasFixedSize(false);
			recyclerView.setVisibility(View.VISIBLE);
			recyclerView.setAdapter(new ICorrectAnswerAdapter(getActivity(),
					CctSummaryActivity.nonAttemptAnsArray));

			// The parent passed for touch interception is looked up in this fragment's inflated
			// layout, not in the activity's.
			recyclerView.setTouchInterceptionViewGroup((ViewGroup) view
					.findViewById(R.id.container));
			// A host activity that does not implement ObservableScrollViewCallbacks gets no scroll
			// events from this list.
			if (activity instanceof ObservableScrollViewCallbacks) {
				recyclerView
						.setScrollViewCallbacks((ObservableScrollViewCallbacks) activity);
			}

		} else {
			view = inflater.inflate(R.layout.fragment_empty_view, container,
					false);
			emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
			emptyView.setVisibility(View.VISIBLE);
		}
		return view;
	}

}

/*
 * Shows the correct answers held in the static CctSummaryActivity.rightAnsArray as a vertical
 * list, or an empty-state layout when that list is null or has no items. The choice is made each
 * time the view is created, so later changes to the list appear only when the view is rebuilt.
 */
package com.brinolia.isccore.activity.iconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.activity.CctSummaryActivity;
import com.brinolia.isccore.activity.iconnect.adapter.ICorrectAnswerAdapter;
import com.brinolia.isccore.observscroll.BaseFragment;

public class ICorrectSummaryFragment extends BaseFragment {
	public RecyclerView recyclerView;
	private LinearLayout emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		// Null and an empty list are treated alike: both fall to the empty layout below.
		if (CctSummaryActivity.rightAnsArray != null
				&& CctSummaryActivity.rightAnsArray.size() > 0) {
			view = inflater.inflate(R.layout.fragment_recyclerview_new,
					container, false);
			final FragmentActivity activity = getActivity();
			recyclerView = (RecyclerView) view
					.findViewById(R.id.scroll);
			recyclerView.setLayoutManager(new LinearLayoutManager(activity));
			// Fixed size is off, so the RecyclerView re-measures itself when its item count
			// changes.
			recyclerView.setHasFixedSize(false);
			recyclerView.setVisibility(View.VISIBLE);
			recyclerView.setAdapter(new ICorrectAnswerAdapter(getActivity(),
					CctSummaryActivity.rightAnsArray));

		} else {
			view = inflater.inflate(R.layout.fragment_empty_view, container,
					false);
			emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
			emptyView.setVisibility(View.VISIBLE);
		}

		return view;
	}
}

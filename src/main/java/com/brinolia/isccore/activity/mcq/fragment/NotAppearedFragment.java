/*
 * Lists the questions left unanswered, taken from the static
 * TestSummaryActivity.nonAttemptAnsArray. It uses NotAppearedAnswerAdapter, so each row shows the
 * correct options and an explanation that can be opened and closed. With no such questions it
 * shows the empty-state layout. Setup matches the incorrect list: an ObservableRecyclerView with
 * touch interception, plus scroll callbacks when the activity implements them.
 */
package com.brinolia.isccore.activity.mcq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.mcq.TestSummaryActivity;
import com.brinolia.isccore.activity.mcq.adapter.NotAppearedAnswerAdapter;
import com.brinolia.isccore.observscroll.BaseFragment;
import com.brinolia.isccore.observscroll.ObservableRecyclerView;
import com.brinolia.isccore.observscroll.ObservableScrollViewCallbacks;

public class NotAppearedFragment extends BaseFragment {

    public ObservableRecyclerView recyclerView;
    private LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A null array and an empty array both lead to the empty layout. The array is read only at
        // view creation.
        if (TestSummaryActivity.nonAttemptAnsArray != null && TestSummaryActivity.nonAttemptAnsArray.size() > 0) {
            View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
            final FragmentActivity listener = getActivity();
            recyclerView = (ObservableRecyclerView) rootView.findViewById(R.id.scroll);
            recyclerView.setLayoutManager(new LinearLayoutManager(listener));
            recyclerView.setHasFixedSize(false);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter stores the activity's application context, not the activity itself, in
            // its static field.
            recyclerView.setAdapter(new NotAppearedAnswerAdapter(getActivity(), TestSummaryActivity.nonAttemptAnsArray));
            recyclerView.setTouchInterceptionViewGroup((ViewGroup) rootView.findViewById(R.id.container));
            // Scroll callbacks are attached only if the host activity implements the interface.
            if (listener instanceof ObservableScrollViewCallbacks) {
                recyclerView.setScrollViewCallbacks((ObservableScrollViewCallbacks) listener);
            }
            return rootView;
        } else {
            View rootView = inflater.inflate(R.layout.fragment_empty_view, container, false);
            emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);
            return rootView;
        }
    }
}

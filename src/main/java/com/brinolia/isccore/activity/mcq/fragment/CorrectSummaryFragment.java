/*
 * Shows the test's correctly answered questions in a vertical list, or an empty-state view when
 * there are none. It reads the static TestSummaryActivity.rightAnsArray when the view is created
 * and hands it to CorrectAnswerAdapter.
 */
package com.brinolia.isccore.activity.mcq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.mcq.TestSummaryActivity;
import com.brinolia.isccore.activity.mcq.adapter.CorrectAnswerAdapter;
import com.brinolia.isccore.observscroll.BaseFragment;

public class CorrectSummaryFragment extends BaseFragment{

    public RecyclerView recyclerView;
    private LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A null list and an empty list both lead to the empty layout. The choice is made once per
        // view creation, so a list filled later shows only after the view is recreated.
        if(TestSummaryActivity.rightAnsArray != null && TestSummaryActivity.rightAnsArray.size() > 0)
        {
            View rootView = inflater.inflate(R.layout.fragment_recyclerview_new, container, false);
            final FragmentActivity listener = getActivity();

            recyclerView = (RecyclerView) rootView.findViewById(R.id.scroll);
            recyclerView.setLayoutManager(new LinearLayoutManager(listener));
            recyclerView.setHasFixedSize(false);
            recyclerView.setVisibility(View.VISIBLE);

            // Uses a plain RecyclerView from fragment_recyclerview_new, without the
            // touch-interception and scroll-callback wiring the other two summary fragments add.
            recyclerView.setAdapter(new CorrectAnswerAdapter(getActivity(), TestSummaryActivity.rightAnsArray));

            return rootView;
        }else {
            View rootView = inflater.inflate(R.layout.fragment_empty_view, container, false);
            emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
            emptyView.setVisibility(View.VISIBLE);
            return rootView;
        }

    }

}

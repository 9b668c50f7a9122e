/*
 * Stores one page model in its arguments when created and, once the view is made, lists that
 * page's prelimList rows. newInstance must be called before the fragment is attached, because
 * onCreateView reads the arguments it sets.
 */
package com.brinolia.isccore.activity.practiespaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.practiespaper.adapter.PrectisPaperSolutionAdapter;
import com.brinolia.isccore.tempmodel.PrelimQuestionListModel;

import java.util.ArrayList;

/**
 * One page of a ready or prelim paper in PractiesPaperSolutionActivity: the page's questions, with
 * their headings and solutions, through PrectisPaperSolutionAdapter.
 */
public class PractiesPaperSolutionFragment extends Fragment {

    private static final String ARG_PAGE = "page";
    public RecyclerView recyclerView;

    /**
     * The page at pos of questionsList; without a list, questionModel is the page.
     */
    public Fragment newInstance(int pos, ArrayList<PrelimQuestionListModel> questionsList, PrelimQuestionListModel questionModel) {
        Bundle args = new Bundle();
        // With a list, pos must be a valid index into it; the page goes in as a Serializable, so
        // it is stored in the Bundle, not kept as a reference.
        args.putSerializable(ARG_PAGE, questionsList != null ? questionsList.get(pos) : questionModel);
        setArguments(args);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paper_solution_page, container, false);
        // getArguments returns null if newInstance was never called on this fragment.
        PrelimQuestionListModel page = (PrelimQuestionListModel) getArguments().getSerializable(ARG_PAGE);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row of the adapter comes from the page's prelimList.
        recyclerView.setAdapter(new PrectisPaperSolutionAdapter(page.prelimList, getActivity(), recyclerView));
        return view;
    }
}

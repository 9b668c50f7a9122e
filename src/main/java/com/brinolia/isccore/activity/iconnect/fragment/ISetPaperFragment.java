/*
 * Builds a page as a fragment whose arguments hold only the page position and the model-answer
 * flag; the questions come from the static questionsList of ISetPaperActivity, which must be
 * filled before the view is created. onCreateView takes the prelimSetList at that position and
 * shows it through a GeneratePaperSolutionAdapter subclassed in place. Each bound row is then
 * adjusted: the question-type header gets this page's number, and the solution button is hidden
 * when model answers are off.
 */
package com.brinolia.isccore.activity.iconnect.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.activity.ISetPaperActivity;
import com.brinolia.isccore.activity.practiespaper.adapter.GeneratePaperSolutionAdapter;
import com.brinolia.isccore.observscroll.BaseFragment;
import com.brinolia.isccore.tempmodel.SetPaperQuestionAndTypes;

import java.util.ArrayList;

/**
 * One page of a teacher's set paper in ISetPaperActivity: one question type (the header row) and
 * its questions, from ISetPaperActivity.questionsList. Solutions can be opened only when model
 * answers are allowed.
 */
public class ISetPaperFragment extends BaseFragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_SHOW_MODEL = "showModel";

    public RecyclerView recyclerView;
    public int position;
    public boolean showModel;

    public ISetPaperFragment() {
    }

    /**
     * The Bundle keeps the position and flag when the system recreates the fragment.
     */
    public Fragment newInstance(int position, boolean showModel) {
        ISetPaperFragment fragment = new ISetPaperFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putBoolean(ARG_SHOW_MODEL, showModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ipaper_solution, container, false);
        position = getArguments().getInt(ARG_POSITION);
        showModel = getArguments().getBoolean(ARG_SHOW_MODEL);
        // A position past the end of the list gives an empty page rather than an exception.
        ArrayList<SetPaperQuestionAndTypes> questions = position < ISetPaperActivity.questionsList.size()
                ? ISetPaperActivity.questionsList.get(position).prelimSetList : new ArrayList<>();

        recyclerView = view.findViewById(R.id.recycler_solution);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new GeneratePaperSolutionAdapter(questions, getActivity(), recyclerView) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
                super.onBindViewHolder(holder, pos);
                // The header row is numbered by this page.
                TextView queType = holder.itemView.findViewById(R.id.tv_que_type);
                if (queType != null) {
                    // Only rows whose layout has tv_que_type are renumbered; position is the page,
                    // not the row, so page 0 reads "Q-1" followed by the row's question type, and
                    // Html.fromHtml renders any markup in that type text.
                    queType.setText(Html.fromHtml("Q-" + (position + 1) + " " + getItem(pos).getQuestionType()));
                }
                View solution = holder.itemView.findViewById(R.id.btn_solution);
                // The flag never changes for the page, so hiding without a matching VISIBLE branch
                // still leaves every row consistent.
                if (!showModel && solution != null) {
                    solution.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }
}

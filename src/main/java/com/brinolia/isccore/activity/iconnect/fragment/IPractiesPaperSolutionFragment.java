/*
 * Builds a page as a fragment whose arguments carry the page position, an optional serialized
 * question model and the model-answer flag. onCreateView reads them back, falls back to the static
 * questionsList of IGeneratePaperActivity when no model was passed, and shows the model's
 * prelimList through a PrectisPaperSolutionAdapter. That adapter is subclassed in place so that
 * each bound row loses its solution button when the flag is off. The fallback needs questionsList
 * to be filled before the page's view is created.
 */
package com.brinolia.isccore.activity.iconnect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.iconnect.activity.IGeneratePaperActivity;
import com.brinolia.isccore.activity.practiespaper.adapter.PrectisPaperSolutionAdapter;
import com.brinolia.isccore.model.PrelimTestRecord;
import com.brinolia.isccore.observscroll.BaseFragment;
import com.brinolia.isccore.tempmodel.PrelimQuestionListModel;

import java.util.ArrayList;

/**
 * One page of a teacher's ready or prelim paper in IGeneratePaperActivity: its headings and
 * questions. The page is the model passed in, or else page position of
 * IGeneratePaperActivity.questionsList. Solutions can be opened only when model answers are
 * allowed.
 */
public class IPractiesPaperSolutionFragment extends BaseFragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_MODEL = "model";
    private static final String ARG_SHOW_MODEL = "showModel";

    public RecyclerView recyclerView;
    public int position;
    public boolean showModel;

    public IPractiesPaperSolutionFragment() {
    }

    /**
     * Can be called on any instance, because it only builds and returns a new fragment; the values
     * travel in the arguments Bundle so they come back when the system recreates the fragment.
     */
    public Fragment newInstance(int position, PrelimQuestionListModel model, boolean showModel) {
        IPractiesPaperSolutionFragment fragment = new IPractiesPaperSolutionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_MODEL, model);
        args.putBoolean(ARG_SHOW_MODEL, showModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ipaper_solution, container, false);
        // getArguments() is read without a null check, so the fragment has to be created through
        // newInstance.
        position = getArguments().getInt(ARG_POSITION);
        showModel = getArguments().getBoolean(ARG_SHOW_MODEL);
        PrelimQuestionListModel model = (PrelimQuestionListModel) getArguments().getSerializable(ARG_MODEL);
        // The size check keeps an out-of-range position from throwing; with neither a model nor a
        // list entry the page shows no rows.
        if (model == null && position < IGeneratePaperActivity.questionsList.size()) {
            model = IGeneratePaperActivity.questionsList.get(position);
        }
        ArrayList<PrelimTestRecord> records = model == null ? new ArrayList<>() : model.prelimList;

        recyclerView = view.findViewById(R.id.recycler_solution);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new PrectisPaperSolutionAdapter(records, getActivity(), recyclerView) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
                super.onBindViewHolder(holder, pos);
                View solution = holder.itemView.findViewById(R.id.btn_solution);
                // showModel is fixed once onCreateView runs, so every row of the page is hidden
                // the same way and a recycled row needs no reset here; rows without a btn_solution
                // view are left alone.
                if (!showModel && solution != null) {
                    solution.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }
}

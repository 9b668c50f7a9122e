package com.brinolia.isccore.activity.practiespaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.App;
import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.practiespaper.activity.setpaper.SetPaperSolutionActivity;
import com.brinolia.isccore.activity.practiespaper.adapter.GeneratePaperSolutionAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of a set paper in SetPaperSolutionActivity: the questions of one question type, in the
 * order of App.practiesPaperObj's StudentQuestionTypeID, through GeneratePaperSolutionAdapter.
 */
public class GeneratePaperSolutionFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    /**
     * The page whose rows are being bound; GeneratePaperSolutionAdapter numbers its heading with it.
     */
    public static int pageNumber = 0;
    public RecyclerView recyclerView;

    public Fragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        setArguments(args);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paper_solution_page, container, false);
        final int position = getArguments().getInt(ARG_POSITION);

        // The pages follow the question-type rows as they were chosen; the map holds each type's rows.
        HashMap<String, ?> pages = SetPaperSolutionActivity.stringArrayListHashMap;
        ArrayList<String> keys = new ArrayList<>();
        for (String id : App.practiesPaperObj.getStudentQuestionTypeID().split("\\s*,\\s*")) {
            if (pages.containsKey(id) && !keys.contains(id)) {
                keys.add(id);
            }
        }

        recyclerView = view.findViewById(R.id.recycler_view);
        // Rows are bound during layout and scrolling, so the page number is set right before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                pageNumber = position;
                super.onLayoutChildren(recycler, state);
            }

            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                pageNumber = position;
                return super.scrollVerticallyBy(dy, recycler, state);
            }
        };
        layoutManager.setItemPrefetchEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new GeneratePaperSolutionAdapter(SetPaperSolutionActivity.stringArrayListHashMap.get(keys.get(position)), getActivity(), recyclerView));
        return view;
    }
}

package com.brinolia.isccore.activity.revisionnote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinolia.isccore.R;
import com.brinolia.isccore.activity.revisionnote.adapter.PreviewRevisionNoteAdapter;
import com.brinolia.isccore.tempmodel.TempQuestionTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One page of the revision notes: the questions of one question type, with their solutions. The
 * pages follow the order of the host screen's "selectedQuesTypeIDs" extra; the map holds each
 * type's questions.
 */
public class PreviewRevisionNoteFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final String ARG_PAGES = "pages";
    public RecyclerView recyclerView;

    /**
     * list is not used: the hosts give each page the whole map instead.
     */
    public Fragment newInstance(int position, List<TempQuestionTypes> list, HashMap<String, ArrayList<TempQuestionTypes>> pages) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putSerializable(ARG_PAGES, pages);
        setArguments(args);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paper_solution_page, container, false);
        HashMap<String, ArrayList<TempQuestionTypes>> pages =
                (HashMap<String, ArrayList<TempQuestionTypes>>) getArguments().getSerializable(ARG_PAGES);
        ArrayList<String> keys = new ArrayList<>();
        for (String id : getActivity().getIntent().getStringExtra("selectedQuesTypeIDs").split("\\s*,\\s*")) {
            if (pages.containsKey(id) && !keys.contains(id)) {
                keys.add(id);
            }
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new PreviewRevisionNoteAdapter(pages.get(keys.get(getArguments().getInt(ARG_POSITION))), getActivity(), recyclerView));
        return view;
    }
}

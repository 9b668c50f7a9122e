package com.brinolia.isccore.activity.searchpaper.feftdrawer;

import android.content.Context;

import com.brinolia.isccore.App;
import com.brinolia.isccore.model.Subject;

import java.util.ArrayList;

/**
 * Checkbox list of subjects for the filter drawers. A ticked row's SubjectID is kept in
 * checked_items (checkdItem()) and in the shared App.checked_subject that the past-test and
 * past-paper lists filter by.
 */
public class LeftSubjectAdapter extends CheckboxListAdapter<Subject> {

    ArrayList<String> checked_items = new ArrayList<>();

    public LeftSubjectAdapter(ArrayList<Subject> data, Context context) {
        super(data, context);
    }

    @Override
    protected String getId(Subject subject) {
        return subject.getSubjectID();
    }

    @Override
    protected String getName(Subject subject) {
        return subject.getSubjectName();
    }

    @Override
    protected ArrayList<String> tickedIds() {
        return checked_items;
    }

    @Override
    protected void onTickChanged(String subjectID, boolean ticked) {
        if (ticked) {
            App.checked_subject.add(subjectID);
        } else {
            App.checked_subject.remove(subjectID);
        }
    }

    /**
     * The live list of ticked SubjectIDs.
     */
    public ArrayList<String> checkdItem() {
        return checked_items;
    }
}

package com.brinolia.isccore.activity.searchpaper.feftdrawer;

import com.brinolia.isccore.db.DBNewQuery;

/**
 * The subject drawer of the past practice papers: lists the subjects papers are generated for.
 */
public class LeftSubjectPractiesDrawerFragment extends LeftSubjectDrawerFragment {

    public LeftSubjectPractiesDrawerFragment() {
    }

    @Override
    protected String getSubjectQuery() {
        return DBNewQuery.getPractiesSubject();
    }
}

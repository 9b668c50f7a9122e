package com.brinolia.isccore.model;

import com.brinolia.isccore.R;

/**
 * The pages of the app tour, in the order they are shown: each one's layout and title.
 */
public enum Tour {

    MCQ(R.string.tour_title_mcq, R.layout.tour_page_mcq),
    PAPERS(R.string.tour_title_papers, R.layout.tour_page_papers),
    NOTES(R.string.tour_title_notes, R.layout.tour_page_notes);

    private final int titleResId;
    private final int layoutResId;

    Tour(int titleResId, int layoutResId) {
        this.titleResId = titleResId;
        this.layoutResId = layoutResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}

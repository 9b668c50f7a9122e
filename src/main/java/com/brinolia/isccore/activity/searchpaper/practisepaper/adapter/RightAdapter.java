/*
 * Supplies the paper type's ID and name to CheckboxListAdapter. Its ticked list is
 * App.checked_paper_type itself, so ticks change the shared filter directly and need no
 * onTickChanged override, and the ticks survive a new adapter.
 */
package com.brinolia.isccore.activity.searchpaper.practisepaper.adapter;

import android.content.Context;

import com.brinolia.isccore.App;
import com.brinolia.isccore.activity.searchpaper.feftdrawer.CheckboxListAdapter;
import com.brinolia.isccore.model.Paper_type;

import java.util.ArrayList;

/**
 * Checkbox list of paper types for the past-paper filter drawer. A ticked row's PaperTypeID goes
 * into App.checked_paper_type.
 */
public class RightAdapter extends CheckboxListAdapter<Paper_type> {

    public RightAdapter(ArrayList<Paper_type> data, Context context) {
        super(data, context);
    }

    @Override
    protected String getId(Paper_type paperType) {
        return paperType.getPaperTypeID();
    }

    @Override
    protected String getName(Paper_type paperType) {
        return paperType.getPaperTypeName();
    }

    @Override
    protected ArrayList<String> tickedIds() {
        return App.checked_paper_type;
    }
}

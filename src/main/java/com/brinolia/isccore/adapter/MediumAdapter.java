package com.brinolia.isccore.adapter;

import android.content.Context;

import com.brinolia.isccore.model.MediumModel;

import java.util.ArrayList;

/**
 * Single-choice list of mediums for MedumActivity. Nothing is selected until a row is tapped, so
 * getSelectedItem() (the MediumID) is "" until then and Next asks for a medium.
 */
public class MediumAdapter extends SingleChoiceAdapter<MediumModel> {

    public MediumAdapter(ArrayList<MediumModel> mediumList, Context context) {
        super(mediumList, context);
    }

    @Override
    protected String getId(MediumModel medium) {
        return medium.getMediumID();
    }

    @Override
    protected String getName(MediumModel medium) {
        return medium.getMediumName();
    }

    public String getMediumNamee() {
        return getSelectedName();
    }
}

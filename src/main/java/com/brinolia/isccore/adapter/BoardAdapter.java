package com.brinolia.isccore.adapter;

import android.content.Context;

import com.brinolia.isccore.model.BoardModel;

import java.util.ArrayList;

/**
 * Single-choice list of boards for BoardActivity. Nothing is selected until a row is tapped, so
 * getSelectedItem() (the BoardID) is "" until then and Next asks for a board.
 */
public class BoardAdapter extends SingleChoiceAdapter<BoardModel> {

    public BoardAdapter(ArrayList<BoardModel> boardList, Context context) {
        super(boardList, context);
    }

    @Override
    protected String getId(BoardModel board) {
        return board.getBoardID();
    }

    @Override
    protected String getName(BoardModel board) {
        return board.getBoardName();
    }

    @Override
    protected String getLabel(BoardModel board) {
        // Shown as the name followed by the full name, for example "AB(Alpha Board)".
        return board.getBoardName() + "(" + board.getBoardFullName() + ")";
    }

    public String getBordeename() {
        return getSelectedName();
    }
}

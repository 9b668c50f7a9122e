package com.brinolia.isccore.activity.boardpaper;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * The board papers found for a subject. Each row opens its question paper, or its answer paper
 * when it has one, in BoardPaperPreviewActivity; PaperName is the file name it is kept under.
 */
public class BoardPaperAdapter extends PaperListAdapter<BoardPaperPreview> {

    public BoardPaperAdapter(ArrayList<BoardPaperPreview> boardPaperList, Context context) {
        super(boardPaperList, context);
    }

    @Override
    protected String getTitle(BoardPaperPreview paper) {
        return paper.getBoardPaperName();
    }

    @Override
    protected String getQFile(BoardPaperPreview paper) {
        return paper.getQFile();
    }

    @Override
    protected String getQAFile(BoardPaperPreview paper) {
        return paper.getQAFile();
    }

    @Override
    protected String getPaperName(BoardPaperPreview paper) {
        return paper.getPaperName();
    }

    @Override
    protected String getAnswerPaperName(BoardPaperPreview paper) {
        return paper.getAnswerPaperName();
    }

    @Override
    protected Intent previewIntent(boolean answer) {
        return new Intent(context, BoardPaperPreviewActivity.class);
    }
}

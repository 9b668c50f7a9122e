package com.brinolia.isccore.activity.moderatepaper;

import android.content.Context;
import android.content.Intent;

import com.brinolia.isccore.activity.boardpaper.PaperListAdapter;

import java.util.ArrayList;

/**
 * The moderator papers found for a subject. Each row opens its question paper, or its answer
 * paper when it has one, in ModeratePreviewActivity; PaperName is the file name it is kept under.
 */
public class ModeratePaperAdapter extends PaperListAdapter<ModeratePaper> {

    public ModeratePaperAdapter(ArrayList<ModeratePaper> moderatePaperList, Context context) {
        super(moderatePaperList, context);
    }

    @Override
    protected String getTitle(ModeratePaper paper) {
        return paper.getModeratePaperName();
    }

    @Override
    protected String getQFile(ModeratePaper paper) {
        return paper.getQFile();
    }

    @Override
    protected String getQAFile(ModeratePaper paper) {
        return paper.getQAFile();
    }

    @Override
    protected String getPaperName(ModeratePaper paper) {
        return paper.getPaperName();
    }

    @Override
    protected String getAnswerPaperName(ModeratePaper paper) {
        return paper.getAnswerPaperName();
    }

    @Override
    protected Intent previewIntent(boolean answer) {
        return new Intent(context, ModeratePreviewActivity.class)
                .putExtra("page_name", answer ? "Answer Paper" : "Question Paper");
    }
}

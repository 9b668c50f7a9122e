package com.brinolia.isccore.activity.boardquestion;

import com.brinolia.isccore.activity.revisionnote.activity.SelectQueTypeActivity;
import com.brinolia.isccore.db.DBNewQuery;

/**
 * The question types of the board questions in the chosen chapters; the ticked ones open
 * BoardPreviewRevisionNoteActivity.
 */
public class SelecteBoardQueTypeActivity extends SelectQueTypeActivity {

    @Override
    public String getQuesTypesQuery(String subjectID, String chapterIds) {
        return DBNewQuery.getSubjectWiseBoardQuesTypes(subjectID, chapterIds);
    }

    @Override
    public Class<?> getPreviewActivity() {
        return BoardPreviewRevisionNoteActivity.class;
    }
}

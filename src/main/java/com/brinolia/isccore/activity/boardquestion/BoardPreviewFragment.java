package com.brinolia.isccore.activity.boardquestion;

import com.brinolia.isccore.activity.revisionnote.fragment.PreviewRevisionNoteFragment;

/**
 * One page of BoardPreviewRevisionNoteActivity: the board questions of one question type, shown
 * as a revision-note page.
 */
public class BoardPreviewFragment extends PreviewRevisionNoteFragment {
}

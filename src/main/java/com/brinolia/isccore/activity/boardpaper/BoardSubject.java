package com.brinolia.isccore.activity.boardpaper;

import com.brinolia.isccore.model.Subject;

/**
 * A subject that has board (or moderator) papers, filled by name from the server's JSON. It has
 * the same keys and accessors as a subject row.
 */
public class BoardSubject extends Subject {
}

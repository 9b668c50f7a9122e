package com.brinolia.isccore.activity.iconnect;

/**
 * Told by a list row when the student starts a paper or joins a lecture; the host screen records
 * the start with the server. The four values are the ids and the date/time the row passes.
 */
public interface AddPaperStartTime {
    void onPaperStartTime(String first, String second, String third, String fourth);
}

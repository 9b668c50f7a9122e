package com.brinolia.isccore.activity.practiespaper;

import com.brinolia.isccore.activity.practiespaper.activity.setpaper.SetHTMLUtils;
import com.brinolia.isccore.utils.MySharedPref;

/**
 * HTML pieces of the ready-paper preview (PractiesAndReadyPreviewPdfActivity). The page is the set
 * paper's (SetHTMLUtils): the same header, with the exam type as the paper's name, and the same
 * match-the-column shuffle script.
 */
public class HTMLUtils {

    /**
     * The top of the paper, left open inside its question table (see
     * SetHTMLUtils.getPrelimTestHeader). It declares the script array mtcarray that the page fills
     * with match-the-column answers.
     */
    public static String getPrelimTestHeader(MySharedPref sharedPref, String subjectName, String examTypeName,
                                             String totalMarks, String date, String chapters, String duration) {
        return SetHTMLUtils.getPrelimTestHeader(sharedPref, date, subjectName, chapters, totalMarks, duration, examTypeName);
    }

    /**
     * jQuery and shuffleArray, with the second script tag left open for the caller to close.
     */
    public static String getShuffleScript() {
        return SetHTMLUtils.getShuffleScript();
    }
}

package com.brinolia.isccore.db;

import com.brinolia.isccore.BuildConfig;

/**
 * Names of the local tables written by the paper screens, and the image folder.
 */
public class DBConstant {

    /**
     * Folder of the downloaded images, relative to external storage and ending in "/" (an image
     * name is appended to it directly). The same folder as Constant.LOCAL_IMAGE_PATH.
     */
    public static final String IMAGE_FOLDER = "Android/data/" + BuildConfig.APPLICATION_ID + "/files/images/";

    public static final String board_paper_download = "board_paper_download";
    public static final String student_question_paper = "student_question_paper";
    public static final String student_question_paper_chapter = "student_question_paper_chapter";
    public static final String student_question_paper_detail = "student_question_paper_detail";
    public static final String student_set_paper_question_type = "student_set_paper_question_type";
    public static final String student_set_paper_detail = "student_set_paper_detail";
    public static final String class_question_paper_sub_question = "class_question_paper_sub_question";
}

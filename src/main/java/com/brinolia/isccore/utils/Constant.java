/*
 * Gathers the fixed values the rest of the app shares: the server base address and the file bases
 * built from it, folders on external storage, keys for preferences and intent extras, local table
 * names, and two enums naming HTTP send modes and the replies screens handle. Every server value
 * hangs off one base computed when the class is first loaded, so they agree with each other, and
 * the folder paths likewise rest on one app folder.
 */
package com.brinolia.isccore.utils;

import android.os.Environment;

import com.brinolia.isccore.BuildConfig;

/**
 * App-wide constants: server addresses, local folders, intent-extra and preference keys, table
 * names and the request/post types used by the HTTP transports.
 */
public class Constant {

    /**
     * Server base URL, ending in "/". A run or test points it elsewhere with the system property
     * isccore.api.url (for example http://127.0.0.1:8080/web_services/).
     */
    private static final String BASE_URL = withSlash(System.getProperty("isccore.api.url", BuildConfig.API_URL));

    // Utils.getHttp() returns HTTP before Lollipop and HTTPS from then on; both hold the same base.
    public static String HTTP = BASE_URL;
    /**
     * Both fields are public and not final, so assigning one later changes what every later reader
     * gets; IMAGEURL and the library path below were built from BASE_URL at class load and do not
     * follow such a change.
     */
    public static String HTTPS = BASE_URL;

    // Server file bases, each ending in "/".
    public static String IMAGEURL = BASE_URL + "Uploads/";
    /**
     * Library images sit one level under the general uploads folder, so both bases share the
     * Uploads/ prefix, and each ends in "/" so a file name can be appended directly.
     */
    public static String EVEL_LIB_SYSTEM_IMAGE_PATH = BASE_URL + "Uploads/library/";

    // The app's own folder on external storage; the folders below have no trailing slash.
    private static final String APP_FOLDER = Environment.getExternalStorageDirectory()
            + "/Android/data/" + BuildConfig.APPLICATION_ID + "/files";
    /**
     * Environment.getExternalStorageDirectory() is read once, when Constant is first loaded, so
     * every path here stays fixed for the life of the process.
     */
    public static final String LOCAL_IMAGE_PATH = APP_FOLDER + "/images";
    /**
     * With no trailing slash, a caller joins a file name with "/" itself, as in LOCAL_IMAGE_PATH +
     * "/" + name.
     */
    public static final String LOCAL_Library_PATH = APP_FOLDER + "/library";

    // Licence end date (dd/MM/yyyy), checked by Utils.checkOutDated.
    public static final String expiryDate = "31/03/2021";

    /**
     * Request code sent with a permission request; Android hands the same number back with the
     * result, which is how the answer is matched to its request.
     */
    public static final int EXTERNAL_STORAGE_PERMISSION = 101;

    // Preference keys.
    public static final String mcqImage = "mcqImage";
    /**
     * Each key's text equals its field name; changing the text makes values saved under the old
     * key unreachable.
     */
    public static final String masterImage = "masterImage";
    public static final String tableRecords = "tableRecords";

    // Intent-extra keys.
    public static final String TYPE = "TYPE";
    /**
     * Sender and receiver must use the same key for an extra to arrive; here too the text is the
     * field name.
     */
    public static final String FROM = "FROM";
    public static final String PAPERID = "PAPERID";
    public static final String PAPERLINK = "PAPERLINK";
    public static final String PAPERNAME = "PAPERNAME";
    public static final String STARTTIME = "STARTTIME";
    public static final String ENDTIME = "ENDTIME";
    public static final String UPLOADSTARTTIME = "UPLOADSTARTTIME";
    public static final String UPLOADENDTIME = "UPLOADENDTIME";
    public static final String AnswerPaperDate = "AnswerPaperDate";
    public static final String isOnlyQuestionPaper = "isOnlyQuestionPaper";

    // Banner categories compared with App.categoryImage.
    public static final String ReferAndEarn = "ReferAndEarn";
    public static final String Subscribe = "Subscribe";

    // Local table names.
    public static final String subjects = "subjects";
    /**
     * Each value names a local table; queries built from these constants rely on the text matching
     * the table's real name exactly.
     */
    public static final String chapters = "chapters";
    public static final String paper_type = "paper_type";
    public static final String mcqquestion = "mcqquestion";
    public static final String mcqoption = "mcqoption";
    public static final String masterquestion = "masterquestion";
    public static final String examtype_subject = "examtype_subject";
    public static final String examtypes = "examtypes";
    public static final String exam_type_pattern = "exam_type_pattern";
    public static final String exam_type_pattern_detail = "exam_type_pattern_detail";
    public static final String master_passage_sub_question = "master_passage_sub_question";
    public static final String passage_sub_question_type = "passage_sub_question_type";
    public static final String sub_question_types = "sub_question_types";
    public static final String question_types = "question_types";
    public static final String student_question_paper = "student_question_paper";
    public static final String student_question_paper_chapter = "student_question_paper_chapter";
    public static final String student_question_paper_detail = "student_question_paper_detail";
    public static final String class_question_paper_sub_question = "class_question_paper_sub_question";
    public static final String student_set_paper_question_type = "student_set_paper_question_type";
    public static final String student_set_paper_detail = "student_set_paper_detail";
    public static final String student_mcq_test_hdr = "student_mcq_test_hdr";
    public static final String student_mcq_test_chapter = "student_mcq_test_chapter";
    public static final String student_mcq_test_dtl = "student_mcq_test_dtl";
    public static final String student_mcq_test_level = "student_mcq_test_level";
    public static final String board_paper_download = "board_paper_download";
    public static final String class_evaluater_cct_count = "class_evaluater_cct_count";
    public static final String notification = "notification";
    public static final String temp_mcq_test_dtl = "temp_mcq_test_dtl";

    private static String withSlash(String url) {
        // Appends "/" only when it is missing: "api/web" becomes "api/web/", while "api/web/" is
        // returned as is, so the file bases above never get a doubled slash.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * How a transport sends a request: plain GET or POST, multipart with an image, or a JSON body,
     * with Eval_POST_WITH_JSON as a separate JSON mode.
     */
    public enum POST_TYPE {
        GET, POST, POST_WITH_IMAGE, POST_WITH_JSON, Eval_POST_WITH_JSON
    }

    /**
     * One constant per reply a screen handles in onTaskCompleted.
     */
    public enum REQUESTS {
        getTableRecords,
        getSubjectTable, getChapterTable, getPaper_Type, getMcqQuetions, getMcqOptions, getMcqQuestionImages,
        getExamtype_subject, getExamtypes, getExamTypePattern, getExamTypePatternDetail,
        get_master_passage_sub_question, get_passage_sub_question_types, get_sub_question_types,
        getQuesTypeTable, getMasterQuestionTable, getMasterQuestionImages, getBoardsPaperTable,
        sendMcqData, sendMcqDataNew, sendGanreatPaper, sendGanreatPaperNew, sendBoardPaperDownload,
        getBoard, getMedium, getStandeard,
        update_profile, get_referral,
        sendOtp, verifyOtp, register, get_banner, get_zooki,
        get_subject_board, get_boardpaper, get_moderatepaper_subject, get_moderatepaper, get_sure_shot,
        GetEvent, EventRegister, qurySendMail,
        get_library_parent_list, get_library_chapter_list, get_system_library_files,
        get_personal_library_sub_folder_files_list,
        getCctReport, get_notice_board, get_recent_question_paper, SendPaperEnterTime,
        getDate, getDataByDate, getOnlineClassURL, get_single_question_paper, get_mcq_test_result,
        mcq_view_summary, get_evaluator_subjects, get_recent_mcq_paper, get_subject_mcq_pape, get_paper,
        UploadPaperImages, get_cct_test, submit_cct_test
    }
}

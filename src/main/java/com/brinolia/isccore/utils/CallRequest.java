/*
 * Builds one parameter map per server call and hands it to a transport object that performs the
 * request. Every map starts with a "url" entry made from Utils.getHttp() plus the endpoint name.
 * student() and standard() then copy the logged-in user's ids from MainUser, and the public method
 * adds its own arguments. Finally send() or uploadImages() creates a MySecureAsynchHttpRequest or
 * an AsyncHttpRequest with a Constant.REQUESTS tag and a POST_TYPE. The methods return nothing;
 * the transport objects receive the Fragment or Context this instance was built with.
 */
package com.brinolia.isccore.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.brinolia.isccore.model.ImageDataModel;
import com.brinolia.isccore.model.MainUser;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's server requests: one method, and one endpoint, per request.
 */
public class CallRequest {

    /**
     * Each constructor sets only one of ct and ft. send() and uploadImages() use ft whenever it is
     * non-null, so if both public fields are set, the fragment wins.
     */
    public Context ct;
    public Fragment ft;

    public CallRequest(Context ct) {
        this.ct = ct;
    }

    public CallRequest(Fragment ft) {
        this.ft = ft;
    }

    private Map<String, String> request(String name) {
        Map<String, String> map = new HashMap<>();
        // The endpoint name is appended to the base with no separator added here, and the base is
        // read again on each call. Because url shares the map with the parameters, a parameter
        // named url would overwrite it.
        map.put("url", Utils.getHttp() + name);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        // Nulls become "", so values added through put are never null; the few direct map.put
        // calls below skip this step.
        map.put(key, value == null ? "" : value);
    }

    /** Adds the logged-in student's id. */
    private Map<String, String> student(Map<String, String> map) {
        // Returns the same map it was given, which lets calls nest as student(request(name)).
        put(map, "StudentID", MainUser.getStudentId());
        return map;
    }

    /** Adds the student's id, board, medium, standard and subject ids (comma separated). */
    private Map<String, String> standard(Map<String, String> map) {
        // Calls student first, so every request built with standard also carries StudentID. All
        // values are read from MainUser at call time, so a changed standard is picked up by the
        // next request.
        student(map);
        put(map, "BoardID", MainUser.BoardID);
        put(map, "MediumID", MainUser.MediumID);
        put(map, "StandardID", MainUser.StandardID);
        put(map, "SubjectIDs", MainUser.subjects);
        return map;
    }

    private void send(Constant.REQUESTS request, Constant.POST_TYPE type, Map<String, String> map) {
        // If the Fragment constructor was given null, both ft and ct are null here and the Context
        // overload receives null.
        if (ft != null) {
            new MySecureAsynchHttpRequest(ft, request, type, map);
        } else {
            new MySecureAsynchHttpRequest(ct, request, type, map);
        }
    }

    /**
     * Every call except postJson and the two uploads goes through here with POST_TYPE.POST.
     */
    private void post(Constant.REQUESTS request, Map<String, String> map) {
        send(request, Constant.POST_TYPE.POST, map);
    }

    /** Sends only StudID, action (the method name) and the JSON array (as "data"). */
    private void postJson(String name, Constant.REQUESTS request, String jsonArray) {
        // Does not use student(): the id goes under StudID, not StudentID, and name serves both as
        // the endpoint and as the action value. For example, sendMcqDataLogin posts to the base
        // plus sendMcqDataLogin with action sendMcqDataLogin. The array text is stored under the
        // key json and handed over with POST_WITH_JSON.
        Map<String, String> map = request(name);
        put(map, "StudID", MainUser.getStudentId());
        put(map, "action", name);
        put(map, "json", jsonArray);
        send(request, Constant.POST_TYPE.POST_WITH_JSON, map);
    }

    // ---- row counts and master data for the student's standard ----

    public void getTableRecords() {
        // These master-data fetches send only the url and standard()'s ids, and each passes its
        // own REQUESTS tag to the transport.
        post(Constant.REQUESTS.getTableRecords, standard(request("getTableRecords")));
    }

    public void getSubjectTable() {
        post(Constant.REQUESTS.getSubjectTable, standard(request("getSubjectTable")));
    }

    public void getChapterTable() {
        post(Constant.REQUESTS.getChapterTable, standard(request("getChapterTable")));
    }

    public void getPaper_Type() {
        post(Constant.REQUESTS.getPaper_Type, standard(request("getPaper_Type")));
    }

    /** Next page of MCQ questions with MCQQuestionID above lastID. */
    public void getMcqQuetions(int lastID) {
        Map<String, String> map = standard(request("getMcqQuetions"));
        // The cursor is sent as text: lastID 0 sends "0" and 1520 sends "1520", and the caller
        // passes the highest id it already holds to get the next page.
        put(map, "LastID", String.valueOf(lastID));
        post(Constant.REQUESTS.getMcqQuetions, map);
    }

    /** Next page of MCQ options with MCQOPtionID above lastID. */
    public void getMCQOptions(int lastID) {
        Map<String, String> map = standard(request("getMCQOptions"));
        put(map, "LastID", String.valueOf(lastID));
        post(Constant.REQUESTS.getMcqOptions, map);
    }

    public void getMcqQuestionImages() {
        post(Constant.REQUESTS.getMcqQuestionImages, standard(request("getMcqQuestionImages")));
    }

    public void getExamTypeSubject() {
        post(Constant.REQUESTS.getExamtype_subject, standard(request("getExamTypeSubject")));
    }

    public void getExamTypes() {
        post(Constant.REQUESTS.getExamtypes, standard(request("getExamTypes")));
    }

    public void getExamTypePattern() {
        post(Constant.REQUESTS.getExamTypePattern, standard(request("getExamTypePattern")));
    }

    public void getExamTypePatternDetail() {
        post(Constant.REQUESTS.getExamTypePatternDetail, standard(request("getExamTypePatternDetail")));
    }

    public void get_master_passage_sub_question() {
        post(Constant.REQUESTS.get_master_passage_sub_question, standard(request("get_master_passage_sub_question")));
    }

    public void get_passage_sub_question_types() {
        post(Constant.REQUESTS.get_passage_sub_question_types, standard(request("get_passage_sub_question_types")));
    }

    public void get_sub_question_types() {
        post(Constant.REQUESTS.get_sub_question_types, standard(request("get_sub_question_types")));
    }

    public void getQuesTypeTable() {
        post(Constant.REQUESTS.getQuesTypeTable, standard(request("getQuesTypeTable")));
    }

    /** Next page of master questions with MQuestionID above lastID. */
    public void getMasterQuestions(int lastID) {
        Map<String, String> map = standard(request("getMasterQuestions"));
        put(map, "LastID", String.valueOf(lastID));
        post(Constant.REQUESTS.getMasterQuestionTable, map);
    }

    public void getMasterQuestionImages() {
        post(Constant.REQUESTS.getMasterQuestionImages, standard(request("getMasterQuestionImages")));
    }

    // ---- two-way sync of the student's own rows (JSON arrays) ----

    public void sendMcqDataLogin(String jsonArray) {
        // The sync methods differ only in endpoint and tag; the New variants post to their own
        // endpoints with their own tags. The array text is sent as given, without any check here.
        postJson("sendMcqDataLogin", Constant.REQUESTS.sendMcqData, jsonArray);
    }

    public void sendMcqDataLoginNew(String jsonArray) {
        postJson("sendMcqDataLoginNew", Constant.REQUESTS.sendMcqDataNew, jsonArray);
    }

    public void sendGanreatPaperLogin(String jsonArray) {
        postJson("sendGanreatPaperLogin", Constant.REQUESTS.sendGanreatPaper, jsonArray);
    }

    public void sendGanreatPaperLoginNew(String jsonArray) {
        postJson("sendGanreatPaperLoginNew", Constant.REQUESTS.sendGanreatPaperNew, jsonArray);
    }

    public void sendBoardPaperDownloadLogin(String jsonArray) {
        postJson("sendBoardPaperDownloadLogin", Constant.REQUESTS.sendBoardPaperDownload, jsonArray);
    }

    // ---- login by mobile number and OTP, registration ----

    /** Asks for an OTP for the 10-digit number; the reply carries Otp and IsRegistered ("1"/"0"). */
    public void sendOtp(String mobileNo) {
        // These login calls read nothing from MainUser, so they can run before a student is stored
        // there. The number is sent as given, and its ten-digit form is not checked here.
        Map<String, String> map = request("sendOtp");
        put(map, "RegMobNo", mobileNo);
        post(Constant.REQUESTS.sendOtp, map);
    }

    /** Checks the OTP; a registered number gets its profile under data. */
    public void verifyOtp(String mobileNo, String otp) {
        Map<String, String> map = request("verifyOtp");
        put(map, "RegMobNo", mobileNo);
        put(map, "Otp", otp);
        post(Constant.REQUESTS.verifyOtp, map);
    }

    /** Registers a verified number with its standard; the reply carries the profile under data. */
    public void register(String mobileNo, String firstName, String lastName, String emailID, String schoolName, String standardID) {
        Map<String, String> map = request("register");
        put(map, "RegMobNo", mobileNo);
        put(map, "FirstName", firstName);
        put(map, "LastName", lastName);
        put(map, "EmailID", emailID);
        put(map, "SchoolName", schoolName);
        // register sends the StandardID argument itself, not MainUser.StandardID, because it does
        // not go through standard().
        put(map, "StandardID", standardID);
        post(Constant.REQUESTS.register, map);
    }

    // ---- dashboard: banner and zooki items ----

    /** Today's banner of the standard: BannerImage and Category. */
    public void get_banner() {
        post(Constant.REQUESTS.get_banner, standard(request("get_banner")));
    }

    /** The current zooki items (data[]: the columns of model.Zooki). */
    public void get_zooki() {
        post(Constant.REQUESTS.get_zooki, standard(request("get_zooki")));
    }

    // ---- board, medium and standard choice ----

    public void getBoard() {
        // This is the only request here with no parameter besides url.
        post(Constant.REQUESTS.getBoard, request("getBoard"));
    }

    public void getMedium(String boardID) {
        Map<String, String> map = request("getMedium");
        put(map, "BoardID", boardID);
        post(Constant.REQUESTS.getMedium, map);
    }

    public void getStandeard(String mediumID) {
        Map<String, String> map = request("getStandeard");
        // BoardID is read from MainUser, so MainUser must already hold the chosen board before
        // this call; only the medium comes in as an argument.
        put(map, "BoardID", MainUser.BoardID);
        put(map, "MediumID", mediumID);
        post(Constant.REQUESTS.getStandeard, map);
    }

    // ---- profile and referral ----

    /** Saves the student's own profile fields; the reply carries the whole profile under data. */
    public void update_profile(String firstName, String lastName, String emailID, String schoolName, String target,
                               String previousTarget) {
        // Only StudentID is added automatically. Every profile field is sent as given, and a null
        // one is sent as "".
        Map<String, String> map = student(request("update_profile"));
        put(map, "FirstName", firstName);
        put(map, "LastName", lastName);
        put(map, "EmailID", emailID);
        put(map, "SchoolName", schoolName);
        put(map, "Target", target);
        put(map, "PreviousTarget", previousTarget);
        post(Constant.REQUESTS.update_profile, map);
    }

    /** The student's referral code (ReferralCode). */
    public void get_referral() {
        post(Constant.REQUESTS.get_referral, student(request("get_referral")));
    }

    // ---- board, moderator and sure-shot papers ----

    public void get_subject_board() {
        post(Constant.REQUESTS.get_subject_board, standard(request("get_subject_board")));
    }

    public void get_boardpaper(String subjectID) {
        Map<String, String> map = standard(request("get_boardpaper"));
        // Board and moderator paper requests add the chosen SubjectID next to standard()'s
        // SubjectIDs, so both keys are sent; a null subjectID is sent as "".
        put(map, "SubjectID", subjectID);
        post(Constant.REQUESTS.get_boardpaper, map);
    }

    public void get_moderatepaper_subject() {
        post(Constant.REQUESTS.get_moderatepaper_subject, standard(request("get_moderatepaper_subject")));
    }

    public void get_moderatepaper(String subjectID) {
        Map<String, String> map = standard(request("get_moderatepaper"));
        put(map, "SubjectID", subjectID);
        post(Constant.REQUESTS.get_moderatepaper, map);
    }

    public void get_sure_shot() {
        post(Constant.REQUESTS.get_sure_shot, standard(request("get_sure_shot")));
    }

    // ---- events and query mail ----

    public void GetEvents() {
        post(Constant.REQUESTS.GetEvent, standard(request("GetEvents")));
    }

    public void EventRegister(String mobileNo, String emailID, String eventID) {
        Map<String, String> map = student(request("EventRegister"));
        put(map, "MobileNo", mobileNo);
        put(map, "EmailID", emailID);
        // MobileNo and EmailID come from the arguments, not from a stored profile, while student()
        // adds StudentID.
        put(map, "EventID", eventID);
        post(Constant.REQUESTS.EventRegister, map);
    }

    public void querySendMail(String emailID, String message) {
        Map<String, String> map = student(request("querySendMail"));
        put(map, "EmailID", emailID);
        put(map, "Message", message);
        post(Constant.REQUESTS.qurySendMail, map);
    }

    // ---- library ----

    public void get_library_parent_list() {
        post(Constant.REQUESTS.get_library_parent_list, standard(request("get_library_parent_list")));
    }

    public void get_library_chapter_list(String folderID) {
        Map<String, String> map = standard(request("get_library_chapter_list"));
        // Library calls add the folder id to standard()'s fields; a null folderID is sent as "".
        put(map, "FolderID", folderID);
        post(Constant.REQUESTS.get_library_chapter_list, map);
    }

    /** fileType is "image", "video" or "pdf". */
    public void get_system_library_files(String folderID, String fileType) {
        Map<String, String> map = standard(request("get_system_library_files"));
        put(map, "FolderID", folderID);
        put(map, "FileType", fileType);
        post(Constant.REQUESTS.get_system_library_files, map);
    }

    public void get_personal_library_sub_folder_files_list(String folderID) {
        Map<String, String> map = student(request("get_personal_library_sub_folder_files_list"));
        put(map, "FolderID", folderID);
        post(Constant.REQUESTS.get_personal_library_sub_folder_files_list, map);
    }

    // ---- class connect ----

    public void getIcctReport() {
        // Class-connect calls send only StudentID from MainUser plus their own fields, not the
        // board, medium or standard ids.
        post(Constant.REQUESTS.getCctReport, student(request("getIcctReport")));
    }

    public void get_notice_board() {
        post(Constant.REQUESTS.get_notice_board, student(request("get_notice_board")));
    }

    public void get_recent_question_paper_activity() {
        post(Constant.REQUESTS.get_recent_question_paper, student(request("get_recent_question_paper_activity")));
    }

    /** Records when the student opened a test paper. */
    public void SendPaperEnterTime(String studentID, String historyID, String type, String startTime) {
        // Unlike most calls here, the student id is an argument rather than read from MainUser, so
        // the caller decides which id is sent; getDates works the same way.
        Map<String, String> map = request("SendPaperEnterTime");
        put(map, "StudentID", studentID);
        put(map, "HistoryID", historyID);
        put(map, "Type", type);
        put(map, "StartTime", startTime);
        post(Constant.REQUESTS.SendPaperEnterTime, map);
    }

    /** Records when the student joined a lecture; the reply comes back as SendPaperEnterTime. */
    public void SendPaperStartTime(String studentID, String classLessonPlannerID, String startTime) {
        Map<String, String> map = request("SendPaperStartTime");
        put(map, "StudentID", studentID);
        put(map, "ClassLessonPlannerID", classLessonPlannerID);
        put(map, "StartTime", startTime);
        post(Constant.REQUESTS.SendPaperEnterTime, map);
    }

    /**
     * Dates of the month (MM/yyyy) that have lectures. Without show the request carries "show",
     * the transports' no-spinner mark (MySecureAsynchHttpRequest drops it before sending).
     */
    public void getDates(boolean show, String studentID, String monthYear) {
        Map<String, String> map = request("getDates");
        if (!show) {
            // Only the presence of the key matters. The value is "" and is added through map.put,
            // ahead of the other fields.
            map.put("show", "");
        }
        put(map, "StudentID", studentID);
        put(map, "MonthYear", monthYear);
        post(Constant.REQUESTS.getDate, map);
    }

    /** Lectures of one day (dd/MM/yyyy); show as in getDates. */
    public void getDataByDate(boolean show, String date) {
        // Unlike getDates, this takes the student id from MainUser through student().
        Map<String, String> map = student(request("getDataByDate"));
        if (!show) {
            map.put("show", "");
        }
        put(map, "Date", date);
        post(Constant.REQUESTS.getDataByDate, map);
    }

    public void getOnlineClassURL(String paperID, String paperStudentActiveInActiveID, String title, String date) {
        Map<String, String> map = student(request("getOnlineClassURL"));
        put(map, "PaperID", paperID);
        put(map, "PaperStudentActiveInActiveID", paperStudentActiveInActiveID);
        put(map, "Title", title);
        put(map, "Date", date);
        post(Constant.REQUESTS.getOnlineClassURL, map);
    }

    public void get_single_question_paper(String paperID) {
        Map<String, String> map = student(request("get_single_question_paper"));
        put(map, "PaperID", paperID);
        post(Constant.REQUESTS.get_single_question_paper, map);
    }

    public void get_mcq_test_result_activity(String takenID) {
        Map<String, String> map = student(request("get_mcq_test_result_activity"));
        put(map, "TakenID", takenID);
        post(Constant.REQUESTS.get_mcq_test_result, map);
    }

    public void mcq_view_summary(String takenID) {
        Map<String, String> map = student(request("mcq_view_summary"));
        put(map, "TakenID", takenID);
        post(Constant.REQUESTS.mcq_view_summary, map);
    }

    /** A class test to take: header_data and question_list (with Question_option). */
    public void get_cct_test(String paperID) {
        Map<String, String> map = student(request("get_cct_test"));
        put(map, "PaperID", paperID);
        post(Constant.REQUESTS.get_cct_test, map);
    }

    /** answers: JSON array of {ClassMCQTestDTLID, QuestionID, AnswerID, IsAttempt}; testTime in seconds. */
    public void submit_cct_test(String paperID, String answers, String testTime) {
        Map<String, String> map = student(request("submit_cct_test"));
        put(map, "PaperID", paperID);
        // The answers text goes under the key data and TestTime is the caller's string; neither is
        // parsed here.
        put(map, "data", answers);
        put(map, "TestTime", testTime);
        post(Constant.REQUESTS.submit_cct_test, map);
    }

    /** type is "mcq" or "generate". */
    public void get_evaluator_subjects(String type) {
        Map<String, String> map = student(request("get_evaluator_subjects"));
        // type is sent as given; nothing here limits it to the two values.
        put(map, "Type", type);
        post(Constant.REQUESTS.get_evaluator_subjects, map);
    }

    public void get_recent_mcq_paper() {
        post(Constant.REQUESTS.get_recent_mcq_paper, student(request("get_recent_mcq_paper")));
    }

    /** subjectIDs: comma separated. */
    public void get_subject_mcq_pape(String subjectIDs) {
        Map<String, String> map = student(request("get_subject_mcq_pape"));
        put(map, "SubjectIDs", subjectIDs);
        post(Constant.REQUESTS.get_subject_mcq_pape, map);
    }

    /** subjectIDs: comma separated, "" for the recent papers of every subject. */
    public void get_paper(String subjectIDs) {
        Map<String, String> map = student(request("get_paper"));
        // An empty subjectIDs, or a null one turned into "" by put, asks for every subject.
        put(map, "SubjectIDs", subjectIDs);
        post(Constant.REQUESTS.get_paper, map);
    }

    // ---- answer-sheet photos (multipart) ----

    public void UploadPaperImages(List<ImageDataModel> images, String paperID) {
        uploadImages("UploadPaperImages", images, paperID);
    }

    public void SubmitUploadPaperImages(List<ImageDataModel> images, String paperID) {
        uploadImages("SubmitUploadPaperImages", images, paperID);
    }

    /**
     * Sends StudentID, PaperID and the photos as files image0, image1, ... (the compressed copy
     * where there is one). Entries without a path (the "add image" tile) are left out.
     */
    private void uploadImages(String name, List<ImageDataModel> images, String paperID) {
        Map<String, String> map = student(request(name));
        put(map, "PaperID", paperID);
        // n counts only the files that are added, so the names stay contiguous: for [add tile
        // without a path, photo A, photo B], the map gets image0 = A and image1 = B.
        int n = 0;
        for (ImageDataModel image : images) {
            File file = image.getFile();
            // A non-null file wins over the stored image path; an entry with neither, or with an
            // empty path, is left out. Paths go in through map.put directly, so they are never
            // turned into "".
            String path = file != null ? file.getAbsolutePath() : image.getImagePath();
            if (path != null && !path.isEmpty()) {
                map.put("image" + n++, path);
            }
        }
        // Both upload endpoints use AsyncHttpRequest, not MySecureAsynchHttpRequest, with the same
        // UploadPaperImages tag and POST_WITH_IMAGE; they differ only in the endpoint name carried
        // in url.
        if (ft != null) {
            new AsyncHttpRequest(ft, Constant.REQUESTS.UploadPaperImages, Constant.POST_TYPE.POST_WITH_IMAGE, map);
        } else {
            new AsyncHttpRequest(ct, Constant.REQUESTS.UploadPaperImages, Constant.POST_TYPE.POST_WITH_IMAGE, map);
        }
    }
}

/*
 * Stand-in server (stubs/server), not part of the app: the class ("iConnect") endpoints - class MCQ tests
 * (CCT) with their results and reports, the teacher's test papers with time windows counted from the
 * server's start, class practice papers, answer-sheet pictures, paper start/enter times, the notice board,
 * and the lecture calendar with its online classes.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class ClassApi extends Api {

    private static final DateTimeFormatter LECTURE = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm:ss a", Locale.ENGLISH);
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);

    ClassApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, StubServer.Endpoint> e) {
        e.put("get_evaluator_subjects", this::evaluatorSubjects);
        e.put("get_recent_mcq_paper", r -> cctList(r, ""));
        e.put("get_subject_mcq_pape", r -> cctList(r, r.get("SubjectIDs")));
        e.put("get_cct_test", this::cctTest);
        e.put("submit_cct_test", this::submitCct);
        e.put("get_mcq_test_result_activity", this::cctResult);
        e.put("mcq_view_summary", this::cctSummary);
        e.put("getIcctReport", this::cctReport);
        e.put("get_recent_question_paper_activity", r -> papers(r, "test", ""));
        e.put("get_paper", r -> papers(r, "practice", r.get("SubjectIDs")));
        e.put("get_single_question_paper", this::singlePaper);
        e.put("UploadPaperImages", this::uploadImages);
        e.put("SubmitUploadPaperImages", this::uploadImages);
        e.put("SendPaperEnterTime", r -> logTime(r, store.enterTimes, "HistoryID"));
        e.put("SendPaperStartTime", r -> logTime(r, store.lectureStarts, "ClassLessonPlannerID"));
        e.put("get_notice_board", this::noticeBoard);
        e.put("getDates", this::lectureDates);
        e.put("getDataByDate", this::lecturesOn);
        e.put("getOnlineClassURL", this::onlineClass);
    }

    private boolean inStandard(Req req, JsonObject row) {
        String std = standardOf(req);
        return std.isEmpty() || str(row, "StandardID").equals(std);
    }

    private JsonObject subjectRow(String id) {
        JsonObject s = store.find("subjects", "SubjectID", id);
        return s == null ? new JsonObject() : s.deepCopy();
    }

    // ---------------------------------------------------------------- class MCQ tests (CCT)

    /** Subjects with class MCQ tests ("mcq") or with class practice papers (anything else, e.g. "generate"). */
    private JsonElement evaluatorSubjects(Req req) {
        boolean mcq = req.get("Type").equals("mcq");
        Set<String> ids = new java.util.LinkedHashSet<>();
        if (mcq) {
            for (JsonObject t : store.table("cct_tests")) if (inStandard(req, t)) ids.add(str(t, "SubjectID"));
        } else {
            for (JsonObject p : store.table("teacher_papers")) {
                if (inStandard(req, p) && str(p, "Category").equals("practice")) ids.add(str(p, "SubjectID"));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids) rows.add(subjectRow(id));
        return list("data", rows, "No subject found");
    }

    private LocalDateTime cctStart(JsonObject t) {
        return store.fromStart(Store.num(t, "StartOffsetMinutes"));
    }

    private LocalDateTime cctEnd(JsonObject t) {
        return cctStart(t).plusMinutes(Store.num(t, "DurationMinutes"));
    }

    static String key(String paper, String student) {
        return paper + "|" + student;
    }

    /** Published class tests of the student's standard, newest first, optionally of some subjects. */
    private JsonElement cctList(Req req, String subjects) {
        List<String> wanted = Store.csv(subjects);
        List<JsonObject> rows = new ArrayList<>();
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject t : store.table("cct_tests")) {
            if (!inStandard(req, t) || cctStart(t).isAfter(now)) continue;
            if (!wanted.isEmpty() && !wanted.contains(str(t, "SubjectID"))) continue;
            String id = str(t, "ClassMCQTestHDRID");
            JsonObject p = new JsonObject();
            p.addProperty("PaperID", id);
            p.addProperty("ClassMCQTestHDRID", id);
            p.addProperty("SubjectID", str(t, "SubjectID"));
            p.addProperty("SubjectName", store.subjectName(str(t, "SubjectID")));
            p.addProperty("StartTime", cctStart(t).format(Store.AMPM));
            p.addProperty("EndTime", cctEnd(t).format(Store.AMPM));
            p.addProperty("ExpiryDate", cctStart(t).plusDays(Store.num(t, "ExpiryDays")).format(Store.STAMP));
            p.addProperty("ModifiedOn", cctStart(t).format(Store.STAMP));
            p.addProperty("PublishType", str(t, "PublishType"));
            p.addProperty("TakenTest", store.cctAnswers.containsKey(key(id, req.student())) ? "1" : "0");
            p.addProperty("TotalQuestion", String.valueOf(t.getAsJsonArray("questions").size()));
            p.addProperty("Duration", String.valueOf(t.getAsJsonArray("questions").size()));
            rows.add(p);
        }
        rows.sort((a, b) -> str(b, "ModifiedOn").compareTo(str(a, "ModifiedOn")));
        return list("data", rows, "No class test found");
    }

    /** The class test the request names under param (PaperID to take it, TakenID for its result). */
    private JsonObject cctById(Req req, String param) {
        return store.find("cct_tests", "ClassMCQTestHDRID", req.get(param));
    }

    /** The questions of a test: ids are made from the test id (question = test*100+n, option = question*10+n). */
    private List<JsonObject> cctQuestions(JsonObject t, JsonObject answers) {
        List<JsonObject> out = new ArrayList<>();
        int hdr = Store.num(t, "ClassMCQTestHDRID"), n = 0;
        for (JsonElement el : t.getAsJsonArray("questions")) {
            JsonObject q = el.getAsJsonObject();
            String dtl = String.valueOf(hdr * 100 + ++n);
            JsonObject row = new JsonObject();
            row.addProperty("ClassMCQTestDTLID", dtl);
            row.addProperty("QuestionID", dtl);
            row.addProperty("Question", str(q, "Question"));
            row.addProperty("Level", str(q, "Level"));
            row.addProperty("MasterorCustomized", "1");
            JsonArray options = new JsonArray();
            String chosen = answers == null ? "" : str(answers, dtl);
            boolean right = false;
            JsonArray texts = q.getAsJsonArray("Options");
            for (int o = 0; o < texts.size(); o++) {
                int source = (o + n) % texts.size(); // the right option is not always the first
                String optionId = dtl + (o + 1);
                boolean correct = source == Store.num(q, "Correct");
                JsonObject opt = new JsonObject();
                opt.addProperty("MCQOPtionID", optionId);
                opt.addProperty("Options", texts.get(source).getAsString());
                opt.addProperty("isCorrect", correct ? "1" : "0");
                options.add(opt);
                if (correct && optionId.equals(chosen)) right = true;
            }
            if (answers != null) {
                row.addProperty("AnswerID", chosen);
                row.addProperty("IsAttempt", chosen.isEmpty() ? "0" : "1");
                row.addProperty("IsRight", right ? "1" : "0");
            }
            row.add("Question_option", options);
            out.add(row);
        }
        return out;
    }

    private JsonObject cctHeader(JsonObject t) {
        JsonObject h = new JsonObject();
        h.addProperty("ClassMCQTestHDRID", str(t, "ClassMCQTestHDRID"));
        h.addProperty("PaperID", str(t, "ClassMCQTestHDRID"));
        h.addProperty("SubjectID", str(t, "SubjectID"));
        h.addProperty("SubjectName", store.subjectName(str(t, "SubjectID")));
        h.addProperty("StartTime", cctStart(t).format(Store.AMPM));
        h.addProperty("EndTime", cctEnd(t).format(Store.AMPM));
        h.addProperty("TotalQuestion", String.valueOf(t.getAsJsonArray("questions").size()));
        h.addProperty("Duration", String.valueOf(t.getAsJsonArray("questions").size()));
        return h;
    }

    /** A class test to take (while its window is open): header_data and question_list with options. */
    private JsonElement cctTest(Req req) {
        JsonObject t = cctById(req, "PaperID");
        if (t == null) return fail("Test not found");
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(cctStart(t))) return fail("This test starts at " + cctStart(t).format(Store.AMPM));
        if (now.isAfter(cctEnd(t))) return fail("This test closed at " + cctEnd(t).format(Store.AMPM));
        if (store.cctAnswers.containsKey(key(str(t, "ClassMCQTestHDRID"), req.student()))) return fail("You have already taken this test");
        JsonObject data = new JsonObject();
        data.add("header_data", cctHeader(t));
        data.add("question_list", Store.array(cctQuestions(t, null)));
        JsonObject o = ok("Test");
        o.add("data", data);
        return o;
    }

    /**
     * Stores a student's answers: data (or answers) = JSON array of {QuestionID or ClassMCQTestDTLID, AnswerID}
     * or an object {questionId: answerId}; TestTime = seconds taken.
     */
    private JsonElement submitCct(Req req) {
        JsonObject t = cctById(req, "PaperID");
        String student = req.student();
        if (t == null) return fail("Test not found");
        if (student.isEmpty()) return fail("StudentID is required");
        String paper = str(t, "ClassMCQTestHDRID");
        if (store.cctAnswers.containsKey(key(paper, student))) return fail("You have already taken this test");
        if (LocalDateTime.now().isAfter(cctEnd(t).plusMinutes(5))) return fail("This test is closed");
        JsonObject answers = new JsonObject();
        try {
            JsonElement sent = JsonParser.parseString(req.get("data").isEmpty() ? "[]" : req.get("data"));
            if (sent.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : sent.getAsJsonObject().entrySet()) answers.addProperty(e.getKey(), e.getValue().getAsString());
            } else {
                for (JsonElement el : sent.getAsJsonArray()) {
                    JsonObject a = el.getAsJsonObject();
                    String q = str(a, "ClassMCQTestDTLID").isEmpty() ? str(a, "QuestionID") : str(a, "ClassMCQTestDTLID");
                    answers.addProperty(q, str(a, "AnswerID"));
                }
            }
        } catch (RuntimeException e) {
            return fail("answers are not valid JSON");
        }
        JsonObject submission = new JsonObject();
        submission.add("answers", answers);
        submission.addProperty("TestTime", req.get("TestTime").isEmpty() ? "0" : req.get("TestTime"));
        submission.addProperty("SubjectID", str(t, "SubjectID"));
        submission.addProperty("CreatedOn", LocalDateTime.now().format(Store.STAMP));
        store.cctAnswers.put(key(paper, student), submission);
        JsonObject o = ok("Your answers are submitted");
        o.addProperty("taken_id", paper);
        return o;
    }

    /** {right, total} of one submission, optionally of one level only. */
    private int[] score(JsonObject test, JsonObject submission, String level) {
        int right = 0, total = 0;
        for (JsonObject q : cctQuestions(test, submission.getAsJsonObject("answers"))) {
            if (!level.isEmpty() && !str(q, "Level").equals(level)) continue;
            total++;
            if (str(q, "IsRight").equals("1")) right++;
        }
        return new int[]{right, total};
    }

    /** Accuracy (%) over all of a student's submissions, of one subject or of all ("" ). */
    private int accuracy(String student, String subject) {
        int right = 0, total = 0;
        for (Map.Entry<String, JsonObject> e : store.cctAnswers.entrySet()) {
            String[] k = e.getKey().split("\\|", -1);
            if (!k[1].equals(student) || (!subject.isEmpty() && !str(e.getValue(), "SubjectID").equals(subject))) continue;
            int[] s = score(store.find("cct_tests", "ClassMCQTestHDRID", k[0]), e.getValue(), "");
            right += s[0];
            total += s[1];
        }
        return total == 0 ? 0 : right * 100 / total;
    }

    /** The result of a taken test (iconnect.TestResult field names). */
    private JsonElement cctResult(Req req) {
        JsonObject t = cctById(req, "TakenID");
        JsonObject sub = t == null ? null : store.cctAnswers.get(key(str(t, "ClassMCQTestHDRID"), req.student()));
        if (sub == null) return fail("This test has not been taken");
        List<JsonObject> qs = cctQuestions(t, sub.getAsJsonObject("answers"));
        int right = 0, wrong = 0, skipped = 0;
        for (JsonObject q : qs) {
            if (str(q, "IsRight").equals("1")) right++;
            else if (str(q, "IsAttempt").equals("1")) wrong++;
            else skipped++;
        }
        JsonObject r = new JsonObject();
        r.addProperty("TotalQquestion", String.valueOf(qs.size()));
        r.addProperty("TotalRight", String.valueOf(right));
        r.addProperty("TotalIncorrectQue", String.valueOf(wrong));
        r.addProperty("TotalNotAppeared", String.valueOf(skipped));
        for (int level = 1; level <= 3; level++) {
            int[] s = score(t, sub, String.valueOf(level));
            r.addProperty("Total_right_level_" + level, String.valueOf(s[0]));
            r.addProperty("Total_level_" + level, String.valueOf(s[1]));
        }
        r.addProperty("Accuracy", String.valueOf(qs.isEmpty() ? 0 : right * 100 / qs.size()));
        r.addProperty("Subject_accuracy", String.valueOf(accuracy(req.student(), str(t, "SubjectID"))));
        r.addProperty("Over_all_accuracy", String.valueOf(accuracy(req.student(), "")));
        int seconds = Store.num(sub, "TestTime");
        r.addProperty("TestTime", String.valueOf(seconds));
        r.addProperty("AvaragePerQuestionTime", String.valueOf(qs.isEmpty() ? 0 : seconds / qs.size()));
        r.addProperty("SubjectName", store.subjectName(str(t, "SubjectID")));
        JsonObject o = ok("Result");
        o.add("data", r);
        return o;
    }

    /** Every question of a taken test with the student's answer, IsAttempt and IsRight. */
    private JsonElement cctSummary(Req req) {
        JsonObject t = cctById(req, "TakenID");
        JsonObject sub = t == null ? null : store.cctAnswers.get(key(str(t, "ClassMCQTestHDRID"), req.student()));
        if (sub == null) return fail("This test has not been taken");
        JsonObject data = new JsonObject();
        data.add("header_data", cctHeader(t));
        data.add("question_list", Store.array(cctQuestions(t, sub.getAsJsonObject("answers"))));
        JsonObject o = ok("Summary");
        o.add("data", data);
        return o;
    }

    /** Per subject: tests taken (Total) and accuracy (Acuuracy, the app's column name). */
    private JsonElement cctReport(Req req) {
        Map<String, Integer> taken = new TreeMap<>();
        for (Map.Entry<String, JsonObject> e : store.cctAnswers.entrySet()) {
            if (e.getKey().endsWith("|" + req.student())) taken.merge(str(e.getValue(), "SubjectID"), 1, Integer::sum);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : taken.entrySet()) {
            JsonObject r = new JsonObject();
            r.addProperty("SubjectID", e.getKey());
            r.addProperty("SubjectName", store.subjectName(e.getKey()));
            r.addProperty("Total", String.valueOf(e.getValue()));
            r.addProperty("Acuuracy", String.valueOf(accuracy(req.student(), e.getKey())));
            rows.add(r);
        }
        JsonObject o = ok(rows.size() + " subjects");
        o.add("data", Store.array(rows));
        return o;
    }

    // ---------------------------------------------------------------- teacher papers

    private static String historyId(JsonObject p, String student) {
        return String.valueOf(Store.num(p, "PaperID") * 100000 + (student.matches("\\d{1,5}") ? Integer.parseInt(student) : 0));
    }

    private int totalMarks(JsonObject p) {
        if (!str(p, "ExamTypePatternID").isEmpty()) {
            return Store.num(store.find("exam_type_pattern", "ExamTypePatternID", str(p, "ExamTypePatternID")), "TotalMarks");
        }
        if (p.has("QuestionTypes")) {
            int total = 0;
            for (JsonElement q : p.getAsJsonArray("QuestionTypes")) {
                JsonObject qt = store.find("question_types", "QuestionTypeID", str(q.getAsJsonObject(), "QuestionTypeID"));
                total += Store.num(q.getAsJsonObject(), "ToAnswer") * Store.num(qt, "Marks");
            }
            return total;
        }
        return Store.num(p, "TotalMarks");
    }

    /** Papers of the student's standard ("test" = with a time window, "practice" = class practice papers). */
    private JsonElement papers(Req req, String category, String subjects) {
        List<String> wanted = Store.csv(subjects);
        String student = req.student();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : store.table("teacher_papers")) {
            if (!str(p, "Category").equals(category) || !inStandard(req, p)) continue;
            if (!wanted.isEmpty() && !wanted.contains(str(p, "SubjectID"))) continue;
            LocalDateTime start = store.fromStart(Store.num(p, "StartOffsetMinutes"));
            LocalDateTime end = store.fromStart(Store.num(p, "StartOffsetMinutes") + Store.num(p, "DurationMinutes"));
            LocalDateTime uploadEnd = end.plusMinutes(Store.num(p, "UploadMinutes"));
            String history = historyId(p, student);
            JsonObject r = new JsonObject();
            r.addProperty("PaperID", str(p, "PaperID"));
            r.addProperty("HistoryID", history);
            r.addProperty("SubjectID", str(p, "SubjectID"));
            r.addProperty("SubjectName", store.subjectName(str(p, "SubjectID")));
            r.addProperty("Type", str(p, "Type"));
            r.addProperty("PaperTypeID", str(p, "PaperTypeID"));
            JsonObject type = store.find("paper_type", "PaperTypeID", str(p, "PaperTypeID"));
            r.addProperty("PaperTypeName", type == null ? "Question Paper" : str(type, "PaperTypeName"));
            r.addProperty("TotalMarks", String.valueOf(totalMarks(p)));
            r.addProperty("Duration", str(p, "DurationMinutes"));
            r.addProperty("PaperDate", start.format(Store.STAMP));
            r.addProperty("QuestionPaperDate", start.format(Store.DAY));
            r.addProperty("StartTime", start.format(Store.AMPM));
            r.addProperty("EndTime", end.format(Store.AMPM));
            r.addProperty("UploadStartTime", end.format(Store.AMPM));
            r.addProperty("UploadEndTime", uploadEnd.format(Store.AMPM));
            r.addProperty("OnlyStartTime", start.format(Store.TIME));
            r.addProperty("OnlyEndTime", end.format(Store.TIME));
            r.addProperty("QuestionPaperFile", str(p, "QuestionPaperFile").isEmpty() ? "" : req.fileUrl("class-paper/" + str(p, "QuestionPaperFile")));
            r.addProperty("IsOnlyQuestionPaper", str(p, "IsOnlyQuestionPaper"));
            r.addProperty("AnswerPaperDate", start.plusDays(Store.num(p, "AnswerAfterDays")).format(Store.DAY));
            r.addProperty("StudentMark", str(p, "StudentMark"));
            r.addProperty("IsStudentMarkUploaded", str(p, "StudentMark").isEmpty() ? "0" : "1");
            List<String> sheets = store.answerSheets.getOrDefault(key(str(p, "PaperID"), student), new ArrayList<>());
            r.addProperty("UploadedImages", String.valueOf(sheets.size()));
            r.addProperty("EnteredOn", enteredOn(history));
            rows.add(r);
        }
        rows.sort((a, b) -> str(b, "PaperDate").compareTo(str(a, "PaperDate")));
        return list("data", rows, category.equals("test") ? "No test paper found" : "No practice paper found");
    }

    /** When the student opened the paper (SendPaperEnterTime naming this history id), or "". */
    private String enteredOn(String history) {
        for (JsonObject entry : store.enterTimes) {
            for (String k : entry.keySet()) {
                if (str(entry, k).equals(history)) return str(entry, "ReceivedOn");
            }
        }
        return "";
    }

    /**
     * The pages of a teacher paper. A ready/prelim paper follows its exam pattern (one page per PageNo,
     * PrelimTestRecord fields); a set paper has one page per question type (SetPaperQuestionAndTypes fields).
     * Questions are the first unused ones of each type in the paper's chapters.
     */
    private JsonElement singlePaper(Req req) {
        JsonObject p = store.find("teacher_papers", "PaperID", req.get("PaperID"));
        if (p == null || str(p, "Type").equals("upload")) return fail("Paper not found");
        List<String> chapters = Store.csv(str(p, "ChapterIDs"));
        Set<String> used = new HashSet<>();
        JsonArray pages = new JsonArray();
        int paperId = Store.num(p, "PaperID");
        if (p.has("QuestionTypes")) {
            int n = 0;
            for (JsonElement spec : p.getAsJsonArray("QuestionTypes")) {
                JsonObject s = spec.getAsJsonObject();
                JsonObject qt = store.find("question_types", "QuestionTypeID", str(s, "QuestionTypeID"));
                String typeRowId = String.valueOf(paperId * 100 + ++n);
                JsonArray items = new JsonArray();
                for (int k = 0; k < Store.num(s, "TotalAsk"); k++) {
                    JsonObject q = pick(str(s, "QuestionTypeID"), chapters, used);
                    if (q == null) break;
                    JsonObject item = new JsonObject();
                    item.addProperty("MQuestionID", str(q, "MQuestionID"));
                    item.addProperty("QuestionTypeID", str(s, "QuestionTypeID"));
                    item.addProperty("QuestionType", str(qt, "QuestionType"));
                    item.addProperty("TotalAsk", str(s, "TotalAsk"));
                    item.addProperty("ToAnswer", str(s, "ToAnswer"));
                    item.addProperty("TotalMark", Store.num(s, "ToAnswer") * Store.num(qt, "Marks") + ".0");
                    item.addProperty("isPassage", str(qt, "isPassage"));
                    item.addProperty("StudentSetPaperQuestionTypeID", typeRowId);
                    item.addProperty("StudentSetPaperDetailID", typeRowId + "0" + (k + 1));
                    questionText(item, q, qt);
                    items.add(item);
                }
                if (items.size() > 0) pages.add(page(String.valueOf(pages.size()), items));
            }
        } else {
            Map<String, JsonArray> byPage = new TreeMap<>((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
            List<JsonObject> details = store.where("exam_type_pattern_detail", d -> str(d, "ExamTypePatternID").equals(str(p, "ExamTypePatternID")));
            details.sort((a, b) -> Integer.compare(Store.num(a, "DisplayOrder"), Store.num(b, "DisplayOrder")));
            for (JsonObject d : details) {
                JsonObject qt = store.find("question_types", "QuestionTypeID", str(d, "QuestionTypeID"));
                JsonObject rec = new JsonObject();
                rec.addProperty("ExamTypePatternDetailID", str(d, "ExamTypePatternDetailID"));
                rec.addProperty("isQuestion", str(d, "isQuestion"));
                rec.addProperty("PageNo", str(d, "PageNo"));
                rec.addProperty("QuestionNo", str(d, "QuestionNO"));
                rec.addProperty("SubQuestionNo", str(d, "SubQuestionNO"));
                rec.addProperty("QuestionTypeText", str(d, "QuestionTypeText"));
                rec.addProperty("QuestionMarks", str(d, "QuestionMarks"));
                rec.addProperty("QuestionTypeID", str(d, "QuestionTypeID"));
                rec.addProperty("isPassage", str(qt, "isPassage"));
                rec.addProperty("MQuestionID", "");
                rec.addProperty("Question", "");
                rec.addProperty("Answer", "");
                rec.addProperty("StudentQuestionPaperDetailID", "");
                if (!str(d, "isQuestion").equals("0")) {
                    JsonObject q = pick(str(d, "QuestionTypeID"), chapters, used);
                    if (q != null) {
                        rec.addProperty("MQuestionID", str(q, "MQuestionID"));
                        rec.addProperty("StudentQuestionPaperDetailID", String.valueOf(paperId * 1000 + Store.num(d, "ExamTypePatternDetailID")));
                        questionText(rec, q, qt);
                    }
                }
                byPage.computeIfAbsent(str(d, "PageNo"), k -> new JsonArray()).add(rec);
            }
            for (Map.Entry<String, JsonArray> e : byPage.entrySet()) pages.add(page(e.getKey(), e.getValue()));
        }
        if (pages.size() == 0) return fail("This paper has no questions yet");
        JsonObject o = ok("Paper");
        o.add("data", pages);
        return o;
    }

    private static JsonObject page(String pos, JsonArray items) {
        JsonObject page = new JsonObject();
        page.addProperty("pos", pos);
        page.add("prelimList", items);
        return page;
    }

    private JsonObject pick(String type, List<String> chapters, Set<String> used) {
        for (JsonObject q : store.table("masterquestion")) {
            if (str(q, "QuestionTypeID").equals(type) && chapters.contains(str(q, "ChapterID")) && used.add(str(q, "MQuestionID"))) {
                return q;
            }
        }
        return null;
    }

    /** Question and Answer; a passage gets its labelled sub-questions, each label filled up to its marks. */
    private void questionText(JsonObject item, JsonObject q, JsonObject qt) {
        if (!str(qt, "isPassage").equals("1")) {
            item.addProperty("Question", str(q, "Question"));
            item.addProperty("Answer", str(q, "Answer"));
            return;
        }
        StringBuilder html = new StringBuilder(str(q, "Question")).append("<table>");
        StringBuilder answers = new StringBuilder();
        List<JsonObject> labels = store.where("passage_sub_question_type", l -> str(l, "QuestionTypeID").equals(str(qt, "QuestionTypeID")));
        for (JsonObject label : labels) {
            int remaining = Store.num(label, "Mark"), n = 0;
            html.append("<tr><td><b>").append(str(label, "Label")).append(")</b></td><td>");
            for (JsonObject sub : store.table("master_passage_sub_question")) {
                if (remaining == 0) break;
                if (!str(sub, "MQuestionID").equals(str(q, "MQuestionID"))
                        || !str(sub, "PassageSubQuestionTypeID").equals(str(label, "PassageSubQuestionTypeID"))) continue;
                int marks = Store.num(store.find("sub_question_types", "SubQuestionTypeID", str(sub, "SubQuestionTypeID")), "Marks");
                if (marks > remaining) continue;
                remaining -= marks;
                n++;
                html.append(n).append(") ").append(str(sub, "Question")).append(" (").append(marks).append(")<br>");
                answers.append(str(label, "Label")).append(n).append(") ").append(str(sub, "Answer")).append("<br>");
            }
            html.append("</td></tr>");
        }
        item.addProperty("Question", html.append("</table>").toString());
        item.addProperty("Answer", answers.toString());
    }

    /** Answer-sheet pictures (multipart; file parts named with "image"), stored per paper and student. */
    private JsonElement uploadImages(Req req) {
        String paper = req.get("PaperID");
        if (store.find("teacher_papers", "PaperID", paper) == null) return fail("Paper not found");
        if (req.files.isEmpty()) return fail("Please select images");
        String student = req.student().isEmpty() ? "0" : req.student();
        List<String> sheets = store.answerSheets.computeIfAbsent(key(paper, student), k -> new ArrayList<>());
        for (Req.Upload f : req.files.values()) {
            String path = "answer-sheet/" + paper + "/" + student + "/" + (sheets.size() + 1) + "_" + f.fileName.replaceAll("[^\\w.-]", "_");
            store.files.put(path, f.bytes);
            sheets.add(path);
        }
        return ok(req.files.size() + " pictures uploaded, " + sheets.size() + " in all");
    }

    /**
     * Stores a SendPaperEnterTime (StudentID, HistoryID, Type, StartTime) or SendPaperStartTime (StudentID,
     * ClassLessonPlannerID, StartTime) entry with the time received; data[] gives back the student's
     * entries for the same paper or lecture.
     */
    private JsonElement logTime(Req req, List<JsonObject> log, String itemParam) {
        String student = req.student(), item = req.get(itemParam);
        if (item.isEmpty()) return fail(itemParam + " is required");
        JsonObject entry = new JsonObject();
        for (Map.Entry<String, String> p : req.params.entrySet()) {
            if (!p.getKey().equalsIgnoreCase("url")) entry.addProperty(p.getKey(), p.getValue());
        }
        entry.addProperty("ReceivedOn", LocalDateTime.now().format(Store.STAMP));
        log.add(entry);
        List<JsonObject> same = new ArrayList<>();
        for (JsonObject e : log) {
            if (e.entrySet().stream().anyMatch(x -> x.getValue().getAsString().equals(item))
                    && (student.isEmpty() || e.entrySet().stream().anyMatch(x -> x.getValue().getAsString().equals(student)))) {
                same.add(e.deepCopy());
            }
        }
        JsonObject o = ok("Time recorded");
        o.add("data", Store.array(same));
        return o;
    }

    // ---------------------------------------------------------------- notice board and lectures

    private JsonElement noticeBoard(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : store.table("notice_board")) {
            if (!inStandard(req, n)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("NoticeBoardID", str(n, "NoticeBoardID"));
            r.addProperty("Title", str(n, "Title"));
            r.addProperty("Description", str(n, "Description"));
            r.addProperty("Image", str(n, "Image").isEmpty() ? "" : req.fileUrl("notice/" + str(n, "Image")));
            r.addProperty("CreatedOn", store.started.minusDays(Store.num(n, "DaysAgo")).format(Store.STAMP));
            rows.add(r);
        }
        rows.sort((a, b) -> str(b, "CreatedOn").compareTo(str(a, "CreatedOn")));
        return list("data", rows, "No notice yet");
    }

    /** Lectures fall in the current month: DayOfMonth at StartTime, or (DayOfMonth 0) today, offset from the start. */
    private LocalDateTime lectureStart(JsonObject l) {
        if (Store.num(l, "DayOfMonth") == 0) return store.fromStart(Store.num(l, "StartOffsetMinutes"));
        LocalDate day = store.started.toLocalDate().withDayOfMonth(Math.min(Store.num(l, "DayOfMonth"), store.started.toLocalDate().lengthOfMonth()));
        return LocalDateTime.of(day, LocalTime.parse(str(l, "StartTime")));
    }

    private JsonElement lectureDates(Req req) {
        String month = req.get("MonthYear");
        Set<String> days = new java.util.TreeSet<>();
        for (JsonObject l : store.table("lectures")) {
            if (!inStandard(req, l)) continue;
            LocalDateTime start = lectureStart(l);
            if (month.isEmpty() || String.format("%02d/%d", start.getMonthValue(), start.getYear()).equals(month.length() == 6 ? "0" + month : month)) {
                days.add(start.format(Store.DAY));
            }
        }
        JsonArray dates = new JsonArray();
        for (String d : days) {
            JsonObject o = new JsonObject();
            o.addProperty("Date", d);
            dates.add(o);
        }
        JsonObject o = ok(dates.size() + " days with lectures");
        o.add("Dates", dates);
        return o;
    }

    private JsonElement lecturesOn(Req req) {
        String date = req.get("Date");
        JsonObject cls = store.find("classes", "StandardID", standardOf(req));
        JsonObject std = store.find("standards", "StandardID", str(cls, "StandardID"));
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> lectures = new ArrayList<>(store.table("lectures"));
        lectures.sort((a, b) -> lectureStart(a).compareTo(lectureStart(b)));
        for (JsonObject l : lectures) {
            if (!inStandard(req, l)) continue;
            LocalDateTime start = lectureStart(l), end = start.plusMinutes(Store.num(l, "Duration"));
            if (!start.format(DMY).equals(date)) continue;
            Map<String, String> r = new LinkedHashMap<>();
            r.put("ClassLessonPlannerID", str(l, "ClassLessonPlannerID"));
            r.put("ClassID", str(cls, "ClassID"));
            r.put("Title", str(l, "Title"));
            r.put("ClassName", str(cls, "ClassName"));
            r.put("IsLive", str(l, "IsLive"));
            r.put("LiveClassID", str(l, "LiveClassID"));
            r.put("TeacherID", str(l, "TeacherID"));
            r.put("SubjectID", str(l, "SubjectID"));
            r.put("BranchID", str(cls, "BranchID"));
            r.put("BatchID", str(cls, "BatchID"));
            r.put("Duration", str(l, "Duration"));
            r.put("Status", !now.isBefore(start) && !now.isAfter(end) ? "Live"
                    : joined(str(l, "ClassLessonPlannerID"), req.student()) ? "Joined" : now.isBefore(start) ? "Upcoming" : "Completed");
            r.put("PaperDate", start.format(DMY));
            r.put("CreatedBy", "1");
            r.put("CreatedOn", start.minusDays(7).format(Store.STAMP));
            r.put("ModifiedBy", "1");
            r.put("ModifiedOn", start.minusDays(7).format(Store.STAMP));
            r.put("TeacherName", str(l, "TeacherName"));
            r.put("Time", start.format(Store.TIME) + " - " + end.format(Store.TIME));
            r.put("SubjectName", store.subjectName(str(l, "SubjectID")));
            r.put("BoardName", str(store.find("boards", "BoardID", str(std, "BoardID")), "BoardName"));
            r.put("MediumName", str(store.find("mediums", "MediumID", str(std, "MediumID")), "MediumName"));
            r.put("StandardName", str(std, "StandardName"));
            r.put("startTime", start.format(LECTURE));
            r.put("endTime", end.format(LECTURE));
            r.put("JoinURL", str(l, "IsLive").equals("1") ? req.fileUrl("online-class/" + str(l, "ClassLessonPlannerID") + ".html") : "");
            JsonObject row = new JsonObject();
            r.forEach(row::addProperty);
            rows.add(row);
        }
        JsonObject o = ok(rows.size() + " lectures");
        o.add("Data", Store.array(rows));
        return o;
    }

    /** Whether a SendPaperStartTime entry names this lecture (and the student, when known). */
    private boolean joined(String lectureId, String student) {
        for (JsonObject e : store.lectureStarts) {
            Set<String> values = new HashSet<>();
            for (String k : e.keySet()) values.add(str(e, k));
            if (values.contains(lectureId) && (student.isEmpty() || values.contains(student))) return true;
        }
        return false;
    }

    /** The address of a lecture's online class; status is the string "ok" as LaturesActivity reads it. */
    private JsonElement onlineClass(Req req) {
        String id = req.get("PaperID");
        JsonObject o = new JsonObject();
        for (JsonObject l : store.table("lectures")) {
            if (!id.equals(str(l, "ClassLessonPlannerID")) && !(id.equals(str(l, "LiveClassID")) && !id.equals("0"))) continue;
            if (!str(l, "IsLive").equals("1")) {
                o.addProperty("status", "error");
                o.addProperty("error", "This lecture has no online class");
            } else {
                o.addProperty("status", "ok");
                o.addProperty("launchurl", req.fileUrl("online-class/" + str(l, "ClassLessonPlannerID") + ".html"));
            }
            return o;
        }
        o.addProperty("status", "error");
        o.addProperty("error", "Lecture not found");
        return o;
    }
}

/*
 * Stand-in server (stubs/server), not part of the app: the content endpoints - master-table downloads
 * (bare JSON arrays, with the app's column names), paged downloads after the last id the app sends, the
 * row count per table (getTableRecords), the question-image lists, board / medium / standard with prices,
 * and the board, moderator and sure-shot papers.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ContentApi extends Api {

    /** Rows per page of the paged downloads (getMcqQuetions, getMCQOptions, getMasterQuestions). */
    static final int PAGE = Integer.getInteger("stubserver.pageSize", 25);

    /** The per-table counts the app compares its local tables with (model.TableRecords). */
    static final String[] COUNTED = {"subjects", "chapters", "paper_type", "masterquestion", "examtype_subject", "examtypes",
            "exam_type_pattern", "exam_type_pattern_detail", "master_passage_sub_question", "passage_sub_question_type",
            "sub_question_types", "question_types", "mcqquestion", "mcqoption"};

    ContentApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, StubServer.Endpoint> e) {
        e.put("getTableRecords", this::tableRecords);
        whole(e, "getSubjectTable", "subjects");
        whole(e, "getChapterTable", "chapters");
        whole(e, "getPaper_Type", "paper_type");
        whole(e, "getExamTypeSubject", "examtype_subject");
        whole(e, "getExamTypes", "examtypes");
        whole(e, "getExamTypePattern", "exam_type_pattern");
        whole(e, "getExamTypePatternDetail", "exam_type_pattern_detail");
        whole(e, "get_master_passage_sub_question", "master_passage_sub_question");
        whole(e, "get_passage_sub_question_types", "passage_sub_question_type");
        whole(e, "get_sub_question_types", "sub_question_types");
        whole(e, "getQuesTypeTable", "question_types");
        paged(e, "getMcqQuetions", "mcqquestion", "MCQQuestionID");
        paged(e, "getMCQOptions", "mcqoption", "MCQOPtionID");
        paged(e, "getMasterQuestions", "masterquestion", "MQuestionID");
        e.put("getMcqQuestionImages", r -> images(r, "mcqquestion", "mcqoption"));
        e.put("getMasterQuestionImages", r -> images(r, "masterquestion", "master_passage_sub_question"));
        e.put("getBoard", this::boards);
        e.put("getMedium", this::mediums);
        e.put("getStandeard", this::standards);
        e.put("get_subject_board", r -> paperSubjects(r, "boards_paper", "boardpaper", "No board paper available"));
        e.put("get_boardpaper", this::boardPapers);
        e.put("get_moderatepaper_subject", r -> paperSubjects(r, "moderate_papers", "ModeratePaper", "No moderator paper available"));
        e.put("get_moderatepaper", this::moderatePapers);
        e.put("get_sure_shot", this::sureShot);
    }

    private void whole(Map<String, StubServer.Endpoint> e, String name, String table) {
        e.put(name, r -> Store.array(scoped(table, r)));
    }

    private void paged(Map<String, StubServer.Endpoint> e, String name, String table, String idColumn) {
        e.put(name, r -> page(r, table, idColumn));
    }

    /** The next PAGE rows whose id is above the last id the app has; an empty array ends the download. */
    private JsonElement page(Req req, String table, String idColumn) {
        int last = lastId(req);
        List<JsonObject> rows = new ArrayList<>(scoped(table, req));
        rows.removeIf(row -> Store.num(row, idColumn) <= last);
        rows.sort((a, b) -> Integer.compare(Store.num(a, idColumn), Store.num(b, idColumn)));
        return Store.array(rows.subList(0, Math.min(PAGE, rows.size())));
    }

    /** The last id the app already has (LastID); -1 (the app's "none yet") if absent. */
    static int lastId(Req req) {
        String v = req.get("LastID");
        try {
            return v.isEmpty() ? -1 : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** status + per-table row counts, counted over the same rows the downloads give for this scope. */
    private JsonElement tableRecords(Req req) {
        JsonObject counts = new JsonObject();
        for (String t : COUNTED) {
            counts.addProperty(t, scoped(t, req).size());
        }
        JsonObject o = ok("Table records");
        o.add("data", counts);
        return o;
    }

    /**
     * The pictures the questions use (src="/Uploads/..."), as addresses the app downloads. The app cuts a
     * fixed 26 characters off each address to find the local folder (…/Uploads/… must land under
     * LOCAL_IMAGE_PATH/Uploads/, where Utils.replaceImagesPath points), so the path is padded to put
     * "Uploads/" at character 26; this server serves /Uploads/ below any prefix.
     */
    private JsonElement images(Req req, String... tables) {
        Pattern img = Pattern.compile("src=\"/Uploads/([^\"]+)\"");
        Set<String> found = new LinkedHashSet<>();
        for (String t : tables) {
            for (JsonObject row : scoped(t, req)) {
                for (String key : row.keySet()) {
                    Matcher m = img.matcher(str(row, key));
                    while (m.find()) found.add(m.group(1));
                }
            }
        }
        int pad = 26 - req.origin.length();
        String prefix = pad >= 2 ? req.origin + "i".repeat(pad - 1) + "/" : req.base;
        JsonArray urls = new JsonArray();
        for (String f : found) urls.add(prefix + "Uploads/" + f);
        JsonObject records = new JsonObject();
        records.add("QuestionImages", urls);
        JsonObject o = ok(urls.size() + " images");
        o.add("data", records); // model.ImageData: data = ImageRecords
        return o;
    }

    private JsonElement boards(Req req) {
        return list("data", copies(store.table("boards")), "No board available");
    }

    private JsonElement mediums(Req req) {
        String board = req.get("BoardID");
        return list("data", copies(store.where("mediums", m -> board.isEmpty() || str(m, "BoardID").equals(board))),
                "No medium available");
    }

    private JsonElement standards(Req req) {
        String medium = req.get("MediumID");
        return list("data", copies(store.where("standards", s -> medium.isEmpty() || str(s, "MediumID").equals(medium))),
                "No standard available");
    }

    /** Subjects (SubjectID, SubjectName) that have papers in the table, inside the request's standard. */
    private JsonElement paperSubjects(Req req, String table, String key, String empty) {
        String std = standardOf(req);
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject p : store.table(table)) {
            if (std.isEmpty() || str(p, "StandardID").equals(std)) ids.add(str(p, "SubjectID"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids) {
            JsonObject s = new JsonObject();
            s.addProperty("SubjectID", id);
            s.addProperty("SubjectName", store.subjectName(id));
            rows.add(s);
        }
        return list(key, rows, empty);
    }

    private List<JsonObject> papersOf(Req req, String table) {
        String subject = req.get("SubjectID");
        return copies(store.where(table, p -> str(p, "SubjectID").equals(subject)));
    }

    private JsonElement boardPapers(Req req) {
        List<JsonObject> rows = papersOf(req, "boards_paper");
        for (JsonObject p : rows) {
            p.addProperty("SubjectName", store.subjectName(str(p, "SubjectID")));
            p.addProperty("QFile", req.fileUrl("board-paper/" + str(p, "PaperName")));
            p.addProperty("QAFile", req.fileUrl("board-paper/" + str(p, "AnswerPaperName")));
        }
        return list("boardpaper", rows, "No board paper available for this subject");
    }

    private JsonElement moderatePapers(Req req) {
        List<JsonObject> rows = papersOf(req, "moderate_papers");
        for (JsonObject p : rows) {
            p.addProperty("SubjectName", store.subjectName(str(p, "SubjectID")));
            p.addProperty("QFile", req.fileUrl("moderate-paper/" + str(p, "PaperName")));
            p.addProperty("QAFile", req.fileUrl("moderate-paper/" + str(p, "AnswerPaperName")));
        }
        return list("ModeratePaper", rows, "No moderator paper available for this subject");
    }

    private JsonElement sureShot(Req req) {
        String std = standardOf(req);
        String subject = req.get("SubjectID");
        List<JsonObject> rows = copies(store.where("sure_shot_papers", p -> (std.isEmpty() || str(p, "StandardID").equals(std))
                && (subject.isEmpty() || str(p, "SubjectID").equals(subject))));
        for (JsonObject p : rows) {
            p.addProperty("SubjectName", store.subjectName(str(p, "SubjectID")));
            p.addProperty("QFile", req.fileUrl("sure-shot/" + str(p, "PaperName")));
            p.addProperty("QAFile", req.fileUrl("sure-shot/" + str(p, "AnswerPaperName")));
        }
        return list("SureShot", rows, "No sure shot paper available");
    }
}

/*
 * Stand-in server (stubs/server), not part of the app: what every group of endpoints shares - the
 * status/message answer shapes, the student a request is for, and the board/medium/standard scope of the
 * master tables.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract class Api {

    final Store store;

    Api(Store store) {
        this.store = store;
    }

    abstract void register(Map<String, StubServer.Endpoint> endpoints);

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", message);
        return o;
    }

    /** status + message + the rows under key; an empty list answers status false with emptyMessage. */
    static JsonObject list(String key, List<JsonObject> rows, String emptyMessage) {
        if (rows.isEmpty()) {
            JsonObject o = fail(emptyMessage);
            o.add(key, new JsonArray());
            return o;
        }
        JsonObject o = ok(rows.size() + " found");
        o.add(key, Store.array(rows));
        return o;
    }

    static String str(JsonObject o, String key) {
        return Store.str(o, key);
    }

    /** The registered user the request names (StudentID), or null. */
    JsonObject user(Req req) {
        return store.users.get(req.student());
    }

    /** Standard of the request: the StandardID it sends, else that of its student, else "". */
    String standardOf(Req req) {
        String std = req.get("StandardID");
        if (std.isEmpty() && user(req) != null) std = str(user(req), "StandardID");
        return std;
    }

    /**
     * Rows of a master table inside the BoardID / MediumID / StandardID the request sends (no filter for a
     * scope it does not send). Tables without those columns take them from the row they belong to.
     */
    List<JsonObject> scoped(String table, Req req) {
        String board = req.get("BoardID"), medium = req.get("MediumID"), standard = req.get("StandardID");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            JsonObject owner = scopeOwner(table, row);
            if (owner == null) {
                out.add(row);
                continue;
            }
            if ((board.isEmpty() || str(owner, "BoardID").equals(board))
                    && (medium.isEmpty() || str(owner, "MediumID").equals(medium))
                    && (standard.isEmpty() || str(owner, "StandardID").equals(standard))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The row holding the board/medium/standard of a master-table row, or null for global rows. */
    private JsonObject scopeOwner(String table, JsonObject row) {
        switch (table) {
            case "paper_type":
                return null;
            case "mcqoption":
                return store.find("mcqquestion", "MCQQuestionID", str(row, "MCQQuestionID"));
            case "master_passage_sub_question":
                return store.find("masterquestion", "MQuestionID", str(row, "MQuestionID"));
            case "passage_sub_question_type":
                return store.find("question_types", "QuestionTypeID", str(row, "QuestionTypeID"));
            case "exam_type_pattern_detail":
                return store.find("exam_type_pattern", "ExamTypePatternID", str(row, "ExamTypePatternID"));
            case "examtype_subject":
                return store.find("subjects", "SubjectID", str(row, "SubjectID"));
            default:
                return row;
        }
    }

    static List<JsonObject> copies(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) out.add(r.deepCopy());
        return out;
    }
}

/*
 * Stand-in server (stubs/server), not part of the app: its data. The seed tables come from one plain JSON
 * file (stubs/server/data/seed.json, on the test class path as stubserver/seed.json); column names are the
 * app's model field names. On top of them it keeps what the app sends while it runs: users and their
 * OTPs, synced MCQ tests, generated papers and board-paper downloads, answer-sheet pictures, paper
 * start/enter times, class-test answers, event registrations and queries. Everything is in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
    static final DateTimeFormatter AMPM = DateTimeFormatter.ofPattern("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    /** Master tables the app downloads; they carry the four audit columns of the app's models. */
    static final String[] MASTER_TABLES = {"subjects", "chapters", "paper_type", "mcqquestion", "mcqoption",
            "question_types", "sub_question_types", "passage_sub_question_type", "masterquestion",
            "master_passage_sub_question", "examtypes", "exam_type_pattern", "exam_type_pattern_detail"};

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Files served under .../Uploads/, by their path below Uploads/. */
    final Map<String, byte[]> files = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    /** Times the seed gives as offsets (papers, tests, lectures, events) count from here. */
    final LocalDateTime started = now();

    /**
     * The start plus offsetMinutes. An offset of less than a day back is meant for the day the server
     * started, so that time is never before its midnight (just after midnight it would be yesterday).
     */
    LocalDateTime fromStart(int offsetMinutes) {
        LocalDateTime at = started.plusMinutes(offsetMinutes), midnight = started.toLocalDate().atStartOfDay();
        return offsetMinutes > -24 * 60 && at.isBefore(midnight) ? midnight : at;
    }

    // ---- state kept while running
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String[]> otps = new HashMap<>(); // mobile -> {otp, expiry stamp}
    final Map<String, String> verifiedMobiles = new HashMap<>(); // mobile -> verification stamp
    int nextStudentId = 1001;
    final SyncStream mcqTests = new SyncStream();
    final SyncStream papers = new SyncStream();
    final SyncStream boardDownloads = new SyncStream();
    final Map<String, List<String>> answerSheets = new LinkedHashMap<>(); // paper|student -> file paths
    final List<JsonObject> enterTimes = new ArrayList<>();
    final List<JsonObject> lectureStarts = new ArrayList<>();
    final List<JsonObject> registrations = new ArrayList<>();
    final List<JsonObject> queries = new ArrayList<>();
    final Map<String, JsonObject> cctAnswers = new LinkedHashMap<>(); // paper|student -> submission

    /** Rows a student uploaded through one of the sync requests, and what each student was last sent. */
    static final class SyncStream {
        final List<JsonObject> rows = new ArrayList<>();
        final Map<String, Integer> delivered = new HashMap<>();
        int seq;
    }

    Store(JsonObject seed) {
        JsonObject audit = seed.has("audit") ? seed.getAsJsonArray("audit").get(0).getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().equals("audit") || e.getKey().startsWith("_")) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
            tables.put(e.getKey(), rows);
        }
        for (String t : MASTER_TABLES) {
            for (JsonObject row : table(t)) {
                for (Map.Entry<String, JsonElement> a : audit.entrySet()) {
                    if (!row.has(a.getKey())) row.add(a.getKey(), a.getValue());
                }
            }
        }
        for (JsonObject s : table("students")) {
            JsonObject user = s.deepCopy();
            user.addProperty("CreatedOn", audit.has("CreatedOn") ? audit.get("CreatedOn").getAsString() : "");
            users.put(str(s, "StudentID"), user);
            nextStudentId = Math.max(nextStudentId, Integer.parseInt(str(s, "StudentID")) + 1);
        }
        // MCQ tests the seed's students took earlier (as the app uploads them): a device gets them with its next upload
        for (JsonObject t : table("mcq_tests")) {
            t.addProperty("_seq", ++mcqTests.seq);
            mcqTests.rows.add(t);
        }
        makeFiles();
    }

    /** Reads the seed from -Dstubserver.seed, the class path (stubserver/seed.json) or stubs/server/data. */
    static Store load() throws IOException {
        String path = System.getProperty("stubserver.seed");
        if (path == null) {
            InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json");
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new Store(JsonParser.parseReader(r).getAsJsonObject());
                }
            }
            path = "stubs/server/data/seed.json";
        }
        try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    // ---- tables

    List<JsonObject> table(String name) {
        return tables.getOrDefault(name, new ArrayList<>());
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (test.test(row)) out.add(row);
        }
        return out;
    }

    JsonObject find(String table, String column, String value) {
        for (JsonObject row : table(table)) {
            if (str(row, column).equals(value)) return row;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<String> csv(String value) {
        List<String> out = new ArrayList<>();
        for (String s : value.split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    static LocalDateTime now() {
        return LocalDateTime.now().withSecond(0).withNano(0);
    }

    String subjectName(String subjectId) {
        return str(find("subjects", "SubjectID", subjectId), "SubjectName");
    }

    // ---- files

    /** Registers a placeholder file below Uploads/ unless one is there already. */
    void placeholder(String relative, String title) {
        files.computeIfAbsent(relative, k -> Placeholders.forName(k, title));
    }

    /** Every file the seed names gets a plain placeholder. */
    private void makeFiles() {
        for (JsonObject s : table("subjects")) placeholder("subject_icon/" + str(s, "SubjectIcon"), str(s, "SubjectName"));
        Pattern img = Pattern.compile("src=\"/Uploads/([^\"]+)\"");
        for (String t : new String[]{"mcqquestion", "mcqoption", "masterquestion", "master_passage_sub_question"}) {
            for (JsonObject row : table(t)) {
                for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                    Matcher m = img.matcher(str(row, e.getKey()));
                    while (m.find()) placeholder(m.group(1), m.group(1));
                }
            }
        }
        for (JsonObject p : table("boards_paper")) {
            String title = subjectName(str(p, "SubjectID")) + " board paper " + str(p, "BoardPaperName");
            placeholder("board-paper/" + str(p, "PaperName"), title);
            placeholder("board-paper/" + str(p, "AnswerPaperName"), title + " - answers");
        }
        for (JsonObject p : table("moderate_papers")) {
            String title = subjectName(str(p, "SubjectID")) + " " + str(p, "ModeratePaperName");
            placeholder("moderate-paper/" + str(p, "PaperName"), title);
            placeholder("moderate-paper/" + str(p, "AnswerPaperName"), title + " - answers");
        }
        for (JsonObject p : table("sure_shot_papers")) {
            placeholder("sure-shot/" + str(p, "PaperName"), str(p, "SureShotPaperName"));
            placeholder("sure-shot/" + str(p, "AnswerPaperName"), str(p, "SureShotPaperName") + " - answers");
        }
        for (JsonObject p : table("teacher_papers")) {
            if (!str(p, "QuestionPaperFile").isEmpty()) {
                placeholder("class-paper/" + str(p, "QuestionPaperFile"), subjectName(str(p, "SubjectID")) + " class test paper");
            }
        }
        for (JsonObject c : table("classes")) placeholder("class/" + str(c, "ClassLogo"), str(c, "ClassName"));
        for (JsonObject n : table("notice_board")) {
            if (!str(n, "Image").isEmpty()) placeholder("notice/" + str(n, "Image"), str(n, "Title"));
        }
        for (JsonObject l : table("lectures")) {
            placeholder("online-class/" + str(l, "ClassLessonPlannerID") + ".html", str(l, "Title"));
        }
        for (JsonObject f : table("library_folders")) placeholder("library/icons/" + str(f, "FolderIcon"), str(f, "FolderName"));
        for (JsonObject f : table("library_files")) {
            JsonObject folder = find("library_folders", "FolderID", str(f, "FolderID"));
            if (!str(f, "VideoType").equals("L")) {
                placeholder("library/" + str(folder, "SubjectID") + "/" + str(folder, "ChapterID") + "/" + str(f, "FileName"), str(f, "FileTitle"));
            }
        }
        for (JsonObject f : table("personal_files")) {
            if (!str(f, "FileType").equals("folder")) {
                placeholder("personal/" + personalPath(str(f, "ParentID")) + str(f, "FileName"), str(f, "FileTitle"));
            }
        }
        for (JsonObject a : table("artists")) placeholder("event/" + str(a, "Image"), str(a, "ArtistName"));
        for (JsonObject e : table("events")) {
            placeholder("event/" + str(e, "BannerImage"), str(e, "Title"));
            if (!str(e, "DemoImage").isEmpty()) placeholder("event/" + str(e, "DemoImage"), str(e, "DemoTitle"));
            placeholder("event/event_" + str(e, "EventID") + "_demo.html", str(e, "DemoTitle"));
            for (JsonElement s : e.getAsJsonArray("Series")) {
                String id = str(s.getAsJsonObject(), "EventSeriesID");
                placeholder("event/session_" + id + (str(e, "Type").equals("url") ? ".html" : ".mp4"), str(s.getAsJsonObject(), "Title"));
            }
        }
        for (JsonObject z : table("zooki")) placeholder("zooki/" + str(z, "Image"), "Zooki " + str(z, "AdvertisementID"));
        for (JsonObject b : table("banners")) placeholder("banner/" + str(b, "Image"), str(b, "Category"));
    }

    /**
     * Folder path of a personal folder below Uploads/personal/, as the app builds it: the root folder id,
     * then each sub-folder id, each followed by "/".
     */
    String personalPath(String folderId) {
        StringBuilder path = new StringBuilder();
        String id = folderId;
        for (int guard = 0; guard < 20 && !id.isEmpty() && !id.equals("0"); guard++) {
            path.insert(0, id + "/");
            JsonObject sub = find("personal_files", "FolderID", id);
            if (sub == null) break; // the root folder is in library_folders
            id = str(sub, "ParentID");
        }
        return path.toString();
    }
}

/*
 * Stand-in server (stubs/server), not part of the app: accounts and the student's own data - login by
 * mobile number with an OTP, registration, profile and referral, the two-way sync of MCQ tests, generated
 * papers and board-paper downloads, and "query / call us" messages. Every user is a demo user: version is
 * "1" (the app reads "0" as purchased), no registration key is issued and nothing is sold.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountApi extends Api {

    /** Keys each synced row must carry (the app reads them with getString) and the child lists. */
    private static final String[] MCQ_KEYS = {"StudentID", "BoardID", "MediumID", "SubjectID", "Timeleft", "AddType", "TestTime",
            "CreatedBy", "CreatedOn", "ModifiedBy", "ModifiedOn"};
    private static final String[] PAPER_KEYS = {"ExamTypePatternID", "StudentID", "PaperTypeID", "SubjectID", "TotalMarks", "Duration",
            "CreatedBy", "CreatedOn", "ModifiedBy", "ModifiedOn"};
    private static final String[] BOARD_KEYS = {"StudentID", "SubjectID", "BoardPaperID", "BoardPaperAnswers", "CreatedOn"};
    /** Row ids of the sending device's own database; another device gives its rows new ids. */
    private static final String[] LOCAL_IDS = {"StudentMCQTestHDRID", "TempMCQTestHDRID", "StudentMCQTestDTLID",
            "StudentMCQTestChapterID", "StudentMCQTestLevelID", "StudentQuestionPaperID", "StudentQuestionPaperDetailID",
            "StudentQuestionPaperChapterID", "StudentSetPaperQuestionTypeID", "StudentSetPaperDetailID",
            "ClassQuestionPaperSubQuestionID", "BoardPaperDownloadID"};

    AccountApi(Store store) {
        super(store);
    }

    @Override
    void register(Map<String, StubServer.Endpoint> e) {
        e.put("sendOtp", this::sendOtp);
        e.put("verifyOtp", this::verifyOtp);
        e.put("register", this::registerUser);
        e.put("update_profile", this::updateProfile);
        e.put("get_referral", this::referral);
        e.put("sendMcqDataLogin", r -> sync(r, store.mcqTests, "MCQLastSync", false));
        e.put("sendMcqDataLoginNew", r -> sync(r, store.mcqTests, "MCQLastSync", false));
        e.put("sendGanreatPaperLogin", r -> sync(r, store.papers, "GeneratePaperLastSync", false));
        e.put("sendGanreatPaperLoginNew", r -> sync(r, store.papers, "GeneratePaperLastSync", true));
        e.put("sendBoardPaperDownloadLogin", r -> sync(r, store.boardDownloads, "BoardPaperLastSync", false));
        e.put("querySendMail", this::query);
    }

    private String mobile(Req req) {
        return req.get("RegMobNo");
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : store.users.values()) {
            if (str(u, "RegMobNo").equals(mobile)) return u;
        }
        return null;
    }

    /** A new 4-digit OTP for the number, valid 10 minutes; it comes back in the answer (as an SMS would). */
    private JsonElement sendOtp(Req req) {
        String mobile = mobile(req);
        if (!mobile.matches("[0-9]{10}")) return fail("Enter a 10 digit mobile number");
        String otp = String.format("%04d", store.random.nextInt(10000));
        store.otps.put(mobile, new String[]{otp, Store.now().plusMinutes(10).format(Store.STAMP)});
        JsonObject o = ok("OTP sent to " + mobile);
        o.addProperty("Otp", otp);
        o.addProperty("IsRegistered", userByMobile(mobile) == null ? "0" : "1");
        return o;
    }

    /** Checks the OTP; a known number logs in (profile in data), a new one may now register. */
    private JsonElement verifyOtp(Req req) {
        String mobile = mobile(req);
        String otp = req.get("Otp");
        String[] sent = store.otps.get(mobile);
        if (sent == null) return fail("Request an OTP first");
        if (LocalDateTime.now().isAfter(LocalDateTime.parse(sent[1], Store.STAMP))) return fail("The OTP has expired");
        if (!sent[0].equals(otp)) return fail("Invalid OTP");
        store.otps.remove(mobile);
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            store.verifiedMobiles.put(mobile, Store.now().format(Store.STAMP));
            JsonObject o = ok("Mobile number verified. Please register.");
            o.addProperty("IsRegistered", "0");
            return o;
        }
        startOver(str(user, "StudentID"));
        JsonObject o = ok("Login successful");
        o.addProperty("IsRegistered", "1");
        return withProfile(o, user, req);
    }

    /** Creates a demo user for a verified mobile number. */
    private JsonElement registerUser(Req req) {
        String mobile = mobile(req);
        if (!store.verifiedMobiles.containsKey(mobile)) return fail("Verify the mobile number with an OTP first");
        if (userByMobile(mobile) != null) return fail("This mobile number is already registered");
        String first = req.get("FirstName"), last = req.get("LastName");
        String email = req.get("EmailID");
        if (first.isEmpty() || last.isEmpty()) return fail("Enter your first and last name");
        if (!email.matches("^(.+)@(.+)$")) return fail("Enter a valid e-mail address");
        JsonObject standard = store.find("standards", "StandardID", req.get("StandardID"));
        if (standard == null) return fail("Choose your standard");
        JsonObject u = new JsonObject();
        u.addProperty("StudentID", String.valueOf(store.nextStudentId++));
        u.addProperty("RegMobNo", mobile);
        u.addProperty("FirstName", first);
        u.addProperty("LastName", last);
        u.addProperty("EmailID", email);
        u.addProperty("SchoolName", req.get("SchoolName"));
        u.addProperty("BoardID", str(standard, "BoardID"));
        u.addProperty("MediumID", str(standard, "MediumID"));
        u.addProperty("StandardID", str(standard, "StandardID"));
        u.addProperty("CreatedOn", Store.now().format(Store.STAMP));
        store.users.put(str(u, "StudentID"), u);
        store.verifiedMobiles.remove(mobile);
        return withProfile(ok("Registration successful"), u, req);
    }

    private static String referralCode(JsonObject u) {
        return "ISC" + str(u, "StudentID");
    }

    private JsonElement updateProfile(Req req) {
        JsonObject u = user(req);
        if (u == null) return fail("Unknown student");
        for (String key : new String[]{"FirstName", "LastName", "EmailID", "SchoolName", "Target", "PreviousTarget"}) {
            if (req.has(key) && !req.get(key).isEmpty()) u.addProperty(key, req.get(key));
        }
        if (!str(u, "EmailID").matches("^(.+)@(.+)$")) return fail("Enter a valid e-mail address");
        for (Map.Entry<String, Req.Upload> f : req.files.entrySet()) {
            String path = "profile/" + str(u, "StudentID") + "_" + f.getValue().fileName;
            store.files.put(path, f.getValue().bytes);
            u.addProperty("ProfileImage", path);
        }
        return withProfile(ok("Profile updated"), u, req);
    }

    private JsonElement referral(Req req) {
        JsonObject u = user(req);
        if (u == null) return fail("Unknown student");
        JsonObject o = ok("Your referral code");
        o.addProperty("ReferralCode", referralCode(u));
        return o;
    }

    /**
     * The profile under "data", with the names the login prefs and MainUser use. It is a
     * demo licence: Version "1", no RegKey, KeyStatus "0".
     */
    private JsonObject withProfile(JsonObject answer, JsonObject u, Req req) {
        JsonObject p = new JsonObject();
        String std = str(u, "StandardID");
        JsonObject standard = store.find("standards", "StandardID", std);
        JsonObject cls = store.find("classes", "StandardID", std);
        for (String key : new String[]{"StudentID", "FirstName", "LastName", "EmailID", "RegMobNo", "SchoolName", "BoardID", "MediumID",
                "StandardID", "Target", "CreatedOn"}) {
            p.addProperty(key, str(u, key));
        }
        p.addProperty("StudentCode", "STU" + str(u, "StudentID"));
        p.addProperty("Guid", UUID.nameUUIDFromBytes(("student-" + str(u, "StudentID")).getBytes()).toString());
        p.addProperty("Institutename", str(u, "SchoolName"));
        p.addProperty("BoardName", str(store.find("boards", "BoardID", str(u, "BoardID")), "BoardName"));
        p.addProperty("MediumName", str(store.find("mediums", "MediumID", str(u, "MediumID")), "MediumName"));
        p.addProperty("StandardName", str(standard, "StandardName"));
        p.addProperty("ClassID", str(cls, "ClassID"));
        p.addProperty("ClassName", str(cls, "ClassName"));
        p.addProperty("BranchID", str(cls, "BranchID"));
        p.addProperty("BatchID", str(cls, "BatchID"));
        p.addProperty("ClassLogo", cls == null ? "" : req.fileUrl("class/" + str(cls, "ClassLogo")));
        List<String> subjects = new ArrayList<>();
        for (JsonObject s : store.where("subjects", s -> str(s, "StandardID").equals(std))) subjects.add(str(s, "SubjectID"));
        p.addProperty("subjects", String.join(",", subjects));
        p.addProperty("lblTarget", str(u, "Target"));
        p.addProperty("lblPrviousTarget", str(u, "PreviousTarget"));
        p.addProperty("ProfileImage", str(u, "ProfileImage").isEmpty() ? "" : req.fileUrl(str(u, "ProfileImage")));
        p.addProperty("ReferralCode", referralCode(u));
        p.addProperty("ISEvaluter", cls == null ? "0" : "1");
        p.addProperty("Version", "1");
        p.addProperty("KeyStatus", "0");
        p.addProperty("RegKey", "");
        answer.add("data", p);
        return answer;
    }

    /** After a login the device starts empty, so each sync stream sends it everything again. */
    private void startOver(String studentId) {
        store.mcqTests.delivered.remove(studentId);
        store.papers.delivered.remove(studentId);
        store.boardDownloads.delivered.remove(studentId);
    }

    /**
     * POST_WITH_JSON upload (StudID, action, data = JSON array). The rows are stored; the answer gives the
     * sync time and, in data[], this student's stored rows the device has not been sent yet (all of them
     * with fullCopy, for the request whose reply replaces the local tables).
     */
    private JsonElement sync(Req req, Store.SyncStream stream, String syncKey, boolean fullCopy) {
        JsonElement parsed;
        try {
            String data = req.get("data");
            parsed = JsonParser.parseString(data.isEmpty() ? "[]" : data);
        } catch (RuntimeException e) {
            return fail("data is not valid JSON");
        }
        if (!parsed.isJsonArray()) return fail("data must be a JSON array");
        JsonArray uploaded = parsed.getAsJsonArray();
        String student = req.get("StudID");
        if (student.isEmpty()) return fail("StudID is required");
        boolean mcq = stream == store.mcqTests;
        String[] keys = mcq ? MCQ_KEYS : stream == store.papers ? PAPER_KEYS : BOARD_KEYS;
        String[] lists = mcq ? new String[]{"chapterArray", "detailArray", "levelArray"}
                : stream == store.papers ? new String[]{"chapterArray", "detailArray", "queTypeArray"} : new String[0];
        List<JsonObject> sentNow = new ArrayList<>();
        for (JsonElement el : uploaded) {
            if (!el.isJsonObject()) continue;
            JsonObject row = el.getAsJsonObject().deepCopy();
            row.addProperty("StudentID", student);
            complete(row, keys, lists);
            JsonObject same = findSame(stream, row, keys);
            if (same == null) {
                row.addProperty("_seq", ++stream.seq);
                stream.rows.add(row);
                same = row;
            }
            sentNow.add(same);
        }
        int delivered = stream.delivered.getOrDefault(student, 0);
        JsonArray out = new JsonArray();
        for (JsonObject row : stream.rows) {
            if (!str(row, "StudentID").equals(student)) continue;
            if (fullCopy || (Store.num(row, "_seq") > delivered && !sentNow.contains(row))) out.add(forDevice(row));
        }
        stream.delivered.put(student, stream.seq);
        JsonObject o = ok(uploaded.size() + " received, " + out.size() + " sent");
        // the device uploads rows created after this time next time (CreatedOn > last sync)
        o.addProperty(syncKey, LocalDateTime.now().format(Store.STAMP));
        o.add("data", out); // model.MainData reads an array under data as the MCQ test headers
        return o;
    }

    /**
     * Fills the keys and child lists the app reads (getString / getJSONArray) where the device's Gson left a
     * null field out, down to the children's own keys.
     */
    private static void complete(JsonObject row, String[] keys, String[] lists) {
        fill(row, keys);
        for (String list : lists) {
            if (!row.has(list) || !row.get(list).isJsonArray()) row.add(list, new JsonArray());
            for (JsonElement child : row.getAsJsonArray(list)) {
                if (!child.isJsonObject()) continue;
                JsonObject c = child.getAsJsonObject();
                switch (list) {
                    case "chapterArray":
                        fill(c, "ChapterID");
                        break;
                    case "levelArray":
                        fill(c, "LevelID");
                        break;
                    case "queTypeArray":
                        fill(c, "QuestionTypeID", "TotalAsk", "ToAnswer", "TotalMark");
                        if (!c.has("setdetailArray") || !c.get("setdetailArray").isJsonArray()) c.add("setdetailArray", new JsonArray());
                        for (JsonElement d : c.getAsJsonArray("setdetailArray")) {
                            if (d.isJsonObject()) subQuestions(fill(d.getAsJsonObject(), "MQuestionID"));
                        }
                        break;
                    default: // detailArray: an MCQ answer row or a paper question row
                        if (row.has("PaperTypeID")) {
                            subQuestions(fill(c, "ExamTypePatternDetailID", "MasterorCustomized", "MQuestionID", "CQuestionID"));
                        } else {
                            fill(c, "QuestionID", "AnswerID", "IsAttempt", "srNo", "QuestionTime", "CreatedBy", "CreatedOn",
                                    "ModifiedBy", "ModifiedOn");
                        }
                }
            }
        }
    }

    private static void subQuestions(JsonObject o) {
        if (!o.has("subQuesArray") || !o.get("subQuesArray").isJsonArray()) o.add("subQuesArray", new JsonArray());
        for (JsonElement s : o.getAsJsonArray("subQuesArray")) {
            if (s.isJsonObject()) fill(s.getAsJsonObject(), "MPSQID");
        }
    }

    private static JsonObject fill(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!o.has(k) || o.get(k).isJsonNull()) o.addProperty(k, "");
        }
        return o;
    }

    /** A row uploaded before (same student, keys and creation time), so a resent row is kept once. */
    private static JsonObject findSame(Store.SyncStream stream, JsonObject row, String[] keys) {
        for (JsonObject old : stream.rows) {
            boolean same = true;
            for (String k : keys) {
                if (!k.startsWith("Modified") && !str(old, k).equals(str(row, k))) {
                    same = false;
                    break;
                }
            }
            if (same) return old;
        }
        return null;
    }

    /** A copy without the server's sequence number and without the sending device's row ids. */
    private static JsonObject forDevice(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.remove("_seq");
        stripIds(copy);
        return copy;
    }

    private static void stripIds(JsonObject o) {
        for (String id : LOCAL_IDS) o.remove(id);
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement child : e.getValue().getAsJsonArray()) {
                    if (child.isJsonObject()) stripIds(child.getAsJsonObject());
                }
            }
        }
    }

    private JsonElement query(Req req) {
        String message = req.get("Message");
        String email = req.get("EmailID");
        if (message.isEmpty()) return fail("Please write your query");
        JsonObject q = new JsonObject();
        q.addProperty("QueryID", String.valueOf(store.queries.size() + 1));
        q.addProperty("StudentID", req.student());
        q.addProperty("EmailID", email);
        q.addProperty("Message", message);
        q.addProperty("CreatedOn", Store.now().format(Store.STAMP));
        store.queries.add(q);
        return ok("Your query has been received");
    }
}

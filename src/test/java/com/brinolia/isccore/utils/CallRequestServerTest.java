package com.brinolia.isccore.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.model.ImageDataModel;
import com.brinolia.isccore.model.MainData;
import com.brinolia.isccore.model.MainUser;
import com.brinolia.isccore.model.McqQuestion;
import com.brinolia.isccore.model.StudentQuestionPaper;
import com.brinolia.isccore.model.StudentQuestionPaperChapter;
import com.brinolia.isccore.model.StudentSetPaperDetail;
import com.brinolia.isccore.model.StudentSetPaperQuestionType;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * Requests sent by the app's own CallRequest through its own transports, answered by the stand-in server
 * (stubs/server), and read the way the screens that send them read them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // App joins the build with its missing classes
public class CallRequestServerTest {

    /** Stands in for the screen that sends a request: keeps each answer it gets. */
    public static class Screen extends Activity implements AsynchTaskListner, AsyncTaskListner {
        final Map<Constant.REQUESTS, String> answers = new EnumMap<>(Constant.REQUESTS.class);

        @Override
        public void onTaskCompleted(String result, Constant.REQUESTS request) {
            answers.put(request, result == null ? "" : result);
        }

        @Override
        public void onProgressUpdate(String chatId, int counts) {
        }

        @Override
        public void onProgressComplete(String chatId, String result, Constant.REQUESTS request) {
        }
    }

    private String base;
    private Screen screen;

    @Before
    public void setUp() throws Exception {
        base = "http://127.0.0.1:" + StubServer.shared() + "/web_services/";
        // Constant keeps the address it read first; an earlier test of this JVM may have loaded it
        Constant.HTTP = base;
        Constant.HTTPS = base;
        MainUser.setBoardID("1");
        MainUser.setMediumID("1");
        MainUser.setStandardID("10");
        MainUser.setSubjects("1,2");
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    /** Runs the main looper until the request's answer has arrived. */
    private String await(Constant.REQUESTS request) throws InterruptedException {
        for (int i = 0; i < 500 && !screen.answers.containsKey(request); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        String answer = screen.answers.remove(request);
        assertNotNull("no answer to " + request, answer);
        return answer;
    }

    @Test
    public void mcqQuestionsDownloadPageByPageUpToTheTableCount() throws Exception {
        MainUser.setStudentId("1001");
        new CallRequest(screen).getTableRecords();
        MainData records = LoganSquare.parse(await(Constant.REQUESTS.getTableRecords), MainData.class);
        assertTrue(records.isStatus());
        int expected = records.getData().getMcqquestion();

        int last = -1, pages = 0, rows = 0;
        while (true) {
            new CallRequest(screen).getMcqQuetions(last);
            List<McqQuestion> page = LoganSquare.parseList(new JSONArray(await(Constant.REQUESTS.getMcqQuetions)).toString(),
                    McqQuestion.class);
            if (page.isEmpty()) break;
            pages++;
            for (McqQuestion q : page) {
                int id = Integer.parseInt(q.getMCQQuestionID());
                assertTrue("ids after the last one, in order", id > last);
                assertEquals("only the student's standard", "10", q.StandardID);
                last = id;
                rows++;
            }
        }
        assertTrue(pages > 1);
        assertEquals(expected, rows);
    }

    @Test
    public void uploadedGeneratedPaperComesBackInTheFullCopy() throws Exception {
        MainUser.setStudentId("2001");
        StudentQuestionPaper paper = new StudentQuestionPaper();
        paper.StudentQuestionPaperID = 7;
        paper.setStudentID("2001");
        paper.setSubjectID("1");
        paper.setPaperTypeID("3");
        paper.setTotalMarks("2");
        paper.setCreatedOn("2024-01-02 10:00:00");
        StudentQuestionPaperChapter chapter = new StudentQuestionPaperChapter();
        chapter.ChapterID = "101";
        paper.chapterArray.add(chapter);
        StudentSetPaperQuestionType type = new StudentSetPaperQuestionType();
        type.QuestionTypeID = "11";
        type.TotalAsk = "2";
        type.ToAnswer = "2";
        StudentSetPaperDetail detail = new StudentSetPaperDetail();
        detail.setMQuestionID("1");
        type.setdetailArray.add(detail);
        paper.queTypeArray.add(type);
        String json = new GsonBuilder().create().toJsonTree(Collections.singletonList(paper)).getAsJsonArray().toString();

        new CallRequest(screen).sendGanreatPaperLoginNew(json);
        JSONObject reply = new JSONObject(await(Constant.REQUESTS.sendGanreatPaperNew));
        assertTrue(reply.getBoolean("status"));
        assertFalse(reply.getString("GeneratePaperLastSync").isEmpty());

        // later, with nothing new to send (e.g. after a reinstall), the full copy still holds the paper
        new CallRequest(screen).sendGanreatPaperLoginNew("[]");
        List<StudentQuestionPaper> back = LoganSquare.parseList(
                new JSONObject(await(Constant.REQUESTS.sendGanreatPaperNew)).getJSONArray("data").toString(), StudentQuestionPaper.class);
        assertEquals(1, back.size());
        StudentQuestionPaper copy = back.get(0);
        assertEquals("the device's own row id stays on the device", -1, copy.getStudentQuestionPaperID());
        assertEquals("3", copy.getPaperTypeID());
        assertEquals("101", copy.getChapterArray().get(0).ChapterID);
        assertEquals("1", copy.getQueTypeArray().get(0).getSetdetailArray().get(0).getMQuestionID());
    }

    @Test
    public void answerSheetPhotosSentAsMultipartAreStoredAndServed() throws Exception {
        MainUser.setStudentId("2002");
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 0, (byte) 0xff};
        File file = File.createTempFile("sheet", ".png");
        Files.write(file.toPath(), photo);
        List<ImageDataModel> images = new ArrayList<>();
        images.add(new ImageDataModel(file.getAbsolutePath(), "1", file));
        images.add(new ImageDataModel(file.getAbsolutePath(), "2", null));

        new CallRequest(screen).UploadPaperImages(images, "1");
        JSONObject reply = new JSONObject(await(Constant.REQUESTS.UploadPaperImages));
        assertTrue(reply.getString("message"), reply.getBoolean("status"));

        JSONObject stored = new JSONObject(new String(fetch(base + "get_uploaded_paper_images?PaperID=1&StudentID=2002"),
                StandardCharsets.UTF_8));
        JSONArray files = stored.getJSONArray("data");
        assertEquals(2, files.length());
        assertArrayEquals(photo, fetch(files.getJSONObject(1).getString("FileUrl")));
    }

    @Test
    public void otpLoginGivesTheDemoProfileOnlyForTheRightCode() throws Exception {
        String otp = post("sendOtp", "RegMobNo=9000000001").getString("Otp");
        String wrong = otp.equals("0000") ? "1111" : "0000";
        assertFalse(post("verifyOtp", "RegMobNo=9000000001&Otp=" + wrong).getBoolean("status"));

        JSONObject login = post("verifyOtp", "RegMobNo=9000000001&Otp=" + otp);
        assertTrue(login.getBoolean("status"));
        JSONObject profile = login.getJSONObject("data");
        assertEquals("1001", profile.getString("StudentID"));
        assertEquals("a demo licence, never the purchased \"0\"", "1", profile.getString("Version"));
        assertEquals("no key is issued", "", profile.getString("RegKey"));
        assertFalse("the code works once", post("verifyOtp", "RegMobNo=9000000001&Otp=" + otp).getBoolean("status"));
    }

    private JSONObject post(String endpoint, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + endpoint).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(read(c), StandardCharsets.UTF_8));
    }

    private static byte[] fetch(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static byte[] read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}

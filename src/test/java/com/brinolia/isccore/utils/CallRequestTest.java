/*
 * Checks one paged MCQ download request end to end. A JDK HttpServer on a free local port records
 * each request's method, path and body in a queue and answers "[]". The test points Constant.HTTP
 * and HTTPS at that server, sets the MainUser fields and calls CallRequest.getMcqQuetions(120). It
 * then decodes the recorded form body and checks each field, and waits until the Screen listener
 * receives the reply. The finally block puts back the old addresses, blanks the MainUser fields
 * and stops the server, because these are static and other tests in the same JVM share them.
 */
package com.brinolia.isccore.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;

import com.brinolia.isccore.custominterface.AsynchTaskListner;
import com.brinolia.isccore.model.MainUser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** One paged download request, as MySecureAsynchHttpRequest sends it to a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallRequestTest {

    /**
     * Serves CallRequest as both its context, wrapping the test application, and its completion
     * listener, keeping the last result and request type it was handed.
     */
    static class Screen extends ContextWrapper implements AsynchTaskListner {
        String result;
        Constant.REQUESTS request;

        Screen() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onTaskCompleted(String httpResult, Constant.REQUESTS request) {
            this.result = httpResult;
            this.request = request;
        }
    }

    @Test
    public void mcqQuestionPagePostsUserIdsAndLastIdToItsEndpoint() throws Exception {
        BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler runs on the server's thread, so the blocking queue is how the recorded
            // request reaches the test thread.
            received.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    new String(exchange.getRequestBody().readAllBytes(), UTF_8)});
            byte[] reply = "[]".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // Saved first so the finally block can restore them even when an assertion fails.
        String oldHttp = Constant.HTTP, oldHttps = Constant.HTTPS;
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/web_services/";
            Constant.HTTP = base;
            Constant.HTTPS = base;
            MainUser.setStudentId("7");
            MainUser.setBoardID("1");
            MainUser.setMediumID("2");
            MainUser.setStandardID("3");
            MainUser.setSubjects("4,5");
            Screen screen = new Screen();

            new CallRequest(screen).getMcqQuetions(120);

            // Waits up to 20 seconds; a null result fails with a message instead of hanging the
            // test.
            String[] sent = received.poll(20, TimeUnit.SECONDS);
            assertNotNull("no request reached the server", sent);
            assertEquals("POST", sent[0]);
            assertEquals("/web_services/getMcqQuetions", sent[1]);
            Map<String, String> form = new HashMap<>();
            for (String pair : sent[2].split("&")) {
                // A limit of 2 keeps any '=' inside a value, so "LastID=120" gives LastID → "120".
                // A pair with no '=' maps to "".
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            assertEquals("7", form.get("StudentID"));
            assertEquals("1", form.get("BoardID"));
            assertEquals("2", form.get("MediumID"));
            assertEquals("3", form.get("StandardID"));
            assertEquals("4,5", form.get("SubjectIDs"));
            assertEquals("120", form.get("LastID"));

            // Idles the main looper and sleeps 50 ms per round, up to 200 rounds (about 10
            // seconds), so a reply handed to the main thread can reach the listener.
            for (int i = 0; i < 200 && screen.request == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertEquals(Constant.REQUESTS.getMcqQuetions, screen.request);
            assertEquals("[]", screen.result);
        } finally {
            Constant.HTTP = oldHttp;
            Constant.HTTPS = oldHttps;
            MainUser.setStudentId("");
            MainUser.setBoardID("");
            MainUser.setMediumID("");
            MainUser.setStandardID("");
            MainUser.setSubjects("");
            server.stop(0);
        }
    }
}

/*
 * Runs an HTTP request off the main thread and reports the response text to a listener. A
 * constructor takes its settings from a string map and pulls out the control keys chatId, show and
 * header. It then shows a progress dialog and starts the inner MyRequest task, or, with no
 * network, calls onTaskCompleted with null at once and shows a toast. MyRequest sends a form POST,
 * a GET with a query string or a multipart POST, chosen by post_type, and returns the body, the
 * string 401 for that status, or null on failure. Its onPostExecute, on the main thread, logs the
 * user out on 401 and otherwise passes the result to the listener.
 */
package com.brinolia.isccore.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.brinolia.isccore.App;
import com.brinolia.isccore.activity.MobiLoginActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Creating an instance is enough to send the request, since each constructor starts a MyRequest
 * itself after the network check.
 */
public class AsyncHttpRequest extends AsyncTask<Map<String, String>, Void, String> {

    public Context ct;
    /**
     * Picks the branch in MyRequest.doInBackground: form POST, GET with query string, or multipart
     * POST; any other value ends in a null result.
     */
    public Constant.POST_TYPE post_type;
    /**
     * Not used to build the request; it is only handed back to the listener so one listener can
     * tell its requests apart.
     */
    public Constant.REQUESTS request;
    public Map<String, String> map;
    /**
     * Taken by casting the Context or Fragment given to the constructor, so that object must
     * implement AsyncTaskListner or construction throws ClassCastException.
     */
    public AsyncTaskListner aListner;
    public Fragment ft;
    /**
     * Empty unless the map had a chatId entry; a non-empty value makes onPostExecute call
     * onProgressComplete instead of onTaskCompleted.
     */
    public String chatId = "";
    public SharedPreferences sharedpreferences;
    public SharedPreferences.Editor editor;
    /**
     * token and user_id are read only when the map has a header key, whatever its value; they then
     * go out as the login-token and user-id headers in all three branches.
     */
    public String token;
    public String user_id;
    public boolean header = false;

    /**
     * The map is changed in place and then shared with the worker: chatId is removed so it is
     * never sent, while show, header, token and user_id stay in it and go out as ordinary
     * parameters alongside the headers.
     */
    public AsyncHttpRequest(Context ct, Constant.REQUESTS request, Constant.POST_TYPE post_type, Map<String, String> map) {
        this.ct = ct;
        this.request = request;
        this.map = map;
        aListner = (AsyncTaskListner) ct;
        this.post_type = post_type;

        if (map.containsKey("chatId")) {
            chatId = map.get("chatId");
            map.remove("chatId");
        }

        if (Utils.isNetworkAvailable(this.ct)) {
            // Any show entry, whatever its value, suppresses the progress dialog.
            if (!map.containsKey("show")) {
                Utils.showSimpleSpinProgressDialog(ct, "Please Wait..");
            }
            if (map.containsKey("header")) {
                header = true;
                token = map.get("token");
                user_id = map.get("user_id");
            }
            // The worker gets this same map object, so the GET branch's removal of url is also
            // seen through the map field afterwards.
            new MyRequest().execute(this.map);
        } else {
            // Without a network the listener is called synchronously, before the constructor
            // returns, with a null result; this goes to onTaskCompleted even when a chatId was
            // given.
            aListner.onTaskCompleted(null, request);
            Utils.showToast("No Internet, Please try again later", this.ct);
        }

    }

    /**
     * Same flow as the Context constructor, with the Fragment as listener and its activity as
     * context for the dialog, the toast and the later 401 logout, so the fragment should be
     * attached when this runs.
     */
    public AsyncHttpRequest(Fragment ft, Constant.REQUESTS request, Constant.POST_TYPE post_type, Map<String, String> map) {
        this.ft = ft;
        this.ct = this.ft.getActivity();
        this.request = request;
        this.map = map;
        aListner = (AsyncTaskListner) ft;
        this.post_type = post_type;
        if (map.containsKey("chatId")) {
            chatId = map.get("chatId");
            map.remove("chatId");
        }
        if (Utils.isNetworkAvailable(ft.getActivity())) {
            if (!map.containsKey("show")) {
                Utils.showSimpleSpinProgressDialog(ft.getActivity(), "Please Wait..");
            }
            if (map.containsKey("header")) {
                header = true;
                token = map.get("token");
                user_id = map.get("user_id");
            }
            new MyRequest().execute(this.map);
        } else {
            aListner.onTaskCompleted(null, request);
            Utils.showToast("No Internet, Please try again later", ft.getActivity());
        }
    }

    public DefaultHttpClient HostVerifier() {
        X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

        DefaultHttpClient client = new DefaultHttpClient();

        SchemeRegistry registry = new SchemeRegistry();
        SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
        socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameVerifier);
        registry.register(new Scheme("https", socketFactory, 443));
        SingleClientConnManager cm = new SingleClientConnManager(client.getParams(), registry);
        DefaultHttpClient httpClient = new DefaultHttpClient(cm, client.getParams());
        // Also used as the default verifier for HttpsURLConnection
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        return httpClient;
    }

    /**
     * Gives each request a fresh client using HTTP/1.1 with UTF-8 as the content charset; if
     * setting the parameters throws, a client with default parameters is returned instead.
     */
    public DefaultHttpClient getNewHttpClient() {
        try {
            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            return new DefaultHttpClient(params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    /**
     * True when the key contains image in any case, for example userImage or COVER_IMAGE;
     * otherwise only the exact names profile_picture, photo_id, profile_pic and ProfilePic match,
     * ignoring case, so keys such as photo or avatar are sent as text fields.
     */
    public boolean matchKeysForImages(String m) {

        Pattern pattern = Pattern.compile(Pattern.quote("image"), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(m);
        boolean found = matcher.find();
        if (found) {
            return true;
        } else if (m.contains("image") || m.equalsIgnoreCase("profile_picture") || m.equalsIgnoreCase("photo_id") ||
                m.equalsIgnoreCase("Image") || m.equalsIgnoreCase("profile_pic") || m.equalsIgnoreCase("ProfilePic")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected String doInBackground(Map<String, String>... params) {
        return null;
    }

    /**
     * Reads post_type, header, token, user_id, chatId, aListner and ct from the enclosing
     * instance; the constructor sets them all before calling execute, so the worker sees them
     * filled.
     */
    class MyRequest extends AsyncTask<Map<String, String>, Integer, String> {

        /**
         * Set only in the multipart branch and replaced on each run.
         */
        MyCustomMultiPartEntity reqEntity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(Map<String, String>... mapRequest) {
            // mapRequest[0] is the constructor's map; its url entry is the full request address.
            System.out.println("::urls ::" + mapRequest[0].get("url"));

            String auth = "YOUR_API_USER:YOUR_API_PASSWORD";
            byte[] data = auth.getBytes();
            // NO_WRAP keeps the Base64 text on one line, since a line break inside a header value
            // would split the header.
            String authorization = "Basic " + Base64.encodeToString(data, Base64.NO_WRAP);

            String result = "";
            try {
                // Each case returns its own result; the multipart branch after a caught
                // IOException, any other post_type and any exception thrown in a branch all fall
                // through to the final return null.
                switch (post_type) {
                    case POST:
                        System.out.println("new Requested URL >> " + mapRequest[0].get("url"));
                        String log = "\n\n\n\n URL : " + mapRequest[0].get("url");

                        HttpPost httppost = new HttpPost(mapRequest[0].get("url"));

                        // setHeader replaces any existing Authorization header while addHeader
                        // appends; the same headers are set in all three branches.
                        httppost.setHeader("Authorization", authorization);
                        httppost.addHeader("X-FEDERAL-API-KEY", "YOUR_API_KEY");

                        if (header) {
                            httppost.addHeader("X-FEDERAL-LOGIN-TOKEN", token);
                            httppost.addHeader("USER-ID", user_id);
                        }
                        HttpPost httppost2 = httppost;
                        DefaultHttpClient httpClient = getNewHttpClient();

                        // The "url" entry is sent along with the form fields
                        ArrayList<NameValuePair> masterDatum = new ArrayList<NameValuePair>();
                        List<String> keys = new ArrayList<String>(mapRequest[0].keySet());
                        for (String l : keys) {
                            System.out.println(l + "====>" + mapRequest[0].get(l));
                            log += "\n" + l + "====>" + mapRequest[0].get(l);
                            // Every entry is sent, including url and the control keys show,
                            // header, token and user_id when present.
                            masterDatum.add(new BasicNameValuePair(l, mapRequest[0].get(l)));
                        }

                        // Encodes the pairs as an application/x-www-form-urlencoded body in UTF-8.
                        httppost2.setEntity(new UrlEncodedFormEntity(masterDatum, "UTF-8"));
                        System.out.println("Final URI::" + httppost2.getEntity().toString());
                        HttpResponse response = httpClient.execute(httppost2);
                        int sCode = response.getStatusLine().getStatusCode();

                        System.out.println("Response code:::" + sCode);

                        // Only 401 is singled out: the body is not read, and onPostExecute treats
                        // the literal string 401 as a logout signal. Every other status, 404 or
                        // 500 included, returns its body as a normal result, so the listener must
                        // inspect the text.
                        if (sCode == 401)
                            return "401";

                        HttpEntity httpEntity = response.getEntity();
                        result = EntityUtils.toString(httpEntity);
                        log += "\nResponse====>" + result;
                        return result;
                    case GET:
                        HttpGet httpGet;

                        DefaultHttpClient httpClient2 = getNewHttpClient();

                        String httpPost = mapRequest[0].get("url");

                        System.out.println();
                        String log2 = "\n\n\n\n URL : " + mapRequest[0].get("url");

                        // Unlike POST, url is removed before the rest becomes the query, so it is
                        // not repeated as a parameter; the removal also changes the shared map.
                        mapRequest[0].remove("url");

                        List<String> values1 = new ArrayList<String>(mapRequest[0].values());

                        List<String> keys1 = new ArrayList<String>(mapRequest[0].keySet());
                        // Remaining entries are appended to the url as a query string, each name
                        // and value URL-encoded.
                        if (!values1.isEmpty() && !httpPost.contains("?"))
                            httpPost += "?";
                        // Example: url /list with entries a=1 and q=x y gives /list?a=1&q=x+y,
                        // since URLEncoder writes a space as a plus; the pair order follows the
                        // map's iteration order.
                        for (int i = 0; i < values1.size(); i++) {
                            System.out.println();
                            System.out.println(keys1.get(i) + "====>" + values1.get(i));
                            httpPost = httpPost + URLEncoder.encode(keys1.get(i), "UTF-8") + "=" + URLEncoder.encode(values1.get(i), "UTF-8");
                            log2 += "\n" + keys1.get(i) + "====>" + values1.get(i);
                            // The ampersand goes between pairs only, so a single entry gives ?a=1
                            // with no trailing separator.
                            if (i < values1.size() - 1)
                                httpPost += "&";
                        }
                        System.out.println("URL====>" + httpPost);
                        httpGet = new HttpGet(httpPost);

                        httpGet.setHeader("Authorization", authorization);
                        httpGet.addHeader("X-FEDERAL-API-KEY", "YOUR_API_KEY");
                        if (header) {
                            httpGet.addHeader("X-FEDERAL-LOGIN-TOKEN", token);
                            httpGet.addHeader("USER-ID", user_id);
                        }


                        HttpResponse resp2 = httpClient2.execute(httpGet);
                        int scode = resp2.getStatusLine().getStatusCode();
                        HttpEntity respEntity = resp2.getEntity();
                        System.out.println("Response code:::" + scode);

                        if (scode == 401) {
                            return "401";
                        }

                        result = EntityUtils.toString(respEntity);
                        log2 += "\nResponse====>" + result;
                        System.out.println("Response====>" + result);

                        return result;
                    // Sends a multipart form in which image-like keys become file parts and all
                    // other keys, url included, become text parts.
                    case POST_WITH_IMAGE:
                        try {
                            DefaultHttpClient httpClient1 = getNewHttpClient();

                            HttpPost multipartPost = new HttpPost(mapRequest[0].get("url"));

                            multipartPost.setHeader("Authorization", authorization);
                            multipartPost.addHeader("X-FEDERAL-API-KEY", "YOUR_API_KEY");

                            if (header) {
                                multipartPost.addHeader("X-FEDERAL-LOGIN-TOKEN", token);
                                multipartPost.addHeader("USER-ID", user_id);
                            }

                            // The progress callback is empty, so upload progress is not reported;
                            // nothing in this class calls the listener's onProgressUpdate.
                            reqEntity = new MyCustomMultiPartEntity(new MyCustomMultiPartEntity.ProgressListener() {
                                @Override
                                public void transferred(long num) {
                                }
                            });

                            HttpContext localContext = new BasicHttpContext();

                            List<String> keys2 = new ArrayList<String>(mapRequest[0].keySet());
                            for (String s : keys2) {
                                System.out.println();
                                System.out.println(s + "====>" + mapRequest[0].get(s));
                                // An image key whose value is null or at most one character long
                                // adds no part at all, so the server does not see that field.
                                if (matchKeysForImages(s)) {
                                    // Image keys hold a local file path
                                    if (mapRequest[0].get(s) != null && mapRequest[0].get(s).length() > 1) {
                                        System.out.println("in inner if");
                                        File sourceFile = new File(mapRequest[0].get(s));
                                        // Every file is declared as image/png whatever its real
                                        // format, and the part's filename is the last segment of
                                        // the path.
                                        String contentType = "image/png";

                                        FileBody fileBody = new FileBody(sourceFile, sourceFile.getName(),
                                                contentType, "UTF-8");
                                        reqEntity.addPart(s, fileBody);
                                    }

                                } else {
                                    // A null text value is sent as an empty string so the field
                                    // still appears in the form.
                                    if (mapRequest[0].get(s) == null) {
                                        reqEntity.addPart(s, new StringBody(""));
                                    } else {
                                        reqEntity.addPart(s, new StringBody(mapRequest[0].get(s), StandardCharsets.UTF_8));
                                    }

                                }
                            }
                            multipartPost.setEntity(reqEntity);
                            HttpResponse response1 = httpClient1.execute(multipartPost, localContext);
                            BufferedReader r = new BufferedReader(new InputStreamReader(response1.getEntity().getContent(),
                                    "UTF-8"));
                            String sResponse;
                            StringBuilder sb = new StringBuilder();
                            int sCode2 = response1.getStatusLine().getStatusCode();
                            System.out.println("Response code:::" + sCode2);

                            // The reader is already open; on 401 it is closed and the body is not read.
                            if (sCode2 == 401) {
                                r.close();
                                return "401";
                            }

                            // readLine drops line breaks, so a multi-line body comes back joined:
                            // lines ab and cd become abcd.
                            while ((sResponse = r.readLine()) != null) {
                                sb = sb.append(sResponse);
                            }
                            r.close();
                            result = sb.toString();

                            System.out.println("Response ::" + result);
                            return result;

                        } catch (IOException e) {
                            // An IOException in the multipart branch is only logged. The method
                            // then returns null, which onPostExecute hands to the listener.
                            android.util.Log.d("ExPostActivity", e.getMessage());
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // The null returned below reaches the listener from onPostExecute, on the main
                // thread.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // A null result (a failed request) goes to the listener like any other.
                if ("401".equals(result)) {
                    System.out.println("logout:::::::::::::::");

                    // On 401 the listener is not called at all; every entry in the App.myPref
                    // preferences is erased with a synchronous commit, and the login screen starts
                    // as a new task with the old task cleared, so going back cannot return to it.
                    sharedpreferences = ct.getSharedPreferences(App.myPref, Context.MODE_PRIVATE);
                    editor = sharedpreferences.edit();
                    editor.clear();
                    editor.commit();
                    Intent i = new Intent(ct, MobiLoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ct.startActivity(i);


                } else {
                    if (!chatId.isEmpty())
                        aListner.onProgressComplete(chatId, result, request);
                    else
                        aListner.onTaskCompleted(result, request);
                }
                super.onPostExecute(result);
            } catch (Exception e) {
                // An exception thrown inside a listener callback is caught and printed here, so it
                // does not propagate on the main thread.
                e.printStackTrace();
            }
        }
    }
}

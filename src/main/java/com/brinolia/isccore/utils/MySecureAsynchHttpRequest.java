/*
 * Sends one HTTP request per instance on a background AsyncTask and hands the response body back
 * to the Fragment or Context that created it, which has to implement AsynchTaskListner. Either
 * constructor stores the request tag, POST_TYPE and parameter map, drops a "show" entry, and
 * starts MyRequest at once when the network is available; otherwise it reports a null result
 * straight away and posts a MessageEvent. doInBackground takes the target from the map's "url"
 * entry and, depending on POST_TYPE, builds a form POST, a multipart upload, a query-string GET or
 * a fixed three-field POST. I/O failures are posted to EventBus as a MessageEvent carrying the
 * exception, and onPostExecute then passes whatever result string is left to the listener.
 */
package com.brinolia.isccore.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.brinolia.isccore.custominterface.AsynchTaskListner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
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
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.greenrobot.eventbus.EventBus;

public class MySecureAsynchHttpRequest {

    /**
     * Only one of ft and ct is set, depending on which constructor ran; the other stays null.
     */
    public Fragment ft;
    public Context ct;

    /**
     * The fragment itself is cast to AsynchTaskListner, so a fragment that does not implement it
     * throws ClassCastException here. The map is kept by reference and edited later ("show"
     * removed here, "url" removed in some cases), so the caller sees those changes.
     */
    public MySecureAsynchHttpRequest(Fragment ft , Constant.REQUESTS request , Constant.POST_TYPE post_type, Map<String, String> map){
        this.ft= ft;
        this.request= request;
        this.map=map;
        this.aListner  = (AsynchTaskListner) ft;
        this.post_type=post_type;
        if(Utils.isNetworkAvailable(ft.getActivity())) {
            if (map.containsKey("show")) {
                this.map.remove("show");
            }
            // The task starts inside the constructor, so creating the object is enough to send the
            // request; this.map becomes params[0] in doInBackground.
            new MyRequest().execute(this.map);
        } else {
            // With no network the listener is called synchronously, before the constructor
            // returns, with a null response.
            aListner.onTaskCompleted(null, request);
            EventBus.getDefault().post(new MessageEvent(null,true));
        }
    }


    /**
     * Same flow as the Fragment constructor, but the Context must implement AsynchTaskListner and
     * is passed directly to the network check.
     */
    public MySecureAsynchHttpRequest(Context ct , Constant.REQUESTS request , Constant.POST_TYPE post_type, Map<String, String> map){
        this.ct=ct;
        this.request= request;
        this.map=map;
        this.aListner  = (AsynchTaskListner) ct;
        this.post_type=post_type;
        if(Utils.isNetworkAvailable(ct)) {
            if (map.containsKey("show")) {
                this.map.remove("show");
            }
            new MyRequest().execute(this.map);
        } else {
            aListner.onTaskCompleted(null, request);
            EventBus.getDefault().post(new MessageEvent(null,true));
        }
    }

    /**
     * This is the same map object the task reads and edits as params[0].
     */
    public Map<String, String> map ;
    public AsynchTaskListner aListner;
    public Constant.REQUESTS request;
    public Constant.POST_TYPE post_type;

    // our HostVerifier for HTTPS
    public DefaultHttpClient HostVerifier(){
        X509HostnameVerifier hostnameverifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
        DefaultHttpClient httpclient = new DefaultHttpClient();
        SchemeRegistry registry = new SchemeRegistry();
        SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
        socketFactory.setHostnameVerifier((X509HostnameVerifier) hostnameverifier);
        registry.register(new Scheme("https", socketFactory, 443));
        // SingleClientConnManager manages a single connection, and only the plain client's params
        // are reused for the returned client.
        SingleClientConnManager mgr = new SingleClientConnManager(httpclient.getParams(), registry);
        DefaultHttpClient httpClient = new DefaultHttpClient(mgr, httpclient.getParams());
        // This sets the process-wide default hostname verifier for HttpsURLConnection, a side
        // effect beyond the returned client.
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameverifier);
        return httpClient;
    }

    /**
     * Each request case calls this, so every request gets a fresh client set to HTTP/1.1 with
     * UTF-8 content charset; if building it throws, a default client is returned instead.
     */
    public DefaultHttpClient getNewHttpClient() {
        try {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            return new DefaultHttpClient(params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }


    class MyRequest extends AsyncTask<Map<String ,String>,Void,String > {

        MyCustomMultiPartEntity reqEntity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected String doInBackground(Map<String ,String>... params) {


            Utils.SystemOutPrintln("::urls ::",params[0].get("url"));
            // result starts empty, so a failed request still reaches the listener as "" rather
            // than null; only the default branch returns null.
            String result="";

            switch (post_type){
                case POST:
                    HttpPost httpost = new HttpPost(params[0].get("url"));
                    DefaultHttpClient httpclient = getNewHttpClient();

                    List pairs2 = new ArrayList();
                    // The "url" entry is not removed in this case, so it is also sent as a form
                    // field.
                    for (String key : params[0].keySet()) {
                        Utils.SystemOutPrintln(key, "====>" + params[0].get(key));

                        pairs2.add(new BasicNameValuePair(key, params[0].get(key)));
                    }

                    try {
                        // The request is encoded as UTF-8, as in Eval_POST_WITH_JSON, which also
                        // decodes the response as UTF-8.
                        httpost.setEntity(new UrlEncodedFormEntity(pairs2, HTTP.UTF_8));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Utils.SystemOutPrintln("Final URI::", httpost.getEntity().toString());
                    try {
                        HttpResponse resp = httpclient.execute(httpost);
                        HttpEntity respEntity = resp.getEntity();
                        // No charset is passed, so decoding uses the entity's declared charset or
                        // the library default.
                        result = EntityUtils.toString(respEntity);
                    } catch (IOException e) {
                        EventBus.getDefault().post(new MessageEvent(e,true));
                    }

                    break;
                case POST_WITH_IMAGE:
                    httpclient = getNewHttpClient();
                    HttpPost httppost = new HttpPost(params[0].get("url"));
                    // Removing "url" from the shared map keeps it from being added as a multipart
                    // field below.
                    params[0].remove("url");
                    reqEntity = new MyCustomMultiPartEntity(new MyCustomMultiPartEntity.ProgressListener() {
                        @Override
                        public void transferred(long num) {
                        }
                    });

                    BasicHttpContext ctx = new BasicHttpContext();
                    for (String key : params[0].keySet()) {
                        Utils.SystemOutPrintln(key, "====>" + params[0].get(key));

                        if (key.equals("image")) {
                            // the "image" value is a local file path, sent as a file part
                            if (params[0].get(key) != null && params[0].get(key).length() > 1) {
                                File file = new File(params[0].get(key));
                                // The part is always labelled image/png, whatever the file
                                // actually is.
                                FileBody fileBody = new FileBody(file, file.getName(), "image/png", "UTF-8");
                                reqEntity.addPart("image", fileBody);
                            }
                        } else {

                            try {
                                reqEntity.addPart(key, new StringBody(params[0].get(key), StandardCharsets.UTF_8));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    httppost.setEntity(reqEntity);

                    try {
                        HttpResponse response = httpclient.execute(httppost, ctx);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), StandardCharsets.UTF_8));

                        String line = null;
                        // readLine strips line terminators, so a body of "a\nb" comes back as
                        // "ab".
                        while ((line = reader.readLine()) != null) {
                            result += line;
                        }

                    } catch (IOException e) {
                        EventBus.getDefault().post(new MessageEvent(e,true));
                    }

                    Utils.SystemOutPrintln("Responce ::", result);


                    break;
                case GET:
                    httpclient = getNewHttpClient();
                    String urlstring = params[0].get("url");
                    String finander = "&";
                    // Removing "url" leaves only the query pairs; the same map's values() and
                    // keySet() are read in matching order below.
                    params[0].remove("url");

                    List<String> strl = new ArrayList<String>(params[0].values());
                    List<String> keyl = new ArrayList<String>(params[0].keySet());

                    for (int i = 0; i < strl.size(); i++) {
                        Utils.SystemOutPrintln(keyl.get(i), "====>" + strl.get(i));

                        urlstring += keyl.get(i) +"="+strl.get(i).replace(" ", "%20");
                        if(i<strl.size()-1){
                            urlstring+=finander;
                        }
                    }

                    Utils.SystemOutPrintln("URL" , "====>"+urlstring);
                    HttpGet httpgetmsg = new HttpGet(urlstring);
                    try {
                        HttpResponse resp = httpclient.execute(httpgetmsg);
                        HttpEntity respEntity = resp.getEntity();
                        result = EntityUtils.toString(respEntity);
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new MessageEvent(e,true));
                    }

                    break;

                case Eval_POST_WITH_JSON:
                    // Every entry, including "url", is sent as a form field, as in the POST case.
                    result="";
                    httpclient = getNewHttpClient();
                    HttpPost httpostlogin = new HttpPost(params[0].get("url"));

                    List pairs = new ArrayList();

                    for (String key : params[0].keySet()) {
                        Utils.SystemOutPrintln(key + "====>", params[0].get(key));

                        pairs.add(new BasicNameValuePair(key, params[0].get(key)));
                    }

                    try {
                        httpostlogin.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Utils.SystemOutPrintln("Final URI::", httpostlogin.getEntity().toString());
                    try {
                        HttpResponse resp = httpclient.execute(httpostlogin);
                        HttpEntity respEntity = resp.getEntity();
                        result = EntityUtils.toString(respEntity, HTTP.UTF_8);

                    } catch (IOException e) {
                        EventBus.getDefault().post(new MessageEvent(e,true));
                    }

                    Utils.SystemOutPrintln("Responce", "====>" + result);


                    break;

                case POST_WITH_JSON:
                    result="";
                    httpclient = getNewHttpClient();
                    httpostlogin = new HttpPost(params[0].get("url"));

                    pairs = new ArrayList();

                    // Only these three fields are sent; the "json" entry goes out under the name
                    // "data", other entries are ignored, and a missing key yields a null value.
                    pairs.add(new BasicNameValuePair("StudID",params[0].get("StudID")));
                    pairs.add(new BasicNameValuePair("action",params[0].get("action")));
                    pairs.add(new BasicNameValuePair("data", params[0].get("json")));

                    try {
                        httpostlogin.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    try {
                        HttpResponse resp = httpclient.execute(httpostlogin);
                        HttpEntity respEntity = resp.getEntity();
                        result = EntityUtils.toString(respEntity, HTTP.UTF_8);

                        Utils.SystemOutPrintln("Responce ::", result);
                    } catch (IOException e) {
                        EventBus.getDefault().post(new MessageEvent(e,true));
                    }

                    break;
                default:
                    // An unhandled POST_TYPE returns null, which the listener receives as the
                    // response.
                    return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            // onPostExecute runs on the main thread; the callback is skipped if the listener or
            // the request tag is null.
            if(aListner!=null && request!=null)
                aListner.onTaskCompleted(response,request);

            super.onPostExecute(response);
        }


    }


}
